/*
 * Draws one row of an item list for one of five screens, chosen by classId. In each case l casts
 * owner and stateHolder to that screen's view model and state types and reads the item at index
 * from the state's list. It then gets the row callbacks bound to the view model and passes flags,
 * item and callbacks to a card or row function. Every case first runs the same flag test on its
 * fourth argument, and calls composer.U() instead of drawing when composer.R returns false. All
 * paths return the value held in unit.
 */
package app.devicetest;

import D5.p_2;

import app.ui2.F_2;
import app.ui2.P0_2;
import app.ui2.Y_2;

import app.dispatch.MultiLambda;
import app.extendedtests.ExtendedTestCallback;
import app.extendedtests.ExtendedTestState;
import app.extendedtests.ExtendedTestViewModel;
import app.resultgrid.ResultGridState;
import app.resultgrid.ResultGridViewModel;
import app.retrycards.DeviceTestRetryCards;
import app.retrytests.RetryTestAction;
import app.retrytests.RetryTestCallback;
import app.retrytests.RetryTestState;
import app.retrytests.RetryTestViewModel;
import app.testgrid.TestGridState;
import app.testgrid.TestGridViewModel;
import app.util.DeviceTestComposables;
import app.util.DeviceTestListItems;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;
import diagnostic.model.IndividualDeviceTestItem;
import diagnostic.model.IndividualDeviceTestItemCompanion;
import diagnostic.model.IndividualTestType;

public final class DeviceTestItemsContent implements R5.g_2 {
    /**
     * Picks the case in l: 0 for DeviceTestViewModel, 1 for RetryTestViewModel, 2 for
     * TestGridViewModel, 3 for ExtendedTestViewModel, and any other value for ResultGridViewModel.
     */
    public final int classId;
    /**
     * Cast in every case to the view model type that case expects, so a model that does not match
     * classId throws ClassCastException.
     */
    public final y3.b_2 owner;
    /**
     * Read with getValue() at each use rather than once, so each flag in one call comes from
     * whatever the holder returns at that moment.
     */
    public final P0_2 stateHolder;

    /**
     * Arguments arrive as model, state, then classId, unlike the field order.
     */
    public DeviceTestItemsContent(y3.b_2 screenModel, P0_2 mutableState, int i) {
        this.classId = i;
        this.owner = screenModel;
        this.stateHolder = mutableState;
    }

    @Override
    public final Object l(Object o, Object o1, Object o2, Object o3) {
        int i = classId;
        p_2 unit = p_2.a;
        d1.c_2 empty = d1.j_2.a;
        // 16 is the flag OR-ed into changed when composer.d(index) is false.
        int i1 = 16;
        P0_2 state = stateHolder;
        y3.b_2 model = owner;
        switch (i) {
            case 0:
                {
                    DeviceTestViewModel viewModel = (DeviceTestViewModel) model;
                    G0.c_2 scope = (G0.c_2) o;
                    int index = (Integer) o1;
                    F_2 composer = (F_2) o2;
                    int changed = (Integer) o3;
                    S5.i_2.e(scope, "$this$items");
                    // Only when neither 16 nor 32 is set yet does composer.d(index) choose one:
                    // true adds 32, false adds 16. For example, changed 0 with d true becomes 32,
                    // while changed 16 stays 16 without calling d.
                    if ((changed & 0x30) == 0) {
                        changed |= composer.d(index) ? 32 : i1;
                    }
                    // 0x91 keeps bits 128, 16 and 1, so the second argument is false only when 128
                    // and 16 are set and 1 is clear. Changed 144 gives false; changed 32 gives 0
                    // != 144, which is true.
                    if (composer.R(changed & 1, (changed & 0x91) != 144)) {
                        boolean isTablet = ((DeviceTestState) state.getValue()).isTablet;
                        // index must be within individualLordeTor, or get throws. The state is
                        // read again on each use, not held in a local.
                        boolean isSelected = ((IndividualDeviceTestItem) ((DeviceTestState) state.getValue()).individualLordeTor.get(index)).type == ((DeviceTestState) state.getValue()).individualCurrentTest.type;
                        // A row is enabled when no test is running or it is the running one
                        boolean isEnabled = ((DeviceTestState) state.getValue()).individualCurrentTest.type == IndividualTestType.NONE
                                || ((IndividualDeviceTestItem) ((DeviceTestState) state.getValue()).individualLordeTor.get(index)).type == ((DeviceTestState) state.getValue()).individualCurrentTest.type;
                        IndividualDeviceTestItem test = (IndividualDeviceTestItem) ((DeviceTestState) state.getValue()).individualLordeTor.get(index);
                        boolean ownerChanged = composer.h(viewModel);
                        Object remembered = composer.O();
                        // A fresh handler is built and handed to composer.j0 only when
                        // composer.h(viewModel) is true or composer.O() returned the marker held
                        // in empty; otherwise the object O() returned becomes the callback.
                        if (ownerChanged || remembered == empty) {
                            // A classId 0 handler stores the clicked item as individualCurrentTest
                            // and launches a DeviceTestTask when pendingJob is null or inactive.
                            remembered = new TestSelectionHandler(viewModel, 0);
                            composer.j0(remembered);
                        }
                        R5.c_2 onTestClick = (R5.c_2) remembered;
                        boolean ownerChanged1 = composer.h(viewModel);
                        Object remembered1 = composer.O();
                        if (ownerChanged1 || remembered1 == empty) {
                            // A classId 1 handler casts its argument to Boolean and calls
                            // completeTests with it.
                            remembered1 = new TestSelectionHandler(viewModel, 1);
                            composer.j0(remembered1);
                        }
                        R5.c_2 onRetry = (R5.c_2) remembered1;
                        IndividualDeviceTestItemCompanion companion = IndividualDeviceTestItem.Companion;
                        // isSelected and isEnabled agree except when no test runs: then every row
                        // is enabled, and only rows whose own type is NONE, if any, are selected.
                        DeviceTestComposables.DeviceTestItemCard(isTablet, isSelected, isEnabled, test, onTestClick, onRetry, composer, 0);
                    } else {
                        // Reached when composer.R returned false; nothing is drawn for this row.
                        composer.U();
                    }
                    return unit;
                }
            case 1:
                {
                    RetryTestViewModel viewModel = (RetryTestViewModel) model;
                    G0.c_2 scope = (G0.c_2) o;
                    int index = (Integer) o1;
                    F_2 composer = (F_2) o2;
                    int changed = (Integer) o3;
                    S5.i_2.e(scope, "$this$items");
                    if ((changed & 0x30) == 0) {
                        changed |= composer.d(index) ? 32 : i1;
                    }
                    if (composer.R(changed & 1, (changed & 0x91) != 144)) {
                        boolean isTablet = ((RetryTestState) state.getValue()).isTablet;
                        boolean isSelected = ((IndividualDeviceTestItem) ((RetryTestState) state.getValue()).individualLordeTor.get(index)).type == ((RetryTestState) state.getValue()).individualCurrentTest.type;
                        // Unlike case 0, a row here is also disabled whenever isActive is false,
                        // even with no test running; type NONE with isActive false gives false.
                        boolean isEnabled = (((RetryTestState) state.getValue()).individualCurrentTest.type == IndividualTestType.NONE
                                || ((IndividualDeviceTestItem) ((RetryTestState) state.getValue()).individualLordeTor.get(index)).type == ((RetryTestState) state.getValue()).individualCurrentTest.type)
                                && ((RetryTestState) state.getValue()).isActive;
                        IndividualDeviceTestItem test = (IndividualDeviceTestItem) ((RetryTestState) state.getValue()).individualLordeTor.get(index);
                        boolean ownerChanged = composer.h(viewModel);
                        Object remembered = composer.O();
                        if (ownerChanged || remembered == empty) {
                            // Three callbacks are obtained in turn, each with its own h, O and j0
                            // sequence: RetryTestCallback 0, RetryTestAction 1, then
                            // RetryTestCallback 1.
                            remembered = new RetryTestCallback(viewModel, 0);
                            composer.j0(remembered);
                        }
                        R5.c_2 onTestClick = (R5.c_2) remembered;
                        boolean ownerChanged1 = composer.h(viewModel);
                        Object remembered1 = composer.O();
                        if (ownerChanged1 || remembered1 == empty) {
                            remembered1 = new RetryTestAction(viewModel, 1);
                            composer.j0(remembered1);
                        }
                        // This second callback is cast to R5.a_2, not R5.c_2 like the other two.
                        R5.a_2 onRetry = (R5.a_2) remembered1;
                        boolean ownerChanged2 = composer.h(viewModel);
                        Object remembered2 = composer.O();
                        if (ownerChanged2 || remembered2 == empty) {
                            remembered2 = new RetryTestCallback(viewModel, 1);
                            composer.j0(remembered2);
                        }
                        R5.c_2 onComplete = (R5.c_2) remembered2;
                        IndividualDeviceTestItemCompanion companion = IndividualDeviceTestItem.Companion;
                        DeviceTestRetryCards.RetryTestItemCard(isTablet, isSelected, isEnabled, test, onTestClick, onRetry, onComplete, composer, 0);
                    } else {
                        composer.U();
                    }
                    return unit;
                }
            case 2:
                {
                    TestGridViewModel viewModel = (TestGridViewModel) model;
                    // The two grid cases take an H0.k scope instead of G0.c_2.
                    H0.k scope = (H0.k) o;
                    int index = (Integer) o1;
                    F_2 composer = (F_2) o2;
                    int changed = (Integer) o3;
                    S5.i_2.e(scope, "$this$items");
                    if ((changed & 0x30) == 0) {
                        changed |= composer.d(index) ? 32 : i1;
                    }
                    if (composer.R(changed & 1, (changed & 0x91) != 144)) {
                        // Only the item and one click callback are passed on; this row gets no
                        // tablet, selection or enabled flags.
                        IndividualDeviceTestItem test = (IndividualDeviceTestItem) ((TestGridState) state.getValue()).individualLordeTor.get(index);
                        boolean ownerChanged = composer.h(viewModel);
                        Object remembered = composer.O();
                        if (ownerChanged || remembered == empty) {
                            // The same MultiLambda class is built with 8 here and with 15 in the
                            // result grid case.
                            remembered = new MultiLambda(8, viewModel);
                            composer.j0(remembered);
                        }
                        R5.c_2 onClick = (R5.c_2) remembered;
                        IndividualDeviceTestItemCompanion companion = IndividualDeviceTestItem.Companion;
                        DeviceTestListItems.IndividualTestRow(test, onClick, composer, 0);
                    } else {
                        composer.U();
                    }
                    return unit;
                }
            case 3:
                {
                    ExtendedTestViewModel viewModel = (ExtendedTestViewModel) model;
                    G0.c_2 scope = (G0.c_2) o;
                    int index = (Integer) o1;
                    F_2 composer = (F_2) o2;
                    int changed = (Integer) o3;
                    S5.i_2.e(scope, "$this$items");
                    if ((changed & 0x30) == 0) {
                        changed |= composer.d(index) ? 32 : i1;
                    }
                    if (composer.R(changed & 1, (changed & 0x91) != 144)) {
                        boolean isTablet = ((ExtendedTestState) state.getValue()).isTablet;
                        boolean isSelected = ((IndividualDeviceTestItem) ((ExtendedTestState) state.getValue()).individualLordeTor.get(index)).type == ((ExtendedTestState) state.getValue()).individualCurrentTest.type;
                        // isAndroid is read only in this case and is passed to
                        // DeviceTestItemCardExtended between isSelected and isEnabled.
                        boolean isAndroid = ((ExtendedTestState) state.getValue()).isAndroid;
                        boolean isEnabled = ((ExtendedTestState) state.getValue()).individualCurrentTest.type == IndividualTestType.NONE
                                || ((IndividualDeviceTestItem) ((ExtendedTestState) state.getValue()).individualLordeTor.get(index)).type == ((ExtendedTestState) state.getValue()).individualCurrentTest.type;
                        IndividualDeviceTestItem test = (IndividualDeviceTestItem) ((ExtendedTestState) state.getValue()).individualLordeTor.get(index);
                        boolean ownerChanged = composer.h(viewModel);
                        Object remembered = composer.O();
                        if (ownerChanged || remembered == empty) {
                            remembered = new ExtendedTestCallback(viewModel, 0);
                            composer.j0(remembered);
                        }
                        R5.c_2 onTestClick = (R5.c_2) remembered;
                        boolean ownerChanged1 = composer.h(viewModel);
                        Object remembered1 = composer.O();
                        if (ownerChanged1 || remembered1 == empty) {
                            remembered1 = new ExtendedTestCallback(viewModel, 1);
                            composer.j0(remembered1);
                        }
                        R5.c_2 onRetry = (R5.c_2) remembered1;
                        IndividualDeviceTestItemCompanion companion = IndividualDeviceTestItem.Companion;
                        DeviceTestComposables.DeviceTestItemCardExtended(isTablet, isSelected, isAndroid, isEnabled, test, onTestClick, onRetry, composer, 0);
                    } else {
                        composer.U();
                    }
                    return unit;
                }
            // Reached for every classId other than 0 to 3, including negative values.
            default:
                {
                    ResultGridViewModel viewModel = (ResultGridViewModel) model;
                    // This case reads lordeTor (DeviceTestItem), not individualLordeTor, so
                    // index must be in range of that list.
                    P0_2 gridState = (Y_2) state;
                    H0.k scope = (H0.k) o;
                    int index = (Integer) o1;
                    F_2 composer = (F_2) o2;
                    int changed = (Integer) o3;
                    S5.i_2.e(scope, "$this$items");
                    if ((changed & 0x30) == 0) {
                        changed |= composer.d(index) ? 32 : i1;
                    }
                    if (composer.R(changed & 1, (changed & 0x91) != 144)) {
                        // Items here are DeviceTestItem, not IndividualDeviceTestItem, and go to
                        // DeviceTestRow.
                        DeviceTestItem test = (DeviceTestItem) ((ResultGridState) gridState.getValue()).lordeTor.get(index);
                        boolean ownerChanged = composer.h(viewModel);
                        Object remembered = composer.O();
                        if (ownerChanged || remembered == empty) {
                            remembered = new MultiLambda(15, viewModel);
                            composer.j0(remembered);
                        }
                        R5.c_2 onClick = (R5.c_2) remembered;
                        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
                        DeviceTestListItems.DeviceTestRow(test, onClick, composer, 0);
                    } else {
                        composer.U();
                    }
                    return unit;
                }
        }
    }
}
