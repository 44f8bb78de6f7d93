/*
 * Parses a channel name into its type and optional data.
 */
package com.ralrovio.adcentral.pusher

/**
 * "private-UserV1-42" splits into type "UserV1" and data "42"; "GlobalV1" has no data. Only the
 * first "-" after the prefix separates, so data may itself contain "-".
 */
class SplitChannelName(val type: String, val data: String?) {
    companion object {
        fun split(channelName: String): SplitChannelName {
            // The first Prefix whose text starts the name is removed; without a match, the name is
            // split as it is.
            val name = ChannelName.Prefix.entries.firstOrNull { channelName.startsWith(it.prefix) }
                ?.let { channelName.removePrefix(it.prefix) } ?: channelName
            val dash = name.indexOf('-')
            // No dash gives null data; "UserV1-" gives empty data.
            return if (dash < 0) SplitChannelName(name, null) else SplitChannelName(name.substring(0, dash), name.substring(dash + 1))
        }
    }
}
