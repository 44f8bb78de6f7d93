/*
 * Returns one of several default values, chosen by the kind fixed at construction.
 * LifecycleHost.createContent uses kind 0 to get an empty Bundle for rememberSaveable. Kinds 6, 9,
 * 10 and 11 read IconCache fields through getValue(), while kinds 0, 4, 5, 8 and 9 build a new
 * object on each call.
 */
package app.screen;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import app.ui2.SlotHolder;
import app.ui2.ThemeStateKey;

import app.base.Unit;

import app.functions.Function0;

import app.vector.ImageVectorAsset;
import app.vector.VectorBuilder;

import app.painter.ImageVectorPainter;
import app.painter.Painter;

import graphics.canvas.ComposeColorUtils;
import graphics.canvas.ImageVector;

import app.renderer.ScreenEmptyState;

import app.uistate.ColorDefaults;
import app.uistate.CounterState;
import app.uistate.StatePool;
import app.uistate.StateSlot;

import app.devicetest.DeviceTestRunner;
import app.devicetest.EmptyAction;
import app.devicetest.IconCache;
import app.devicetest.UiDefaults;

public final class ScreenValueFactory implements Function0 {
    public final int kind;

    public ScreenValueFactory(int i10) {
        this.kind = i10;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                // Each call gives a new empty Bundle, which is why createContent remembers this
                // factory instead of building one on every pass.
                return new Bundle();
            case 1:
                Lifecycle.Event[] lifecycleEventArr = LifecycleHost.createEvents;
                return Unit.INSTANCE;
            case 2:
                ThemeStateKey themeStateKey = ScreenEmptyState.INSTANCE;
                return null;
            case 3:
                SlotHolder slotHolder = StateSlot.INSTANCE;
                return ColorDefaults.INSTANCE;
            case 4:
                return new StatePool();
            case 5:
                return new CounterState(0);
            case 6:
                return (ImageVector) IconCache.imageVector.getValue();
            case 7:
                return ComposeColorUtils.create(1, 1, 0, 28);
            case 8:
                // Builds a new vector named "emptyImageVector" on every call, whereas kind 6
                // returns the one held in IconCache.
                return new VectorBuilder("emptyImageVector", 1.0f, 1.0f, 1.0f, 1.0f, 0L, 0, false, 224).build();
            case 9:
                // Wraps IconCache's vector in a new painter on each call, whereas kind 10 returns
                // IconCache's own painter.
                return new ImageVectorPainter((ImageVector) IconCache.imageVector.getValue());
            case 10:
                return (Painter) IconCache.painter.getValue();
            case 11:
                return (ImageVectorAsset) IconCache.vectorAsset.getValue();
            case 12:
                return UiDefaults.INSTANCE;
            case 13:
                ThemeStateKey themeStateKey2 = DeviceTestRunner.INSTANCE;
                return EmptyAction.INSTANCE;
            default:
                // A kind with no case of its own gives an empty String instead of throwing.
                return "";
        }
    }
}
