/*
 * Gives access to this module's bundled Compose resources: readBytes loads a resource's bytes and
 * getUri resolves its URI, both under one fixed composeResources folder, while the nested empty
 * objects group resources by kind.
 */
@file:OptIn(
    org.jetbrains.compose.resources.InternalResourceApi::class,
    org.jetbrains.compose.resources.ExperimentalResourceApi::class,
)

package com.ralrovio.adcentral.app.generated.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

internal object Res {
  /**
   * The path is relative to the package-named folder, so "files/a.png" resolves to
   * composeResources/com.ralrovio.adcentral.app.generated.resources/files/a.png; this call
   * suspends while reading.
   */
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/com.ralrovio.adcentral.app.generated.resources/$path")

  public fun getUri(path: String): String =
      getResourceUri("composeResources/com.ralrovio.adcentral.app.generated.resources/$path")

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
