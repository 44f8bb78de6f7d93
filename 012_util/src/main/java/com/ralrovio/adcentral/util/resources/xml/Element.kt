/*
 * Declares an internal element type in the Node hierarchy, with no members.
 */
package com.ralrovio.adcentral.util.resources.xml

internal class Element : Node
