package com.ralrovio.adcentral.util.resources.xml

/**
 * Attributes keep their document order; an attribute without a value has a null second.
 */
data class XmlElement(
    val name: String,
    val attributes: List<Pair<String, String?>>,
    val children: List<XmlElement>,
    val text: String?,
)
