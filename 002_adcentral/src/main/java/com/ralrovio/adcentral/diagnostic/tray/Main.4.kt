package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.Point
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.Toolkit
import java.awt.image.BufferedImage
import java.io.OutputStream
import java.io.PrintStream
import java.util.concurrent.CountDownLatch
import kotlin.math.max

private fun silenceProductionLogs() {
    if (!BuildKonfig.isProd()) return
    val devNull = PrintStream(OutputStream.nullOutputStream())
    System.setOut(devNull)
    System.setErr(devNull)
}

private fun usableScreenBounds(configuration: GraphicsConfiguration): Rectangle {
    val bounds = configuration.bounds
    val insets = Toolkit.getDefaultToolkit().getScreenInsets(configuration)
    return Rectangle(
        bounds.x + insets.left,
        bounds.y + insets.top,
        bounds.width - insets.left - insets.right,
        bounds.height - insets.top - insets.bottom,
    )
}

private fun clampedPopupLocation(
    configuration: GraphicsConfiguration,
    targetX: Int,
    targetY: Int,
    width: Int,
    height: Int,
    margin: Int = 8,
    centerOnInvalidWindowsTarget: Boolean = true,
): Point {
    val bounds = configuration.bounds
    val usable = usableScreenBounds(configuration)
    // Inclusive ranges, so a target exactly on the right or bottom edge counts as on-screen.
    val targetIsOutsideScreen = targetX !in bounds.x..(bounds.x + bounds.width) ||
        targetY !in bounds.y..(bounds.y + bounds.height)
    // On Windows an off-screen target centres the popup in the usable area without clamping.
    if (Platform.os == OS.WINDOWS && centerOnInvalidWindowsTarget && targetIsOutsideScreen) {
        return Point(
            usable.x + (usable.width - width) / 2,
            usable.y + (usable.height - height) / 2,
        )
    }
    val minX = usable.x + margin
    // max() keeps maxX >= minX so coerceIn never throws when the popup is wider than the usable
    // area. Example: usable x=0, width=800, popup 900, margin 8 gives max(8, -108) = 8, pinning
    // the popup to the left margin.
    val maxX = max(minX, usable.x + usable.width - width - margin)
    val minY = usable.y + margin
    val maxY = max(minY, usable.y + usable.height - height - margin)
    return Point(
        targetX.coerceIn(minX, maxX),
        targetY.coerceIn(minY, maxY),
    )
}

private fun trayPopupLocation(
    configuration: GraphicsConfiguration,
    anchor: Point,
    width: Int,
    height: Int,
): Point {
    // Centres horizontally on the anchor. Example: anchor x=1000, width 300 gives 850.
    val x = anchor.x - width / 2
    // Windows places the popup 12px above the anchor. Other systems start at the top of the usable
    // area, below any top inset.
    val y = if (Platform.os == OS.WINDOWS) anchor.y - height - 12 else usableScreenBounds(configuration).y
    return clampedPopupLocation(
        configuration,
        x,
        y,
        width,
        height,
        margin = if (Platform.os == OS.DARWIN) 0 else 8,
        centerOnInvalidWindowsTarget = false,
    )
}

/**
 * Tries the context class loader first, then this class's loader, and throws if neither has the
 * icon.
 */
private fun trayImageBytes(): ByteArray =
    Thread.currentThread().contextClassLoader
        .getResourceAsStream("assets/icon-tray-template.png")
        ?.use { it.readBytes() }
        ?: AuthPopupController::class.java.classLoader
            .getResourceAsStream("assets/icon-tray-template.png")
            ?.use { it.readBytes() }
        ?: throw IllegalArgumentException("Missing tray icon resource: assets/icon-tray-template.png")

// Non-daemon thread that blocks forever so the JVM stays alive for the native status item.
private fun keepMacNativeTrayAlive() {
    val keepAlive = Thread {
        try {
            // The latch is never counted down, so this waits until interrupted. The interrupt flag
            // is then restored and the thread ends.
            CountDownLatch(1).await()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
    keepAlive.name = "mac-native-status-item-keepalive"
    keepAlive.isDaemon = false
    keepAlive.start()
}

private fun prepareTrayImage(image: Image): Image {
    if (Platform.os != OS.DARWIN) return image
    // Only macOS rescales, to a 22x22 ARGB image.
    val size = 22
    val buffered = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
    val graphics = buffered.createGraphics()
    try {
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC)
        graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY)
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        graphics.drawImage(image, 0, 0, buffered.width, buffered.height, null)
    } finally {
        graphics.dispose()
    }
    return buffered
}
