/*
 * Declares an empty internal class that implements the sealed Node interface.
 */
package com.ralrovio.adcentral.device.tester.xml

internal class Element : Node
