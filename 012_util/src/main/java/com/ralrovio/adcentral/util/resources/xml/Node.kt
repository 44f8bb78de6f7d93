/*
 * Declares a sealed interface with no members, implemented by Element.
 */
package com.ralrovio.adcentral.util.resources.xml

sealed interface Node
