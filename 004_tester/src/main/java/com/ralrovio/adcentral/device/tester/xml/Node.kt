/*
 * Declares an internal sealed marker interface with no members.
 */
package com.ralrovio.adcentral.device.tester.xml

internal sealed interface Node
