/*
 * Declares an internal class with no members or declared supertypes.
 */
package com.ralrovio.adcentral.device.tester.xml

internal class Text
