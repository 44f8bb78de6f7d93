package com.ralrovio.adcentral.environment

object EnvVar {

    fun get(name: String): String? {
        return EnvVarPlatform.get(name)
    }

    // Fails when the variable is required but not set, otherwise returns the value or null.
    fun get(name: String, isRequired: Boolean): String? {
        val value = get(name)
        check(!(isRequired && value == null)) { "'$name' environment variable is required, but not found." }
        return value
    }

    // Simple method to get environment variables. By default, environment variables are allowed to be missing.
    // It also allows a default value for the environment variable if not set
    inline fun get(
        name: String,
        isRequired: Boolean = false,
        default: () -> String
    ): String {
        // The default lambda runs only when the variable is unset, so it is never evaluated for a
        // set value.
        var value = get(name)
        if (value == null) {
            // A required variable never falls back to the default; its absence throws
            // IllegalStateException.
            check(!isRequired) { "'$name' environment variable is required, but not found." }
            println("Environment variable $name wasn't set, so using default value.")
            value = default()
        }
        return value
    }

    fun require(name: String): String {
        // Same failure as get with isRequired true, but the result type is non-null.
        return EnvVarPlatform.get(name)
            ?: throw IllegalStateException("Environment Variable '${name}' is required, but missing.")
    }
}
