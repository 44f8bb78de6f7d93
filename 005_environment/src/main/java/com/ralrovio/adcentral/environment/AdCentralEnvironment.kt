/*
 * Collects the program's runtime settings into one singleton whose properties are read from
 * environment variables through EnvVar, most falling back to a fixed default and printing a notice
 * to standard output when they do. Properties initialise top to bottom the first time the object
 * is touched, so isProd and isCloudRun must be declared before the properties that branch on them.
 * Any throw during that pass, whether from a missing required value or a failed number or boolean
 * parse, aborts initialisation of the whole object. encryptionKey is the only value recomputed on
 * each read, which lets setEncryptionKey replace it at runtime.
 */
package com.ralrovio.adcentral.environment

import com.ralrovio.adcentral.logger.Logger

object AdCentralEnvironment {
    val name = EnvVar.get("AC_ENV") ?: run {
        println("Environment variable AC_ENV wasn't set, so using default value.")
        "DEV"
    }
    /**
     * These role names are fixed in code; unlike the settings below, they cannot be changed
     * through the environment.
     */
    val dbRootUser = "postgres"
    val dbOwnerUser = "adcentral_owner"
    val dbServerUser = "adcentral_server"
    val dbAdminUser = "adcentral_admin"
    val dbOrganizationOwner = "adcentral_organization_owner"
    val dbStoreOwner = "adcentral_store_owner"
    val dbAuthenticatorUser = "adcentral_authenticator"
    val dbVisitorUser = "adcentral_visitor"

    val projectId = EnvVar.get("GC_PROJECT_ID") ?: run {
        println("Environment variable GC_PROJECT_ID wasn't set, so using default value.")
        "gc-project-id"
    }
    val serviceAccountFilePath = EnvVar.get("SERVICE_ACCOUNT_FILE_PATH") ?: run {
        println("Environment variable SERVICE_ACCOUNT_FILE_PATH wasn't set, so using default value.")
        ""
    }
    val authApiKey = EnvVar.get("GC_AUTH_API_KEY") ?: run {
        println("Environment variable GC_AUTH_API_KEY wasn't set, so using default value.")
        ""
    }
    val authApiUrl = EnvVar.get("GC_AUTH_API_URL") ?: run {
        println("Environment variable GC_AUTH_API_URL wasn't set, so using default value.")
        "https://identitytoolkit.googleapis.com"
    }
    /**
     * An unset POSTGRES_PORT silently gives 5532, but a set non-numeric value such as "54x" makes
     * toInt throw NumberFormatException, which fails initialisation of the whole object instead of
     * falling back.
     */
    val postgresPort = EnvVar.get("POSTGRES_PORT")?.toInt() ?: 5532
    val postgresHost = EnvVar.get("POSTGRES_HOST") ?: run {
        println("Environment variable POSTGRES_HOST wasn't set, so using default value.")
        "localhost"
    }
    val postgresDbName = EnvVar.get("POSTGRES_DB_NAME") ?: run {
        println("Environment variable POSTGRES_DB_NAME wasn't set, so using default value.")
        ""
    }
    val sqlMigrationsDir = EnvVar.get("SQL_MIGRATIONS_DIR") ?: run {
        println("Environment variable SQL_MIGRATIONS_DIR wasn't set, so using default value.")
        ""
    }
    val postgraphileHost = EnvVar.get("POSTGRAPHILE_HOST") ?: run {
        println("Environment variable POSTGRAPHILE_HOST wasn't set, so using default value.")
        "localhost"
    }
    /**
     * Same parsing rule as postgresPort: unset gives 8090, and unparsable text throws.
     */
    val postgraphilePort = EnvVar.get("POSTGRAPHILE_PORT")?.toInt() ?: 8090
    val dbRootPassword = EnvVar.get("POSTGRES_ADMIN_PASSWORD") ?: run {
        println("Environment variable POSTGRES_ADMIN_PASSWORD wasn't set, so using default value.")
        "test"
    }
    val dbOwnerPassword = EnvVar.get("POSTGRES_OWNER_PASSWORD") ?: run {
        println("Environment variable POSTGRES_OWNER_PASSWORD wasn't set, so using default value.")
        "test"
    }
    /**
     * Null until setEncryptionKey is called; it lives outside the environment, so it can change
     * after the object has initialised.
     */
    private var runtimeEncryptionKeyOverride: String? = null
    /**
     * Stores the value as given; a blank string is accepted here but ignored by the encryptionKey
     * getter, which then falls back to the environment variable.
     */
    fun setEncryptionKey(value: String) {
        runtimeEncryptionKeyOverride = value
    }
    // A non-blank runtime override wins over the environment variable
    val encryptionKey: String
        get() {
            // Copied to a local so that the isNullOrBlank check can smart-cast it to String; a
            // mutable property cannot be smart-cast directly.
            val override = runtimeEncryptionKeyOverride
            if (!override.isNullOrBlank()) return override
            // Runs on every read, so while GC_ENCRYPTION_KEY is unset and no override exists, the
            // notice is printed each time and an empty string is returned.
            return EnvVar.get("GC_ENCRYPTION_KEY") ?: run {
                println("Environment variable GC_ENCRYPTION_KEY wasn't set, so using default value.")
                ""
            }
        }
    /**
     * Falls back to VERBOSE whenever fromString returns null, without printing a notice.
     */
    val logLevel = Logger.Level.fromString(EnvVar.get("LOG_LEVEL")) ?: Logger.Level.VERBOSE

    /**
     * toBooleanStrict accepts only the exact strings "true" and "false"; a value such as "TRUE" or
     * "1" throws IllegalArgumentException and aborts initialisation.
     */
    val isProd = (EnvVar.get("IS_PROD") ?: run {
        println("Environment variable IS_PROD wasn't set, so using default value.")
        "false"
    }).toBooleanStrict()

    // The auth tokens must stay below isProd: in production a missing value throws during object
    // initialisation; elsewhere the placeholder token is used.
    val serverToServerAuthToken = EnvVar.get("SERVER_TO_SERVER_AUTH_TOKEN", isProd) { "server-auth-token" }

    /**
     * Follows the same production rule as serverToServerAuthToken, with its own placeholder.
     */
    val systemAuthToken = EnvVar.get("SYSTEM_AUTH_TOKEN", isProd) { "system-auth-token" }


    /**
     * Parsed as strictly as isProd; it must be initialised before cloudSqlInstance and the Pusher
     * settings, which branch on it.
     */
    val isCloudRun = (EnvVar.get("IS_CLOUD_RUN") ?: run {
        println("Environment variable IS_CLOUD_RUN wasn't set, so using default value.")
        "false"
    }).toBooleanStrict()

    /**
     * Null outside Cloud Run, so callers must handle the null case whenever isCloudRun is false;
     * on Cloud Run the value comes from EnvVar.require.
     */
    val cloudSqlInstance = if (isCloudRun) EnvVar.require("POSTGRES_CLOUD_SQL_INSTANCE") else null

    /**
     * Unlike the port settings, a non-numeric value is tolerated: toIntOrNull turns "many" into
     * null, and the result is 40, just as when the variable is missing.
     */
    val maxDbConnections = EnvVar.get("MAX_DATABASE_CONNECTIONS", isProd)?.toIntOrNull() ?: 40

    val serverUrlBase = EnvVar.get("AC_SERVER_URL_BASE") ?: run {
        println("Environment variable AC_SERVER_URL_BASE wasn't set, so using default value.")
        "http://localhost"
    }

    /**
     * Has the same default as serverUrlBase, so an unset pair yields two identical strings.
     */
    val serverUrlTemplate = EnvVar.get("AC_SERVER_URL_TEMPLATE") ?: run {
        println("Environment variable AC_SERVER_URL_TEMPLATE wasn't set, so using default value.")
        "http://localhost"
    }

    /**
     * Each Datadog setting defaults to an empty string on its own, so a partial configuration
     * passes without any error.
     */
    val dataDogApiKey = EnvVar.get("DD_API_KEY") ?: run {
        println("Environment variable DD_API_KEY wasn't set, so using default value.")
        ""
    }

    val dataDogSite = EnvVar.get("DD_SITE") ?: run {
        println("Environment variable DD_SITE wasn't set, so using default value.")
        ""
    }

    val dataDogVersion = EnvVar.get("DD_VERSION") ?: run {
        println("Environment variable DD_VERSION wasn't set, so using default value.")
        ""
    }

    val dataDogEnv = EnvVar.get("DD_ENV") ?: run {
        println("Environment variable DD_ENV wasn't set, so using default value.")
        ""
    }

    val dataDogSource = EnvVar.get("DD_SOURCE") ?: run {
        println("Environment variable DD_SOURCE wasn't set, so using default value.")
        ""
    }

    val sendGridApiKey = EnvVar.get("SEND_GRID_API_KEY") ?: run {
        println("Environment variable SEND_GRID_API_KEY wasn't set, so using default value.")
        ""
    }

    val clientUIURL = EnvVar.get("CLIENT_UI_URL") ?: run {
        println("Environment variable CLIENT_UI_URL wasn't set, so using default value.")
        "http://localhost:5153"
    }

    // pusher
    val pusherAppId = EnvVar.get("PUSHER_APP_ID")
        ?: if (isCloudRun) {
            // On Cloud Run a missing value throws while the object initialises; elsewhere a
            // placeholder is used after a notice. The three Pusher settings below follow the same
            // pattern.
            throw IllegalStateException(
                "'PUSHER_APP_ID' environment variable is required, but not found.",
            )
        } else {
            println("Environment variable PUSHER_APP_ID wasn't set, so using default value.")
            "app-id"
        }

    val pusherKey = EnvVar.get("PUSHER_KEY")
        ?: if (isCloudRun) {
            throw IllegalStateException(
                "'PUSHER_KEY' environment variable is required, but not found.",
            )
        } else {
            println("Environment variable PUSHER_KEY wasn't set, so using default value.")
            "app-key"
        }

    val pusherSecret = EnvVar.get("PUSHER_SECRET")
        ?: if (isCloudRun) {
            throw IllegalStateException(
                "'PUSHER_SECRET' environment variable is required, but not found.",
            )
        } else {
            println("Environment variable PUSHER_SECRET wasn't set, so using default value.")
            "app-secret"
        }

    val pusherCluster = EnvVar.get("PUSHER_CLUSTER")
        ?: if (isCloudRun) {
            throw IllegalStateException(
                "'PUSHER_CLUSTER' environment variable is required, but not found.",
            )
        } else {
            // Unlike the other Pusher settings, the local fallback here is an empty string rather
            // than a placeholder name.
            println("Environment variable PUSHER_CLUSTER wasn't set, so using default value.")
            ""
        }

    val googlePlacesKey = EnvVar.get("GOOGLE_PLACES_KEY") ?: run {
        println("Environment variable GOOGLE_PLACES_KEY wasn't set, so using default value.")
        ""
    }

    // R2
    val r2UserId = EnvVar.get("R2_USER_ID") ?: run {
        // The R2 credentials are read independently, each defaulting to an empty string with no
        // Cloud Run check, unlike the Pusher settings.
        println("Environment variable R2_USER_ID wasn't set, so using default value.")
        ""
    }

    val r2SecretAccessKey = EnvVar.get("R2_SECRET_ACCESS_KEY") ?: run {
        println("Environment variable R2_SECRET_ACCESS_KEY wasn't set, so using default value.")
        ""
    }

    val r2AccessKeyId = EnvVar.get("R2_ACCESS_KEY_ID") ?: run {
        println("Environment variable R2_ACCESS_KEY_ID wasn't set, so using default value.")
        ""
    }

    // Region
    val region = EnvVar.get("GC_REGION") ?: run {
        // Defaults to us-central1 regardless of isProd or isCloudRun; cloudSchedulerAccessToken
        // below reuses the production rule and the placeholder of serverToServerAuthToken.
        println("Environment variable GC_REGION wasn't set, so using default value.")
        "us-central1"
    }

    // Cloud Scheduler
    val cloudSchedulerAccessToken = EnvVar.get("CLOUD_SCHEDULER_ACCESS_TOKEN", isProd) { "server-auth-token" }
}
