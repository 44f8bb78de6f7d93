/*
 * Shows a small Swing frame with a title, an optional icon and an indeterminate progress bar while
 * the agent starts, then tears it down when another window opens or the user closes it. show and
 * close both run through onEdt, so the window, listener and closed fields are only read and
 * written on the event dispatch thread, and callers off that thread block until the work is done.
 * A global AWT window listener detects the handoff, and close removes it and disposes the frame.
 * Each state change is passed to the injected log function with elapsed milliseconds.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

import java.awt.AWTEvent
import java.awt.BorderLayout
import java.awt.Color
import java.awt.Dimension
import java.awt.Font
import java.awt.Toolkit
import java.awt.event.AWTEventListener
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.time.Instant

import javax.imageio.ImageIO
import javax.swing.BorderFactory
import javax.swing.ImageIcon
import javax.swing.JFrame
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JProgressBar
import javax.swing.SwingUtilities
import javax.swing.plaf.basic.BasicProgressBarUI

/**
 * A small launch window shown while the agent starts.
 *
 * It closes itself as soon as any other window opens, or when the user
 * closes it.
 */
internal class WindowsStartupWindow(
    private val log: (String) -> Unit = ::logWindowsStartup,
) : AutoCloseable {
    private var window: JFrame? = null
    private var listener: AWTEventListener? = null
    /**
     * Closing is one-way: once set, show does nothing, so a closed instance can never reopen.
     */
    private var closed = false
    /**
     * Taken at construction, so logged elapsed times count from creation, not from show.
     */
    private val startedAt = System.nanoTime()

    fun show() = onEdt {
        if (closed || window != null) return@onEdt

        try {
            // A missing resource gives a null image, which leaves the title without an icon and
            // the frame without an icon image.
            val image = WindowsStartupWindow::class.java.getResourceAsStream("/icons/icon64.png")?.use(ImageIO::read)
            val title = JLabel("Checkup Agent").apply {
                font = Font("Segoe UI", Font.BOLD, 20)
                foreground = Color(0x202124)
                if (image != null) {
                    icon = ImageIcon(image.getScaledInstance(32, 32, java.awt.Image.SCALE_SMOOTH))
                }
                iconTextGap = 12
            }
            val status = JProgressBar().apply {
                // The basic delegate is installed before styling, so it paints the colours set
                // below.
                setUI(BasicProgressBarUI())
                isIndeterminate = true
                isStringPainted = false
                isBorderPainted = false
                isOpaque = true
                foreground = Color(0x18734C)
                background = Color(0xE8EAED)
                preferredSize = Dimension(360, 8)
                accessibleContext.accessibleName = "Starting Checkup Agent"
            }
            val content = JPanel(BorderLayout(0, 20)).apply {
                background = Color.WHITE
                border = BorderFactory.createEmptyBorder(24, 24, 24, 24)
                add(title, BorderLayout.NORTH)
                add(
                    JPanel(BorderLayout(0, 16)).apply {
                        isOpaque = false
                        add(
                            JLabel("Starting your agent...").apply {
                                font = Font("Segoe UI", Font.PLAIN, 14)
                                foreground = Color(0x646970)
                            },
                            BorderLayout.NORTH,
                        )
                        add(status, BorderLayout.SOUTH)
                    },
                    BorderLayout.CENTER,
                )
            }

            val frame = JFrame("Starting Checkup Agent").apply {
                defaultCloseOperation = JFrame.DISPOSE_ON_CLOSE
                isResizable = false
                background = Color.WHITE
                iconImage = image
                contentPane = content
                addWindowListener(object : WindowAdapter() {
                    // This handles the user closing the frame. The WINDOW_CLOSED event that
                    // close's own dispose causes finds closed already set and returns.
                    override fun windowClosed(event: WindowEvent) = close()
                })
                pack()
                setLocationRelativeTo(null)
            }
            window = frame
            // Close once any other window has opened and is showing.
            val handoff = AWTEventListener { event ->
                if (
                    event is WindowEvent &&
                    event.id == WindowEvent.WINDOW_OPENED &&
                    event.window != frame &&
                    event.window.isShowing
                ) {
                    record("handoff")
                    close()
                }
            }
            listener = handoff
            // Registered before the frame is shown, so any window that opens afterwards is caught.
            Toolkit.getDefaultToolkit().addAWTEventListener(handoff, AWTEvent.WINDOW_EVENT_MASK)
            frame.isVisible = true
            // Paints synchronously, so the content is drawn before "visible" is logged, even if
            // the event dispatch thread stays busy after show returns.
            content.paintImmediately(0, 0, content.width, content.height)
            record("visible")
        } catch (error: Throwable) {
            // Removes the listener and any built frame and marks the instance closed, then
            // rethrows.
            close()
            throw error
        }
    }

    override fun close() = onEdt {
        if (closed) return@onEdt
        closed = true
        // The global listener keeps receiving every window event until it is removed.
        listener?.let(Toolkit.getDefaultToolkit()::removeAWTEventListener)
        listener = null
        window?.dispose()
        window = null
        record("closed")
    }

    private fun record(state: String) {
        log(
            "Windows startup feedback -> state=$state at=${Instant.now()} " +
                "elapsedMs=${(System.nanoTime() - startedAt) / 1_000_000}",
        )
    }

    /**
     * invokeAndWait throws if called on the event dispatch thread itself, so calls already on that
     * thread run inline.
     */
    private fun onEdt(action: () -> Unit) {
        if (SwingUtilities.isEventDispatchThread()) {
            action()
        } else {
            SwingUtilities.invokeAndWait(action)
        }
    }
}
