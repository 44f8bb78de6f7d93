/*
 * Turns brand names into catalogue keys and holds the tables the jack lookup reads.
 */
package audio.jack

import java.util.Locale
import java.util.regex.Pattern

/**
 * Brand catalogue for the headphone-jack lookup: known brand keys and their models (true when the
 * model has a 3.5 mm jack). The catalogue's entries are not in the project; an unknown brand or
 * model gives no answer, and detection falls back to the audio policy files.
 */
object DeviceBrands {
    /**
     * While this map is empty, normalizeBrand returns a key only for Samsung. For example, "
     * samsung " trims and uppercases to "SAMSUNG", while any other brand gives null.
     */
    val modelsByBrand: Map<String, Map<String, Boolean>> = emptyMap()

    /** Samsung model codes such as "SM-A525F": group 1 is the series letter. */
    val samsungModelPattern: Pattern = Pattern.compile("SM-([A-Z])\\d+.*")

    val samsungSeries: Map<String?, Boolean> = emptyMap()

    /** The catalogue key for a brand or manufacturer name, or null when it has none. */
    fun normalizeBrand(brand: String?): String? =
        brand?.trim()?.uppercase(Locale.ROOT)?.takeIf { it in modelsByBrand || it == "SAMSUNG" }
}
