/*
 * classId picks one of two drawing bodies for the same view model. 0 draws a primary button
 * labelled from StringResources.getLabel(), whose action is an ActionFunction built with 12 and
 * the view model, followed by a spacer; 1 draws DeviceTestBottomSheet.
 */
package app.devicetest;

import D5.p_2;

import app.ui2.F_2;

import app.resources.StringResources;

import app.util.DeviceTestComposables;

import app.ui4.ComponentsKt;

import navigation.stack.ActionFunction;

public final class ScreenContent implements R5.e_2 {
    public final int classId;
    public final DeviceTestViewModel viewModel;

    public ScreenContent(DeviceTestViewModel deviceTestViewModel) {
        this.classId = 0;
        this.viewModel = deviceTestViewModel;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        // The two-argument constructor sets classId 1 and leads here; obj2 is only cast, and
        // d1.p_2.E(1) supplies the flags.
        if (this.classId != 0) {
            F_2 composer = (F_2) obj;
            ((Integer) obj2).getClass();
            DeviceTestComposables.DeviceTestBottomSheet(this.viewModel, composer, d1.p_2.E(1));
            return p_2.a;
        }
        F_2 composer2 = (F_2) obj;
        int intValue = (Integer) obj2;
        // intValue 2 makes the second argument false, and the else branch then calls U() instead
        // of drawing.
        if (composer2.R(intValue & 1, (intValue & 3) != 2)) {
            String stringResource = H.c_2.F(StringResources.getLabel(), composer2);
            DeviceTestViewModel deviceTestViewModel = this.viewModel;
            boolean changed = composer2.h(deviceTestViewModel);
            Object rememberedValue = composer2.O();
            // The ActionFunction is rebuilt only when h reports true or O() returns the d1.j_2.a
            // marker.
            if (changed || rememberedValue == d1.j_2.a) {
                rememberedValue = new ActionFunction(12, deviceTestViewModel);
                composer2.j0(rememberedValue);
            }
            ComponentsKt.primaryButton(stringResource, null, (R5.a_2) rememberedValue, composer2, 0, 2);
            ComponentsKt.spacer(0.0f, 0.0f, composer2, 0, 3);
        } else {
            composer2.U();
        }
        return p_2.a;
    }

    public ScreenContent(DeviceTestViewModel deviceTestViewModel, int i) {
        this.classId = 1;
        this.viewModel = deviceTestViewModel;
    }
}
