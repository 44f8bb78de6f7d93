/*
 * Fills name, region and port placeholders in URL templates, and derives templates back from
 * concrete URLs.
 */
package com.ralrovio.adcentral.environment

object ServerUrlTemplate {
    const val VAR_SERVICE_NAME = "{name}"
    const val VAR_REGION = "{region}"
    const val VAR_PORT = "{port}"

    /**
     * Replaces every occurrence, so "{name}-{region}:{port}" with "ads", 8080 and US_CENTRAL1
     * gives "ads-us-central1:8080".
     */
    fun findForUrlTemplate(
        urlTemplate: String,
        serviceName: String,
        port: Int,
        region: ServerRegion = ServerRegion.DEFAULT
    ): String = urlTemplate
        .replace(VAR_SERVICE_NAME, serviceName)
        .replace(VAR_REGION, region.regionName)
        .replace(VAR_PORT, port.toString())

    fun createTemplateFromUrl(
        url: String,
        serviceName: String,
        region: ServerRegion
    ): String {
        // Replaces the service name first, then only a region preceded by a hyphen; the port stays
        // literal.
        val template = url.replace(serviceName, VAR_SERVICE_NAME).replace("-${region.regionName}", "-$VAR_REGION")
        println("template: $template")

        // Throws IllegalStateException unless both placeholders ended up in the result.
        check(template.contains(VAR_SERVICE_NAME) && template.contains(VAR_REGION)) {
            """
            |Incorrect service name or region provided for URL while creating template:
            |  URL: $url
            |  Service Name: $serviceName
            |  Region: ${region.databaseRegionName}
            |  Result: $template
            """.trimMargin()
        }
        return template
    }
}
