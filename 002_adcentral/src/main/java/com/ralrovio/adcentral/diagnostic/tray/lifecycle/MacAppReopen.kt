/*
 * Routes macOS app-reopen events to an action bound later, and can install a quit handler. Every
 * entry point runs its body on the Swing event dispatch thread through onEdt, so the fields are
 * only touched on that thread. A reopen that arrives before bind sets pending, and bind replays it
 * once. After close, every call does nothing.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import java.awt.Desktop
import java.awt.desktop.AppReopenedListener
import java.awt.desktop.QuitEvent
import java.awt.desktop.QuitResponse
import java.io.Closeable
import javax.swing.SwingUtilities

class MacAppReopen : Closeable {
  private var action: (() -> Unit)? = null
  private var pending = false
  private var closed = false
  private var desktop: Desktop? = null
  /**
   * One listener instance is kept so that close removes the same object that install added.
   */
  private val listener = AppReopenedListener { request() }

  fun install() {
    onEdt {
      if (closed || !Desktop.isDesktopSupported()) return@onEdt
      val candidate = Desktop.getDesktop()
      if (!candidate.isSupported(Desktop.Action.APP_EVENT_REOPENED)) return@onEdt
      candidate.addAppEventListener(listener)
      desktop = candidate
    }
  }

  fun bind(action: () -> Unit) {
    onEdt {
      if (closed) return@onEdt
      this.action = action
      // At most one early reopen is replayed, because several early requests all collapse into the
      // single pending flag.
      if (pending) {
        pending = false
        action()
      }
    }
  }

  fun bindQuit(action: () -> Unit) {
    onEdt {
      if (closed || !Desktop.isDesktopSupported()) return@onEdt
      val candidate = Desktop.getDesktop()
      if (!candidate.isSupported(Desktop.Action.APP_QUIT_HANDLER)) return@onEdt
      candidate.setQuitHandler { _: QuitEvent, _: QuitResponse ->
        action()
      }
      desktop = candidate
    }
  }

  // Reopen requests arriving before bind() are remembered and replayed once an action is bound.
  internal fun request() {
    onEdt {
      if (closed) return@onEdt
      val activate = action
      if (activate == null) {
        pending = true
        return@onEdt
      }
      activate()
    }
  }

  override fun close() {
    onEdt {
      closed = true
      pending = false
      action = null
      // The handler is cleared only where APP_QUIT_HANDLER is supported, since Desktop rejects
      // quit handlers on other platforms.
      desktop?.takeIf { it.isSupported(Desktop.Action.APP_QUIT_HANDLER) }?.setQuitHandler(null)
      desktop?.removeAppEventListener(listener)
      desktop = null
    }
  }

  private fun onEdt(action: () -> Unit) {
    // On the EDT the action runs at once; from other threads it is queued, so the caller can
    // return before it has run.
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater { action() }
  }
}
