/*
 * Serializable holder of three required strings: a resource, its id and a path.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

@kotlinx.serialization.Serializable
data class CurrentIssueTarget (
                            val resource: String,
                            val id: String,
                            val path: String
)
