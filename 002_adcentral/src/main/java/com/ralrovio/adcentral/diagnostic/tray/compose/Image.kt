/*
 * Turns resources into Compose painters for the UI and AWT images for the tray. svgResource opens
 * a system class loader stream and decodes it once per path and density through
 * getPainterResource. That function blocks on either an SVG decoder or the shared Skia bitmap
 * decoder, picked by file suffix, and maps the result to a Painter. loadImage tries the class
 * loaders, then a file under a given directory, and finally draws a small circle badge, so a tray
 * icon always comes back.
 */
package com.ralrovio.adcentral.diagnostic.tray.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asComposeImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

import com.seiko.imageloader.toPainter
import com.seiko.imageloader.component.decoder.DecodeResult
import com.seiko.imageloader.component.decoder.SkiaImageDecoder
import com.seiko.imageloader.component.decoder.SvgDecoder
import com.seiko.imageloader.model.ImageSourceFrom
import com.seiko.imageloader.model.toImageSource
import com.seiko.imageloader.model.ImageResult
import com.seiko.imageloader.option.Options

import java.awt.Color
import java.awt.Image
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import java.io.InputStream

import kotlinx.coroutines.runBlocking

import okio.buffer
import okio.source

/**
 * Shared by every non-SVG decode, since bitmap decoding needs no density.
 */
val bitmapFactoryDecoder = SkiaImageDecoder.Factory()

@Composable
fun svgResource(path: String): Painter =
    with(LocalDensity.current) {
        // Keyed on path and density, so decoding reruns only when either changes; a missing
        // resource throws MissingResourceException during composition.
        remember(path, this) {
            val input = ClassLoader.getSystemResourceAsStream(path)
                ?: throw MissingResourceException(path)
            getPainterResource(path, input, this@with)
        }
    }

fun svgDecoder(density: Density) =
    SvgDecoder.Factory(density = density)

private fun getPainterResource(
    path: String,
    input: InputStream,
    density: Density = Density(2f)
): Painter {
    // The decoders suspend, so runBlocking runs the whole decode on the calling thread, which is
    // the composition thread when called from svgResource.
    val decodeResult = runBlocking {
        // Matches the bare suffix without a dot, so any path ending in those three letters takes
        // the SVG branch.
        if (path.endsWith("svg")) {
            val decoder = svgDecoder(density).create(
                ImageResult.OfSource(
                    imageSource = input.source().buffer().toImageSource(),
                    imageSourceFrom = ImageSourceFrom.Disk
                ), Options()
            )
            // create can return null here; the block then yields null and FailedToDecodeException
            // is thrown below.
            decoder?.decode()
        } else {
            bitmapFactoryDecoder.create(
                ImageResult.OfSource(
                    imageSource = input.source().buffer().toImageSource(),
                    imageSourceFrom = ImageSourceFrom.Disk
                ), Options()
            ).decode()
        }
    }
        ?: throw FailedToDecodeException(path)
    // The when has no else, so these three branches cover every DecodeResult kind.
    return when (decodeResult) {
        is DecodeResult.OfBitmap -> BitmapPainter(decodeResult.bitmap.asComposeImageBitmap())
        is DecodeResult.OfImage -> decodeResult.image.toPainter()
        is DecodeResult.OfPainter -> decodeResult.painter
    }
}

// ---- Tray utilities to load icons without failing when resources are missing

private fun loadImageStrict(pathInJar: String): Image? {
    // Class loader resource names take no leading slash, so "/icons/a.png" becomes "icons/a.png".
    val clean = pathInJar.trimStart('/')
    // The context class loader is tried first, then the loader that holds AuthPopupController.
    val url = Thread.currentThread().contextClassLoader.getResource(clean)
        ?: com.ralrovio.adcentral.diagnostic.tray.AuthPopupController::class.java.classLoader.getResource(clean)
    // ImageIO.read returns null for an unreadable format, so a null result can mean either not
    // found or not decodable.
    return url?.let { javax.imageio.ImageIO.read(it) }
}

fun loadImage(resourcesDir: String, relPath: String): Image {
    loadImageStrict(relPath)?.let { return it }
    // For example, relPath "/icons/online.png" resolves to resourcesDir/icons/online.png.
    val f = File(resourcesDir, relPath.removePrefix("/"))
    if (f.exists()) javax.imageio.ImageIO.read(f)?.let { return it }
    // Fallback: generate a simple colored circle badge
    val online = relPath.contains("online", ignoreCase = true)
    return createCircleBadge(online)
}

private fun createCircleBadge(online: Boolean): Image {
    // Makes an 18×18 ARGB image so the corners can stay transparent.
    val size = 18
    val img = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
    val g = img.createGraphics()
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    // Clears the whole image to fully transparent before drawing.
    g.color = Color(0, 0, 0, 0)
    g.fillRect(0, 0, size, size)
    // A faint 16-pixel ring at alpha 40 sits one pixel outside the 14-pixel filled disc drawn
    // next.
    g.color = Color(0, 0, 0, 40)
    g.fillOval(1, 1, size - 2, size - 2)
    g.color = if (online) Color(0x46C95A) else Color(0xA0A0A0)
    g.fillOval(2, 2, size - 4, size - 4)
    // Releases the graphics context; the image keeps what was drawn.
    g.dispose()
    return img
}
