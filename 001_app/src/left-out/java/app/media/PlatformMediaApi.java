/*
 * Groups static wrappers around Android audio, media recording, scroll-capture and
 * view-translation calls. Each one forwards its arguments to a single platform constructor or
 * method and returns that call's result.
 */
package app.media;

import U1.t_2;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class PlatformMediaApi {

  public static void doNothing() {}

  public static void setCommunicationDevice(AudioManager manager, AudioDeviceInfo deviceInfo) {
    manager.setCommunicationDevice(deviceInfo);
  }

  public static MediaRecorder createMediaRecorder(Context context) {
    return new MediaRecorder(context);
  }

  /**
   * The view argument has type t_2 and is passed where ScrollCaptureTarget expects a View.
   */
  public static ScrollCaptureTarget createScrollCaptureTarget(
      t_2 view,
      Rect scrollBounds,
      Point positionInWindow,
      ScrollCaptureCallback callback) {
    return new ScrollCaptureTarget(view, scrollBounds, positionInWindow, callback);
  }

  /**
   * Reads the value stored under the "android:text" key, which is the same key setTranslationValue
   * writes on requests. Both sides of a text translation therefore use one key.
   */
  public static TranslationResponseValue getTranslatedText(ViewTranslationResponse ViewData) {
    return ViewData.getValue("android:text");
  }

  public static ViewTranslationRequest.Builder createTranslationRequestBuilder(
      AutofillId autofillId, long flags) {
    return new ViewTranslationRequest.Builder(autofillId, flags);
  }

  public static void setTranslationValue(
      ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
    builder.setValue("android:text", value);
  }
}
