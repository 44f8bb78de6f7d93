package com.ralrovio.adcentral.device.tester.ios

/**
 * Failure reported by the agent running on the device; it closes the syslog stream.
 */
class DataBearError(message: String) : Exception(message)
