/*
 * Turns device enum values into other enum values and into display labels. toIosEnclosureColor
 * maps a nullable iPad colour onto the same-named iOS colour and passes null through.
 * DeviceModel.getDescription picks a model label and adds " Cell" when hasTelephony is true.
 * IosEnclosureColor.getDescription gives one fixed label per colour. The functions share no state
 * and can run in any order. For example, IpadEnclosureColor.GOLD becomes IosEnclosureColor.GOLD
 * through the first function, then "Gold" through the third.
 */
package com.ralrovio.adcentral.device.tester.models.ios

/**
 * The when is an expression with no else, so it compiles only if null and every IpadEnclosureColor
 * constant have a branch. A constant added to that enum therefore breaks the build until it is
 * mapped here. Each branch keeps the constant name, so BLUE maps to BLUE.
 */
fun IpadEnclosureColor?.toIosEnclosureColor(): IosEnclosureColor? {
    return when (this) {
        // A null receiver gives null, not a default colour, so callers must null-check before
        // calling IosEnclosureColor.getDescription on the result.
        null -> null
        IpadEnclosureColor.BLACK -> IosEnclosureColor.BLACK
        IpadEnclosureColor.SILVER -> IosEnclosureColor.SILVER
        IpadEnclosureColor.GOLD -> IosEnclosureColor.GOLD
        IpadEnclosureColor.BLUE -> IosEnclosureColor.BLUE
        IpadEnclosureColor.PINK -> IosEnclosureColor.PINK
    }
}

// Function to get the formatted description for a device model
fun DeviceModel.getDescription(hasTelephony: Boolean): String {
    // This when has no subject, so its conditions are tried from top to bottom and the first true
    // one wins. Each listed model has two branches that differ only in hasTelephony, so exactly
    // one matches. For example, IPAD_PRO_11IN_4GEN with hasTelephony = true gives "iPad Pro 11\"
    // (4th Gen) Cell". Any model with no branch falls to the else and returns plain "iPad", with
    // no " Cell" even when hasTelephony is true. Because of that else, a new DeviceModel constant
    // still compiles and quietly gets "iPad".
    return when {
        // iPad Pro 13 M4
        this == DeviceModel.IPAD_PRO_13 && !hasTelephony -> "iPad Pro 13\" M4"
        this == DeviceModel.IPAD_PRO_13 && hasTelephony -> "iPad Pro 13\" M4 Cell"

        // iPad Pro 12.9-inch variants
        this == DeviceModel.IPAD_PRO_12IN_6GEN && !hasTelephony -> "iPad Pro 12.9\" (6th Gen)"
        this == DeviceModel.IPAD_PRO_12IN_6GEN && hasTelephony -> "iPad Pro 12.9\" (6th Gen) Cell"

        this == DeviceModel.IPAD_PRO_12IN_5GEN && !hasTelephony -> "iPad Pro 12.9\" (5th Gen)"
        this == DeviceModel.IPAD_PRO_12IN_5GEN && hasTelephony -> "iPad Pro 12.9\" (5th Gen) Cell"

        this == DeviceModel.IPAD_PRO_12IN_4GEN && !hasTelephony -> "iPad Pro 12.9\" (4th Gen)"
        this == DeviceModel.IPAD_PRO_12IN_4GEN && hasTelephony -> "iPad Pro 12.9\" (4th Gen) Cell"

        this == DeviceModel.IPAD_PRO_12IN_3GEN && !hasTelephony -> "iPad Pro 12.9\" (3rd Gen)"
        this == DeviceModel.IPAD_PRO_12IN_3GEN && hasTelephony -> "iPad Pro 12.9\" (3rd Gen) Cell"

        this == DeviceModel.IPAD_PRO_12IN_2GEN && !hasTelephony -> "iPad Pro 12.9\" (2nd Gen)"
        this == DeviceModel.IPAD_PRO_12IN_2GEN && hasTelephony -> "iPad Pro 12.9\" (2nd Gen) Cell"

        // This model's label has no generation suffix, unlike the later 12.9-inch entries.
        this == DeviceModel.IPAD_PRO_12IN_1GEN && !hasTelephony -> "iPad Pro 12.9\""
        this == DeviceModel.IPAD_PRO_12IN_1GEN && hasTelephony -> "iPad Pro 12.9\" Cell"

        // iPad Pro 11-inch variants
        this == DeviceModel.IPAD_PRO_11_M4 && !hasTelephony -> "iPad Pro 11\" M4"
        this == DeviceModel.IPAD_PRO_11_M4 && hasTelephony -> "iPad Pro 11\" M4 Cell"

        this == DeviceModel.IPAD_PRO_11IN_4GEN && !hasTelephony -> "iPad Pro 11\" (4th Gen)"
        this == DeviceModel.IPAD_PRO_11IN_4GEN && hasTelephony -> "iPad Pro 11\" (4th Gen) Cell"

        this == DeviceModel.IPAD_PRO_11IN_3GEN && !hasTelephony -> "iPad Pro 11\" (3rd Gen)"
        this == DeviceModel.IPAD_PRO_11IN_3GEN && hasTelephony -> "iPad Pro 11\" (3rd Gen) Cell"

        this == DeviceModel.IPAD_PRO_11IN_2GEN && !hasTelephony -> "iPad Pro 11\" (2nd Gen)"
        this == DeviceModel.IPAD_PRO_11IN_2GEN && hasTelephony -> "iPad Pro 11\" (2nd Gen) Cell"

        // Like the 12.9-inch first entry, this label has no generation text. IPAD_PRO_11 therefore
        // shows only the size.
        this == DeviceModel.IPAD_PRO_11 && !hasTelephony -> "iPad Pro 11\""
        this == DeviceModel.IPAD_PRO_11 && hasTelephony -> "iPad Pro 11\" Cell"

        // iPad Pro 10.5-inch variants
        this == DeviceModel.IPAD_PRO_10IN && !hasTelephony -> "iPad Pro 10.5\""
        this == DeviceModel.IPAD_PRO_10IN && hasTelephony -> "iPad Pro 10.5\" Cell"

        // iPad Pro 9.7-inch variants
        this == DeviceModel.IPAD_PRO_9IN && !hasTelephony -> "iPad Pro 9.7\""
        this == DeviceModel.IPAD_PRO_9IN && hasTelephony -> "iPad Pro 9.7\" Cell"

        // iPad Air 13-inch M2 variants
        this == DeviceModel.IPAD_AIR_13IN && !hasTelephony -> "iPad Air 13\" M2"
        this == DeviceModel.IPAD_AIR_13IN && hasTelephony -> "iPad Air 13\" M2 Cell"

        // iPad Air 11-inch M2 variants
        this == DeviceModel.IPAD_AIR_11IN && !hasTelephony -> "iPad Air 11\" M2"
        this == DeviceModel.IPAD_AIR_11IN && hasTelephony -> "iPad Air 11\" M2 Cell"

        // iPad Air 5th Generation variants
        this == DeviceModel.IPAD_AIR_5 && !hasTelephony -> "iPad Air (5th Gen)"
        this == DeviceModel.IPAD_AIR_5 && hasTelephony -> "iPad Air (5th Gen) Cell"

        // iPad Air 4th Generation variants
        this == DeviceModel.IPAD_AIR_4GEN && !hasTelephony -> "iPad Air (4th Gen)"
        this == DeviceModel.IPAD_AIR_4GEN && hasTelephony -> "iPad Air (4th Gen) Cell"

        // iPad Air 3rd Generation variants
        this == DeviceModel.IPAD_AIR_3GEN && !hasTelephony -> "iPad Air (3rd Gen)"
        this == DeviceModel.IPAD_AIR_3GEN && hasTelephony -> "iPad Air (3rd Gen) Cell"

        // iPad Air 2nd Generation variants
        this == DeviceModel.IPAD_AIR_2 && !hasTelephony -> "iPad Air (2nd Gen)"
        this == DeviceModel.IPAD_AIR_2 && hasTelephony -> "iPad Air (2nd Gen) Cell"

        // iPad Air 1st Generation variants
        this == DeviceModel.IPAD_AIR_1 && !hasTelephony -> "iPad Air"
        this == DeviceModel.IPAD_AIR_1 && hasTelephony -> "iPad Air Cell"

        // iPad 10th Generation variants
        this == DeviceModel.IPAD_10GEN && !hasTelephony -> "iPad (10th Gen)"
        this == DeviceModel.IPAD_10GEN && hasTelephony -> "iPad (10th Gen) Cell"

        // iPad 9th Generation variants
        this == DeviceModel.IPAD_9GEN && !hasTelephony -> "iPad (9th Gen)"
        this == DeviceModel.IPAD_9GEN && hasTelephony -> "iPad (9th Gen) Cell"

        // iPad 8th Generation variants
        this == DeviceModel.IPAD_8GEN && !hasTelephony -> "iPad (8th Gen)"
        this == DeviceModel.IPAD_8GEN && hasTelephony -> "iPad (8th Gen) Cell"

        // iPad 7th Generation variants
        this == DeviceModel.IPAD_7GEN && !hasTelephony -> "iPad (7th Gen)"
        this == DeviceModel.IPAD_7GEN && hasTelephony -> "iPad (7th Gen) Cell"

        // iPad 6th Generation variants
        this == DeviceModel.IPAD_6GEN && !hasTelephony -> "iPad (6th Gen)"
        this == DeviceModel.IPAD_6GEN && hasTelephony -> "iPad (6th Gen) Cell"

        // iPad 5th Generation variants
        this == DeviceModel.IPAD_5GEN && !hasTelephony -> "iPad (5th Gen)"
        this == DeviceModel.IPAD_5GEN && hasTelephony -> "iPad (5th Gen) Cell"

        // iPad Mini 7th Generation variants
        this == DeviceModel.IPAD_MINI_7GEN && !hasTelephony -> "iPad Mini (7th Gen)"
        this == DeviceModel.IPAD_MINI_7GEN && hasTelephony -> "iPad Mini (7th Gen) Cell"

        // iPad Mini 6th Generation variants
        this == DeviceModel.IPAD_MINI_6GEN && !hasTelephony -> "iPad Mini (6th Gen)"
        this == DeviceModel.IPAD_MINI_6GEN && hasTelephony -> "iPad Mini (6th Gen) Cell"

        // iPad Mini 5th Generation variants
        this == DeviceModel.IPAD_MINI_5GEN && !hasTelephony -> "iPad Mini (5th Gen)"
        this == DeviceModel.IPAD_MINI_5GEN && hasTelephony -> "iPad Mini (5th Gen) Cell"

        // iPad Mini 4th Generation variants
        this == DeviceModel.IPAD_MINI_4GEN && !hasTelephony -> "iPad Mini (4th Gen)"
        this == DeviceModel.IPAD_MINI_4GEN && hasTelephony -> "iPad Mini (4th Gen) Cell"

        // iPad Mini 3rd Generation variants
        this == DeviceModel.IPAD_MINI_3GEN && !hasTelephony -> "iPad Mini (3rd Gen)"
        this == DeviceModel.IPAD_MINI_3GEN && hasTelephony -> "iPad Mini (3rd Gen) Cell"

        // iPad Mini 2nd Generation variants
        this == DeviceModel.IPAD_MINI_2GEN && !hasTelephony -> "iPad Mini (2nd Gen)"
        this == DeviceModel.IPAD_MINI_2GEN && hasTelephony -> "iPad Mini (2nd Gen) Cell"

        // iPad (A16) variants
        this == DeviceModel.IPAD_11GEN && !hasTelephony -> "iPad (A16)"
        this == DeviceModel.IPAD_11GEN && hasTelephony -> "iPad (A16) Cell"

        // iPad Air M3 variants
        this == DeviceModel.IPAD_AIR_13IN_M3 && !hasTelephony -> "iPad Air 13\" M3"
        this == DeviceModel.IPAD_AIR_13IN_M3 && hasTelephony -> "iPad Air 13\" M3 Cell"

        this == DeviceModel.IPAD_AIR_11IN_M3 && !hasTelephony -> "iPad Air 11\" M3"
        this == DeviceModel.IPAD_AIR_11IN_M3 && hasTelephony -> "iPad Air 11\" M3 Cell"

        // iPad Pro M5 variants
        this == DeviceModel.IPAD_PRO_13_M5 && !hasTelephony -> "iPad Pro 13\" M5"
        this == DeviceModel.IPAD_PRO_13_M5 && hasTelephony -> "iPad Pro 13\" M5 Cell"

        this == DeviceModel.IPAD_PRO_11_M5 && !hasTelephony -> "iPad Pro 11\" M5"
        this == DeviceModel.IPAD_PRO_11_M5 && hasTelephony -> "iPad Pro 11\" M5 Cell"

        // Default fallback
        else -> "iPad"
    }
}

// Function to get the formatted description for enclosure colors
fun IosEnclosureColor.getDescription(): String {
    // This when on a non-null enum has no else, so it must cover every IosEnclosureColor constant.
    // A new colour constant will not compile until it gets a label here. Each label is written out
    // by hand rather than built from the constant name. In the shown branches, every label matches
    // the name in title case with spaces for underscores, such as ROSE_GOLD giving "Rose Gold".
    return when (this) {
        IosEnclosureColor.BLACK -> "Black"
        IosEnclosureColor.JET_BLACK -> "Jet Black"
        IosEnclosureColor.STARLIGHT_WHITE -> "Starlight White"
        // STARLIGHT_WHITE, WHITE and STARLIGHT (further down) are three separate constants with
        // three different labels. They are not folded together.
        IosEnclosureColor.WHITE -> "White"
        IosEnclosureColor.GRAPHITE -> "Graphite"
        IosEnclosureColor.SPACE_GRAY -> "Space Gray"
        
        // SILVER, GOLD, BLUE and PINK, along with BLACK above, are the targets of
        // toIosEnclosureColor. Renaming any of them affects both functions.
        IosEnclosureColor.SILVER -> "Silver"
        IosEnclosureColor.GOLD -> "Gold"
        IosEnclosureColor.ROSE_GOLD -> "Rose Gold"
        
        IosEnclosureColor.BLUE -> "Blue"
        IosEnclosureColor.MIDNIGHT_BLUE -> "Midnight Blue"
        IosEnclosureColor.SIERRA_BLUE -> "Sierra Blue"
        IosEnclosureColor.PACIFIC_BLUE -> "Pacific Blue"
        IosEnclosureColor.CORAL -> "Coral"
        IosEnclosureColor.PINK -> "Pink"
        IosEnclosureColor.PURPLE -> "Purple"
        IosEnclosureColor.MIDNIGHT_GREEN -> "Midnight Green"
        IosEnclosureColor.ALPINE_GREEN -> "Alpine Green"
        IosEnclosureColor.GREEN -> "Green"
        IosEnclosureColor.YELLOW -> "Yellow"
        IosEnclosureColor.RED -> "Red"
        
        IosEnclosureColor.MIDNIGHT -> "Midnight"
        IosEnclosureColor.STARLIGHT -> "Starlight"
        
        IosEnclosureColor.DEEP_PURPLE -> "Deep Purple"
        IosEnclosureColor.SPACE_BLACK -> "Space Black"
        
        // The titanium colours each keep their own label. Their labels contain the word
        // "Titanium", so they are distinct from the plain BLACK, WHITE and BLUE labels.
        IosEnclosureColor.BLACK_TITANIUM -> "Black Titanium"
        IosEnclosureColor.WHITE_TITANIUM -> "White Titanium"
        IosEnclosureColor.BLUE_TITANIUM -> "Blue Titanium"
        IosEnclosureColor.NATURAL_TITANIUM -> "Natural Titanium"
        IosEnclosureColor.DESERT_TITANIUM -> "Desert Titanium"
        
        IosEnclosureColor.TEAL -> "Teal"
        IosEnclosureColor.ULTRAMARINE -> "Ultramarine"
        IosEnclosureColor.DEEP_BLUE -> "Deep Blue"
        IosEnclosureColor.COSMIC_ORANGE -> "Cosmic Orange"
    }
}
