/*
 * Handler that, on message 0, invalidates the attached OverlayView so it redraws on the handler's
 * thread; other message codes are ignored.
 */
package app.view;

import app.maps.overlay.OverlayView;

import android.os.Handler;
import android.os.Message;

public final class RedrawHandler extends Handler {
    /**
     * While null, redraw messages are dropped.
     */
    public OverlayView view;

    // Message 0 asks the attached view to redraw.
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                OverlayView overlayView = this.view;
                if (overlayView != null) {
                    overlayView.invalidate();
                    break;
                }
                break;
        }
    }
}
