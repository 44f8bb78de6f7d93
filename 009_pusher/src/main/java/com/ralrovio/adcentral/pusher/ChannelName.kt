/*
 * Models the channel kinds as a sealed hierarchy in which each kind carries a type tag, an auth
 * flag and optional ID data. serialize turns a kind into a channel name string, and parse maps a
 * string back to a kind using the type and data that SplitChannelName.split yields.
 */
package com.ralrovio.adcentral.pusher

sealed class ChannelName(val type: String, val requiresAuth: Boolean) {
    /**
     * The base returns null, so a kind that doesn't override it, such as Global, serializes with
     * no "-" suffix.
     */
    open fun data(): String? = null

    class User(val userId: String) : ChannelName(TYPE, true) {
        companion object {
            const val TYPE = "UserV1"
        }

        override fun data(): String = userId
    }

    class Store(val storeId: String) : ChannelName(TYPE, true) {
        companion object {
            const val TYPE = "StoreV1"
        }

        override fun data(): String = storeId
    }

    class Workspace(val workspaceId: String) : ChannelName(TYPE, true) {
        companion object {
            const val TYPE = "WorkspaceV1"
        }

        override fun data(): String = workspaceId
    }

    class Station(val stationId: String) : ChannelName(TYPE, true) {
        companion object {
            const val TYPE = "StationV1"
        }

        override fun data(): String = stationId
    }

    data object Global : ChannelName(GLOBAL_TYPE, false)

    /**
     * Appends the private prefix when auth is required, then the type tag, then "-" and the ID if
     * data is non-null. For example, Store("42") gives "private-StoreV1-42", and Global gives
     * "GlobalV1". A result longer than 164 characters throws IllegalStateException via error.
     */
    fun serialize(): String {
        return buildString {
            if (requiresAuth) {
                append(Prefix.PRIVATE.prefix)
            }
            append(type)
            data()?.let {
                append('-')
                append(it)
            }
        }.also {
            if (it.length > 164) {
                error("Pusher channel names are not allowed to be longer than 164 chars. The channel name was ${it.length} chars: $it")
            }
        }
    }

    enum class Prefix(val prefix: String) {
        PRIVATE("private-"),
        PRESENCE("presence-")
    }

    companion object {
        const val GLOBAL_TYPE = "GlobalV1"

        /**
         * Matches on the split's type. An ID-bearing kind whose data is null, or any unknown type,
         * throws IllegalStateException. Global ignores data.
         */
        fun parse(channelName: String): ChannelName {
            val split = SplitChannelName.split(channelName)

            return when (split.type) {
                User.TYPE -> User(
                    split.data ?: error("Invalid ${User.TYPE} channel name with no User ID: $channelName")
                )
                Store.TYPE -> Store(
                    split.data ?: error("Invalid ${Store.TYPE} channel name with no Store ID: $channelName")
                )
                Workspace.TYPE -> Workspace(
                    split.data ?: error("Invalid ${Workspace.TYPE} channel name with no Workspace ID: $channelName")
                )
                Station.TYPE -> Station(
                    split.data ?: error("Invalid ${Station.TYPE} channel name with no Station ID: $channelName")
                )
                GLOBAL_TYPE -> Global
                else -> error("Unexpected channel name: $channelName")
            }
        }
    }
}
