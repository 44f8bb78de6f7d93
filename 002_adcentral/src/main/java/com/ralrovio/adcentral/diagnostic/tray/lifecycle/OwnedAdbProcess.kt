/*
 * Exposes a process's pid and liveness, and can be closed.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

interface OwnedAdbProcess : AutoCloseable {
  val pid: Long
  val isAlive: Boolean
}
