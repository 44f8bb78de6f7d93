package com.ralrovio.adcentral.environment

enum class ServerRegion(
    val regionName: String,
    val shortRegionName: String,
    val databaseRegionName: String
) {
    US_CENTRAL1(
        regionName = "us-central1",
        shortRegionName = "uc",
        databaseRegionName = "us-central1"
    ),
    US_WEST1(
        regionName = "us-west1",
        shortRegionName = "uw",
        databaseRegionName = "us-central1"
    ),
    EUROPE_WEST1(
        regionName = "europe-west1",
        shortRegionName = "be",
        databaseRegionName = "europe-west1"
    ),
    EUROPE_WEST2(
        regionName = "europe-west2",
        shortRegionName = "nw",
        databaseRegionName = "europe-west2"
    );

    /**
     * Lazy because entries cannot read REGION_NAME_MAP while the enum is still being constructed;
     * on first access US_WEST1 resolves to US_CENTRAL1.
     */
    val databaseRegion: ServerRegion by lazy {
        // databaseRegionName must equal some entry's regionName, otherwise first access throws
        // IllegalArgumentException.
        findByRegionName(regionName = databaseRegionName)
    }

    companion object {
        val DEFAULT: ServerRegion = US_CENTRAL1

        /**
         * The mapping of region name of each [ServerRegion.regionName] to enum instance.
         */
        private val REGION_NAME_MAP = ServerRegion.entries.associateBy { it.regionName }

        /**
         * Find the static instance of [ServerRegion] for the provided [regionName] text or null if
         * no such region found for the provided name.
         * @return The instance of [ServerRegion] or null if no region found for the provided region name.
         */
        fun findByRegionNameOrNull(regionName: String): ServerRegion? {
            return REGION_NAME_MAP[regionName]
        }

        /**
         * Find the static instance of [ServerRegion] for the provided [regionName] text.
         * @return The instance of [ServerRegion].
         * @throws IllegalArgumentException In case of no instance found for the provided [regionName].
         * @see [findByRegionNameOrNull]
         */
        fun findByRegionName(regionName: String): ServerRegion {
            return findByRegionNameOrNull(regionName) ?: throw IllegalArgumentException(
                "${ServerRegion::class.simpleName} not found for region name $regionName"
            )
        }

        /**
         * Finds the instance by the given name, ignoring case.
         * @return The [ServerRegion] instance for the provided [name] or null if not found.
         */
        fun fromString(name: String): ServerRegion? = values().firstOrNull { it.name.equals(name, ignoreCase = true)  }
    }
}
