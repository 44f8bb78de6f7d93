/*
 * Builds a pooled PostgreSQL DataSource through Hikari and offers two ways to run SQL against it.
 * The JDBC URL and driver properties depend on whether the code runs on Cloud Run. A suspending
 * extension runs an update on a caller-owned Connection, and a blocking helper borrows a
 * connection for one query and returns its rows as maps.
 */
package com.ralrovio.adcentral.util.resources

import com.ralrovio.adcentral.environment.AdCentralEnvironment
import com.zaxxer.hikari.HikariConfig
import com.zaxxer.hikari.HikariDataSource
import java.sql.Connection
import java.util.Properties
import javax.sql.DataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Function to create a PostgreSQL DataSource
fun createPostgresDataSource(
    postgresDbName: String,
    postgresHost: String,
    postgresPort: Int,
    postgresUser: String,
    postgresUserPassword: String,
    cloudSqlInstance: String?,
): DataSource {
    val jdbcUrl: String
    // On Cloud Run the URL carries no host or port, because the Cloud SQL socket factory set below
    // connects using cloudSqlInstance.
    if (AdCentralEnvironment.isCloudRun) {
        jdbcUrl = "jdbc:postgresql:///$postgresDbName"
    } else {
        jdbcUrl = "jdbc:postgresql://$postgresHost:$postgresPort/$postgresDbName"
        println(jdbcUrl)
    }

    // Initialize HikariConfig
    val config =
        HikariConfig().apply {
            this.jdbcUrl = jdbcUrl
            // Milliseconds, so a pooled connection request waits at most 10 seconds.
            connectionTimeout = 10_000
        }

    // Set database credentials and connection properties
    val properties =
        Properties().apply {
            setProperty("user", postgresUser)
            setProperty("password", postgresUserPassword)
            if (AdCentralEnvironment.isCloudRun) {
                setProperty("socketFactory", "com.google.cloud.sql.postgres.SocketFactory")
                // Properties rejects null values, so cloudSqlInstance must be non-null on Cloud
                // Run.
                setProperty("cloudSqlInstance", cloudSqlInstance)
            } else {
                setProperty("dataSourceClassName", "org.postgresql.ds.PGSimpleDataSource")
                setProperty("sslmode", "disable")
            }
        }
    config.dataSourceProperties = properties

    // Return the HikariDataSource
    return HikariDataSource(config)
}

// Extension function for Connection to execute SQL with coroutines
suspend fun Connection.executeUpdate(sql: String): Int =
    withContext(Dispatchers.IO) {
        // Returns the affected row count; the Connection stays open, so the caller must close it.
        prepareStatement(sql).executeUpdate()
    }

// Blocking function to execute a query and fetch results as column-name-to-value rows
fun executeQuery(
    dataSource: DataSource,
    sql: String,
): List<Map<String, Any?>> {
    // use closes the result set, statement and connection in that order, even when an exception is
    // thrown.
    return dataSource.connection.use { conn ->
        conn.prepareStatement(sql).use { stmt ->
            stmt.executeQuery().use { rs ->
                val meta = rs.metaData
                // JDBC columns are 1-based, so a count of 3 reads the names at indices 1, 2 and 3.
                val columns = (1..meta.columnCount).map { meta.getColumnName(it) }
                buildList {
                    while (rs.next()) {
                        // Rows keep column order, but duplicate column names, such as two id
                        // columns from a join, collapse into one key.
                        val row = columns.associateWith { column -> rs.getObject(column) }
                        add(row)
                    }
                }
            }
        }
    }
}
