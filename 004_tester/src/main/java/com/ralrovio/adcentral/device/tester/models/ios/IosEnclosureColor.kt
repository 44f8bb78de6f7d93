/*
 * Enclosure colours a device can report, serialized by constant name. Renaming a constant changes
 * the JSON and breaks decoding of text written with the old name; reordering changes nothing.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

/**
 * Marketing colour of an iPhone or iPad; getDescription gives its display name.
 */
@Serializable
enum class IosEnclosureColor {
    BLACK,
    JET_BLACK,
    STARLIGHT_WHITE,
    WHITE,
    GRAPHITE,
    SPACE_GRAY,
    SILVER,
    GOLD,
    ROSE_GOLD,
    BLUE,
    MIDNIGHT_BLUE,
    SIERRA_BLUE,
    PACIFIC_BLUE,
    CORAL,
    PINK,
    PURPLE,
    MIDNIGHT_GREEN,
    ALPINE_GREEN,
    GREEN,
    YELLOW,
    RED,
    MIDNIGHT,
    STARLIGHT,
    DEEP_PURPLE,
    SPACE_BLACK,
    BLACK_TITANIUM,
    WHITE_TITANIUM,
    BLUE_TITANIUM,
    NATURAL_TITANIUM,
    DESERT_TITANIUM,
    TEAL,
    ULTRAMARINE,
    DEEP_BLUE,
    COSMIC_ORANGE
}
