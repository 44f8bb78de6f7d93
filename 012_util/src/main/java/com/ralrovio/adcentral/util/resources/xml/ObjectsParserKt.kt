/*
 * Turns an Objects XML tree into lists of property maps. Each map is keyed by a property's first
 * attribute and typed by its last attribute.
 */
@file:JvmName("ObjectsParserKt")

package com.ralrovio.adcentral.util.resources.xml

public fun XmlElement.processValue(): Any = when (name) {
    "Object" -> processObject()
    "Property" -> processObject()
    else -> throw ObjectsXmlFormatException("Unknown objects type '${name}'")
}

/**
 * The type comes from the value of the last attribute. Strings keep their text, booleans are true
 * only for exactly "True", uint16 and uint32 become Long, and the listed types map to "ENUM".
 */
public fun XmlElement.processPropertyValue(): Any {
    // TODO : Revisit for value types
    return when (attributes.last().second) {
        null -> throw ObjectsXmlFormatException("Unknown objects property type '${attributes.last().second}'")

        "System.String" -> text!!
        "System.Boolean" -> text == "True"

        "uint16" -> text!!.toLong()
        "uint32" -> text!!.toLong()

        "CimInstance#DateTime" -> "ENUM"
        "Microsoft.Management.Infrastructure.CimClass" -> "ENUM"
        "Microsoft.PowerShell.Cmdletization.GeneratedTypes.PnpDevice.Problem" -> "ENUM"
        "Microsoft.Management.Infrastructure.CimSystemProperties" -> "ENUM"
        // TODO : More mappings?
        else -> throw ObjectsXmlFormatException("Unknown objects property type '${attributes.last().second}'")
    }
}

public fun XmlElement.processObject(): List<Any> = buildList {
    for (child in children) {
        add(buildMap<String, Any> {
            for (propChild in child.children) {
                // A property is left out of the map if its text is missing or empty, or if its
                // first attribute value is null.
                if (propChild.text != null && propChild.text!!.isNotEmpty()) {
                    val key = propChild.attributes.first().second
                    val value = propChild.processPropertyValue()
                    if (key != null && value != "") {
                        this[key] = value
                    }
                }
            }
        })
    }
}
