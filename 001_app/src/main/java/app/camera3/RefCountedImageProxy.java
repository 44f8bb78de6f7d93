/*
 * Wraps a frame so several holders can each close it on their own terms. Every getter and
 * setCropRect forwards to the shared delegate, while close decrements a counter shared by sibling
 * wrappers. The delegate is released once that counter reaches zero, so the counter must start at
 * the number of wrappers handed out.
 */
package app.camera3;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import android.graphics.Rect;
import android.media.Image;

import java.util.concurrent.atomic.AtomicInteger;

public final class RefCountedImageProxy implements ImageProxy {
    public final ImageProxy delegate;
    public final AtomicInteger refCount;

    public RefCountedImageProxy(ImageProxy delegate, AtomicInteger refCount) {
        this.delegate = delegate;
        this.refCount = refCount;
    }

    @Override
    public ImageProxy.PlaneProxy[] getPlanes() {
        return delegate.getPlanes();
    }

    @Override
    public int getFormat() {
        return delegate.getFormat();
    }

    @Override
    public Image getImage() {
        return delegate.getImage();
    }

    @Override
    public int getWidth() {
        return delegate.getWidth();
    }

    @Override
    public int getHeight() {
        return delegate.getHeight();
    }

    @Override
    public ImageInfo getImageInfo() {
        return delegate.getImageInfo();
    }

    @Override
    public Rect getCropRect() {
        return delegate.getCropRect();
    }

    @Override
    public void setCropRect(Rect rect) {
        delegate.setCropRect(rect);
    }

    // Only the last holder to close actually closes the underlying image.
    @Override
    public void close() {
        // With three wrappers the count goes 3, 2, 1, 0; only the third close reaches zero and
        // closes the delegate.
        if (refCount.decrementAndGet() <= 0) {
            delegate.close();
        }
    }
}
