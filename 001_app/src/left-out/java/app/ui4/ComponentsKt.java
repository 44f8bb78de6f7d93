/*
 * Draws the app's shared Compose screen pieces: bullet labels and instruction lists, logo and
 * spacer images, filled and text buttons, a two-cell switch, a six-cell code entry, a progress
 * bar, a status card and an animated panel over other content. Larger pieces are built from
 * smaller ones here: resultPanel and failureButtons place actionButton, primaryButton and spacer;
 * instructionsWithIcon stacks logoImage over instructionsList, which calls showLabel once per
 * line; toggleSwitch places two textButton cells. Each function checks a bitmask of three-bit
 * groups built from its parameters (footer uses its changed argument directly), then either emits
 * its nodes or calls composer.U(), and last stores a restart lambda holding its arguments in the
 * scope from composer.s(). Values kept between runs sit in composer slots read with O() and
 * written with j0(), and lambdaCache is the only static field, used by codeInput.
 */
package app.ui4;

import A0.m1_2;
import A0.y1_2;

import A1.E_2;
import A1.X_2;
import A1.x_2;

import E0.O;
import E0.Z_2;
import E0.d0_2;
import E0.f0_2;
import E0.g0_2;
import E0.s0_2;
import E0.y_2;

import I0.J_2;

import N1.v_2;

import T1.z_2;

import U1.I0_2;
import U1.k0_2;

import W0.L_2;

import app.dispatch.D0_2;
import app.dispatch.N0_2;
import app.dispatch.O0_2;
import app.dispatch.j0_2;
import app.dispatch.l0_2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.ui2.F_2;
import app.ui2.P0_2;
import app.ui2.Q0_2;
import app.ui2.Y_2;
import app.ui2.m0_2;
import app.ui2.r0_2;

import app.convert.N_2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import n.D_2;

import v0.H_2;
import v0.I_2;
import v0.W_2;
import v0.w_2;

import w0.P_2;

import z6.A_2;

/**
 * Declared abstract and holding only static members, so it is not instantiated; callers use its
 * functions directly.
 */
public abstract class ComponentsKt {
    // Shared composable lambda passed to every code input field.
    public static final n1.d_2 lambdaCache;

    /**
     * Wires a check for screen to the onPermissionResult callback. It holds a factory per Context,
     * a y5.m_2 controller per factory built from the application context, and two states: a result
     * starting at null and a requested flag starting at FALSE. A y1_2 step keyed on screen writes
     * the result; an m1_2 step keyed on the current result value receives onPermissionResult, the
     * requested flag, the controller and screen.
     */
    public static final void requestPermission(y5.c_2 screen, R5.c_2 onPermissionResult, F_2 composer, int changed) {
        S5.i_2.e(onPermissionResult, "onPermissionResult");
        composer.a0(-549895511);
        // Screen's group (bits 0xe) gets 4 or 2 from composer.f on each call, even when the
        // caller's changed bits already describe it, while onPermissionResult below is examined
        // only when its caller bits 0x30 are both zero.
        int dirty = (composer.f(screen) ? 4 : 2) | changed;
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(onPermissionResult) ? 32 : 16;
        }
        // Mask 0x13 keeps bit 0 and the low markers of both groups; the second argument is false
        // only for the pattern 18 (2 | 16), where both parameters got the low marker and bit 0 is
        // clear. When R returns false the else branch runs composer.U() and none of this block
        // executes.
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            composer.Z(-1878005037);
            // The Context is read through composer.j from AndroidCompositionLocals_androidKt.b,
            // and composer.f on it decides whether the held factory below is replaced.
            Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
            composer.Z(479749195);
            boolean contextChanged = composer.f(context);
            Object factorySlot = composer.O();
            d1.c_2 empty = d1.j_2.a;
            // A new A5.c_2 factory replaces the held one when the context check is true or the
            // slot still holds the empty sentinel d1.j_2.a; otherwise the held factory is reused.
            if (contextChanged || factorySlot == empty) {
                factorySlot = new A5.c_2(context);
                composer.j0(factorySlot);
            }
            A5.c_2 controllerFactory = (A5.c_2) factorySlot;
            // These two p(false) calls pair with Z(-1878005037) and Z(479749195) above; each Z in
            // this file is followed by a p on each path through its branch, so adding or removing
            // one needs its partner too.
            composer.p(false);
            composer.p(false);
            boolean factoryChanged = composer.f(controllerFactory);
            Object controllerSlot = composer.O();
            if (factoryChanged || controllerSlot == empty) {
                // The controller is built from the application context reached through the
                // factory's stored Context, and is rebuilt only when the factory instance changes
                // or the slot is empty.
                Context factoryContext = controllerFactory.a;
                S5.i_2.e(factoryContext, "$context");
                Context applicationContext = factoryContext.getApplicationContext();
                S5.i_2.d(applicationContext, "getApplicationContext(...)");
                controllerSlot = new y5.m_2(applicationContext);
                composer.j0(controllerSlot);
            }
            y5.m_2 controller = (y5.m_2) controllerSlot;
            // Both states are created only when their slot is empty and are not replaced later in
            // this function, so the result and the requested flag persist across runs while the
            // slots do.
            Object stateSlot = composer.O();
            if (stateSlot == empty) {
                stateSlot = d1.p_2.v(null);
                composer.j0(stateSlot);
            }
            Y_2 permissionState = (Y_2) stateSlot;
            Object requestedSlot = composer.O();
            if (requestedSlot == empty) {
                requestedSlot = d1.p_2.v(Boolean.FALSE);
                composer.j0(requestedSlot);
            }
            Y_2 requestedState = (Y_2) requestedSlot;
            I6.d_2.e(controller, composer, 0);
            boolean controllerChanged = composer.h(controller);
            int screenBits = dirty & 0xe;
            // screenBits == 4 means screen's group carries the high marker, so the y1_2 step is
            // rebuilt when the screen or the controller has changed; otherwise the held step
            // object is reused.
            boolean checkChanged = controllerChanged | screenBits == 4;
            Object checkSlot = composer.O();
            if (checkChanged || checkSlot == empty) {
                checkSlot = new y1_2(permissionState, controller, screen, null);
                composer.j0(checkSlot);
            }
            // The step goes to d1.p_2.f with screen as its third argument; the result step below
            // passes stateValue in the same position, tying it to whatever value permissionState
            // holds at this run.
            d1.p_2.f((R5.e_2) checkSlot, composer, screen);
            Object stateValue = permissionState.getValue();
            // The result step depends on onPermissionResult's group ((dirty & 0x70) == 32), the
            // controller and the screen; a change in any of them builds a fresh m1_2 with tag 17.
            boolean resultChanged = (dirty & 0x70) == 32 | composer.h(controller) | screenBits == 4;
            Object resultSlot = composer.O();
            if (resultChanged || resultSlot == empty) {
                m1_2 resultEffect = new m1_2(permissionState, onPermissionResult, requestedState, controller, screen, null, 17);
                composer.j0(resultEffect);
                resultSlot = resultEffect;
            }
            d1.p_2.f((R5.e_2) resultSlot, composer, stateValue);
        } else {
            composer.U();
        }
        // A non-null scope gets a G0.i_2 lambda with tag 8 holding the original changed value and
        // both arguments, so a restart repeats this call with the same inputs.
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new G0.i_2(changed, 8, screen, onPermissionResult);
        }
    }

    /**
     * Draws one row holding an optional marker text and the given text, both in the typography's n
     * style at size 14, line height 20, one fixed color and the given alpha.
     */
    public static final void showLabel(boolean showBullet, String text, float alpha, t1.o_2 modifier, F_2 composer, int changed) {
        S5.i_2.e(text, "text");
        composer.a0(-1358668173);
        int dirty;
        // Each group is examined only when the caller left its bits at zero; a caller that already
        // knows a parameter's state passes those bits through unchanged.
        if ((changed & 6) == 0) {
            dirty = (composer.g(showBullet) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(text) ? 32 : 16;
        }
        // The alpha group (0x180) follows the same rule, and 0xc00 is OR'd in for the modifier
        // group without examining it. Under mask 0x493 that leaves bit 1024 set, so the test
        // against 1170 (2 | 16 | 128 | 1024) depends only on bit 0 and the first three groups.
        int flags = ((changed & 0x180) == 0 ? dirty | (composer.c(alpha) ? 256 : 128) : dirty) | 0xc00;
        t1.o_2 usedModifier;
        if (composer.R(flags & 1, (flags & 0x493) != 1170)) {
            t1.f_2 top = t1.b_2.b0;
            f0_2 rowPolicy = d0_2.a(E0.h.a, top, composer, 48);
            int rowHash = Long.hashCode(composer.T);
            m0_2 rowLocals = composer.l();
            t1.l_2 base = t1.l_2.a;
            t1.o_2 rowModifier = t1.a_2.c(composer, base);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            // emit the layout node, then set its policy, locals, key hash and modifier
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(T1.f_2.e, composer, rowPolicy);
            d1.p_2.C(T1.f_2.d, composer, rowLocals);
            Integer rowKey = rowHash;
            d1.p_2.C(T1.f_2.f, composer, rowKey);
            d1.p_2.y(composer, T1.f_2.g);
            d1.p_2.C(T1.f_2.c, composer, rowModifier);
            // The marker shares color, size, line height, alpha and the E0.b_2.s(base, 5, 1)
            // modifier with the main text, so both pieces get identical styling and spacing.
            if (showBullet) {
                composer.Z(1068746758);
                N_2 style = ((N0_2) composer.j(O0_2.a)).n;
                long color = E_2.d(4287927444L);
                long fontSize = P.o_2.q(14);
                long lineHeight = P.o_2.q(20);
                // The flags 24966 and 48 are fixed for the constant marker string, while the main
                // text call below derives its first group from the text parameter.
                D0_2.b("\u2022", x1.h.a(E0.b_2.s(base, 5, 1), alpha), color, fontSize, null, 0L, null, null, lineHeight, 0, false, 0, 0, style,
                        composer, 24966, 48, 129000);
                composer.p(false);
            } else {
                composer.Z(1069099755);
                composer.p(false);
            }
            N_2 style = ((N0_2) composer.j(O0_2.a)).n;
            long color = E_2.d(4287927444L);
            long fontSize = P.o_2.q(14);
            long lineHeight = P.o_2.q(20);
            D0_2.b(text, x1.h.a(E0.b_2.s(base, 5, 1), alpha), color, fontSize, null, 0L, null, null, lineHeight, 0, false, 0, 0, style, composer,
                    flags >> 3 & 0xe | 0x6180, 48, 129000);
            composer.p(true);
            usedModifier = base;
        } else {
            composer.U();
            usedModifier = modifier;
        }
        // ShowLabelLambda captures usedModifier, which is base on the running path and the
        // caller's modifier on the skipped path.
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new ShowLabelLambda(showBullet, text, alpha, usedModifier, changed);
        }
    }

    /**
     * Draws a filled button whose content is the title text in contentColor, with colors built
     * from containerColor, contentColor and disabledColor and a shape from K0.e_2.c. Defaults
     * handled here: enabled true (bit 0x10), a fixed disabled color (bit 0x40) and height 50 (bit
     * 0x400).
     */
    public static final void actionButton(String title, boolean fillWidth, boolean enabled, long containerColor, long disabledColor, y0.u_2 border,
            long contentColor, float width, float height, float cornerRadius, R5.a_2 onClick, F_2 composer, int changed, int changed1,
            int defaults) {
        S5.i_2.e(title, "title");
        S5.i_2.e(onClick, "onClick");
        composer.a0(1944336659);
        // 0x1b0 fills groups 1 and 2 with both marker bits without examining any argument;
        // fillWidth is tracked in group 3 (0xc00) and enabled in group 4, so group numbers here do
        // not follow the Java parameter order.
        int dirty = ((changed & 6) == 0 ? (composer.f(title) ? 4 : 2) | changed : changed) | 0x1b0;
        if ((changed & 0xc00) == 0) {
            dirty |= composer.g(fillWidth) ? 2048 : 1024;
        }
        // set bits in defaults mark parameters left at their default value
        int enabledDefault = defaults & 0x10;
        // With defaults bit 0x10 set, enabled's group gets 0x6000 at once and the argument is not
        // examined; the body then replaces it with true.
        if (enabledDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.g(enabled) ? 16384 : 8192;
        }
        // containerColor fills group 5 (0x30000) through composer.e, the call this file uses for
        // each long-valued parameter, while c serves floats and g booleans.
        if ((0x30000 & changed) == 0) {
            dirty |= composer.e(containerColor) ? 131072 : 65536;
        }
        int disabledColorDefault = defaults & 0x40;
        if (disabledColorDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.e(disabledColor) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.f(border) ? 8388608 : 4194304;
        }
        // contentColor lands in group 8 (0x6000000), and 0x30000000 marks group 9 without
        // examining any value.
        int dirtyColors = ((changed & 0x6000000) == 0 ? dirty | (composer.e(contentColor) ? 67108864 : 33554432) : dirty) | 0x30000000;
        int heightDefault = defaults & 0x400;
        int dirty1;
        if (heightDefault != 0) {
            dirty1 = 6;
        } else {
            // height is the only parameter kept in the second mask dirty1; with its default bit
            // 0x400 set that mask starts at 6 and height becomes 50 in the body.
            dirty1 = (changed1 & 6) == 0 ? changed1 | (composer.c(height) ? 4 : 2) : changed1;
        }
        // 0x30 marks group 1 of dirty1 without examining anything, and onClick's group (0x380) is
        // filled from composer.h.
        int dirtyClick = dirty1 | 0x30 | (composer.h(onClick) ? 256 : 128);
        int noChange = 0;
        // The body runs unless each group in dirtyColors holds the low marker (306783378 is
        // 0x12492492, one low bit for each of groups 0 to 9) with bit 0 clear, and dirtyClick
        // likewise reads 146 (2 | 16 | 128) under 0x93.
        if (composer.R(dirtyColors & 1, (dirtyColors & 0x12492493) != 306783378 || (dirtyClick & 0x93) != 146)) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (disabledColorDefault != 0) {
                // The disabled color is replaced only when defaults bit 0x40 is set; a caller
                // passing 0L with that bit clear gets 0L.
                disabledColor = E_2.d(2573555087L);
            }
            width = 350;
            if (heightDefault != 0) {
                height = 50;
            }
            cornerRadius = 10;
            K0.d_2 shape = K0.e_2.c(cornerRadius);
            a1.c_2 colors = a1.d_2.a(containerColor, contentColor, disabledColor, composer, 8);
            t1.l_2 base = t1.l_2.a;
            // With fillWidth the width part is E0.b_2.F(base, 450) followed by E0.b_2.c, otherwise
            // E0.b_2.E with width; both follow E0.b_2.r(base, 5) and end in E0.b_2.k with height,
            // e.g. 50 when bit 0x400 is set.
            t1.o_2 sized = E0.b_2.k(E0.b_2.r(base, 5).d(fillWidth ? E0.b_2.F(base, 450).d(E0.b_2.c) : E0.b_2.E(base, width)), height);
            N1.t_2.a.getClass();
            t1.o_2 withPointer = v_2.g(sized, v_2.c);
            // onClick's group in dirtyClick is 0x380; the value 256 there marks it as changed and
            // forces a fresh H3.d_2 wrapper (tag 27) even when the slot already holds one.
            int clickChanged = (dirtyClick & 0x380) == 256 ? 1 : noChange;
            Object clickSlot = composer.O();
            if (clickChanged != 0 || clickSlot == d1.j_2.a) {
                clickSlot = new H3.d_2(onClick, 27);
                composer.j0(clickSlot);
            }
            // dirtyColors >> 6 & 0x380 moves enabled from group 4 (0xe000) to group 2, matching
            // enabled as l0_2.a's third argument; dirtyColors >> 3 & 0x380000 moves border from
            // group 7 to group 6, its seventh argument. The content is a TextLambda of title and
            // contentColor under key 91422499.
            l0_2.a((R5.a_2) clickSlot, withPointer, enabled, shape, colors, null, border, null,
                    n1.i_2.d(91422499, new TextLambda(title, contentColor), composer), composer,
                    dirtyColors >> 6 & 0x380 | 0x30000000 | dirtyColors >> 3 & 0x380000, 416);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            // ActionButtonLambda receives enabled, disabledColor, width, height and cornerRadius
            // as they stand after the body, together with the original changed, changed1 and
            // defaults.
            scope.d = new ActionButtonLambda(title, fillWidth, enabled, containerColor, disabledColor, border, contentColor, width, height,
                    cornerRadius, onClick, changed, changed1, defaults);
        }
    }

    /**
     * Lays out a row of two equal cells holding buttons, then an optional text action and an
     * optional spacer image below. Without onAlternative the left cell calls onFail and the right
     * calls onPass; with it, the left cell calls onAlternative, the right calls onFail and onPass
     * gets no button.
     */
    public static final void resultPanel(boolean enabled, boolean showImage, R5.a_2 onFail, R5.a_2 onPass, R5.a_2 onAlternative,
            R5.a_2 onTextAction, F_2 composer, int changed, int defaults) {
        S5.i_2.e(onFail, "onFail");
        S5.i_2.e(onPass, "onPass");
        composer.a0(-1256651271);
        // Defaults bits: 1 enabled (becomes true), 2 showImage (becomes true), 0x10 onAlternative
        // and 0x20 onTextAction (both become null, which drops their buttons).
        int enabledDefault = defaults & 1;
        int dirty;
        if (enabledDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composer.g(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int showImageDefault = defaults & 2;
        if (showImageDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.g(showImage) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onFail) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(onPass) ? 2048 : 1024;
        }
        int alternativeDefault = defaults & 0x10;
        R5.a_2 alternative;
        if (alternativeDefault != 0) {
            dirty |= 0x6000;
            alternative = onAlternative;
        } else if ((changed & 0x6000) == 0) {
            alternative = onAlternative;
            dirty |= composer.h(onAlternative) ? 16384 : 8192;
        } else {
            alternative = onAlternative;
        }
        int textActionDefault = defaults & 0x20;
        R5.a_2 textAction;
        if (textActionDefault != 0) {
            dirty |= 0x30000;
            textAction = onTextAction;
        } else {
            textAction = onTextAction;
            if ((changed & 0x30000) == 0) {
                dirty |= composer.h(onTextAction) ? 131072 : 65536;
            }
        }
        // 74898 is 0x12492, the low marker in groups 0 to 5; the second argument is false only
        // when all six parameters hold it and bit 0 is clear.
        if (composer.R(dirty & 1, (dirty & 0x12493) != 74898)) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            showImage = showImageDefault != 0 ? true : showImage;
            if (alternativeDefault != 0) {
                alternative = null;
            }
            if (textActionDefault != 0) {
                textAction = null;
            }
            E0.d_2 centered = E0.h.e;
            E0.u_2 columnPolicy = E0.s_2.a(centered, t1.b_2.f0, composer, 54);
            int columnHash = Long.hashCode(composer.T);
            m0_2 columnLocals = composer.l();
            t1.l_2 base = t1.l_2.a;
            t1.o_2 columnModifier = t1.a_2.c(composer, base);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            T1.e_2 setPolicy = T1.f_2.e;
            d1.p_2.C(setPolicy, composer, columnPolicy);
            T1.e_2 setLocals = T1.f_2.d;
            d1.p_2.C(setLocals, composer, columnLocals);
            Integer columnKey = columnHash;
            T1.e_2 setKeyHash = T1.f_2.f;
            d1.p_2.C(setKeyHash, composer, columnKey);
            T1.d_2 initNode = T1.f_2.g;
            d1.p_2.y(composer, initNode);
            T1.e_2 setModifier = T1.f_2.c;
            d1.p_2.C(setModifier, composer, columnModifier);
            y_2 fillWidth = E0.b_2.c;
            float spacing = 10;
            // The row spans the width with 10 in three padding positions and 0 in the last; the
            // same 10 later separates the two cells and sets the gap above the text action.
            t1.o_2 rowModifier = E0.b_2.v(fillWidth, spacing, spacing, spacing, 0.0F, 8);
            t1.f_2 top = t1.b_2.b0;
            f0_2 rowPolicy = d0_2.a(centered, top, composer, 6);
            int rowHash = Long.hashCode(composer.T);
            m0_2 rowLocals = composer.l();
            t1.o_2 rowMaterialized = t1.a_2.c(composer, rowModifier);
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(setPolicy, composer, rowPolicy);
            d1.p_2.C(setLocals, composer, rowLocals);
            // D_2.k takes the key hash, setKeyHash and initNode together, in place of the two
            // separate d1.p_2 steps the column above writes out.
            D_2.k(rowHash, composer, setKeyHash, composer, initNode);
            d1.p_2.C(setModifier, composer, rowMaterialized);
            // Both cells use g0_2.a() and a start-arranged row of their own, so the two buttons
            // sit in layout nodes of the same shape.
            t1.o_2 firstCellModifier = g0_2.a();
            E0.q_2 start = E0.h.a;
            f0_2 firstCellPolicy = d0_2.a(start, top, composer, 0);
            int firstCellHash = Long.hashCode(composer.T);
            m0_2 firstCellLocals = composer.l();
            t1.o_2 firstCellMaterialized = t1.a_2.c(composer, firstCellModifier);
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(setPolicy, composer, firstCellPolicy);
            d1.p_2.C(setLocals, composer, firstCellLocals);
            D_2.k(firstCellHash, composer, setKeyHash, composer, initNode);
            d1.p_2.C(setModifier, composer, firstCellMaterialized);
            d1.c_2 empty = d1.j_2.a;
            // The call passes enabled false, but defaults 3606 (0xE16) has bit 0x10 set, so
            // actionButton replaces false with true and this button does not follow the panel's
            // enabled parameter; 115018752 is the fixed changed value for these arguments.
            if (alternative != null) {
                composer.Z(-313638933);
                String label = H.c_2.F(b.i_2.c(), composer);
                long buttonColor = x_2.i;
                long labelColor = E_2.d(4293901319L);
                y0.u_2 outline = y0.n_2.a(1, E_2.d(4293901319L));
                // (dirty & 0xe000) == 16384 marks onAlternative's group as changed, rebuilding the
                // H3.d_2 wrapper with tag 20; each wrapper in this method uses its own tag, 20 to
                // 24.
                int clickChanged = (dirty & 0xe000) == 16384 ? 1 : 0;
                Object clickSlot = composer.O();
                if (clickChanged != 0 || clickSlot == empty) {
                    clickSlot = new H3.d_2(alternative, 20);
                    composer.j0(clickSlot);
                }
                actionButton(label, true, false, buttonColor, buttonColor, outline, labelColor, 0.0F, 0.0F, 0.0F, (R5.a_2) clickSlot, composer,
                        115018752, 0, 3606);
                composer.p(false);
            } else {
                composer.Z(-313151520);
                String label = H.c_2.F(b.i_2.a(), composer);
                long buttonColor = x_2.i;
                long labelColor = E_2.d(4293328907L);
                y0.u_2 outline = y0.n_2.a(1, E_2.d(4293328907L));
                int clickChanged = (dirty & 0x380) == 256 ? 1 : 0;
                Object clickSlot = composer.O();
                if (clickChanged != 0 || clickSlot == empty) {
                    clickSlot = new H3.d_2(onFail, 21);
                    composer.j0(clickSlot);
                }
                R5.a_2 click = (R5.a_2) clickSlot;
                actionButton(label, true, enabled, buttonColor, buttonColor, outline, labelColor, 0.0F, 0.0F, 0.0F, click, composer,
                        dirty << 12 & 0xe000 | 0x6db0c00, 0, 3590);
                composer.p(false);
            }
            composer.p(true);
            // A width-10 gap from E0.b_2.E separates the two cells inside the row.
            E0.b_2.e(composer, E0.b_2.E(base, spacing));
            t1.o_2 secondCellModifier = g0_2.a();
            f0_2 secondCellPolicy = d0_2.a(start, top, composer, 0);
            int secondCellHash = Long.hashCode(composer.T);
            m0_2 secondCellLocals = composer.l();
            t1.o_2 secondCellMaterialized = t1.a_2.c(composer, secondCellModifier);
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(setPolicy, composer, secondCellPolicy);
            d1.p_2.C(setLocals, composer, secondCellLocals);
            D_2.k(secondCellHash, composer, setKeyHash, composer, initNode);
            d1.p_2.C(setModifier, composer, secondCellMaterialized);
            if (alternative != null) {
                composer.Z(1673839255);
                String label = H.c_2.F(b.i_2.a(), composer);
                long buttonColor = x_2.i;
                long labelColor = E_2.d(4293328907L);
                y0.u_2 outline = y0.n_2.a(1, E_2.d(4293328907L));
                int clickChanged = (dirty & 0x380) == 256 ? 1 : 0;
                Object clickSlot = composer.O();
                if (clickChanged != 0 || clickSlot == empty) {
                    clickSlot = new H3.d_2(onFail, 22);
                    composer.j0(clickSlot);
                }
                R5.a_2 click = (R5.a_2) clickSlot;
                actionButton(label, true, enabled, buttonColor, buttonColor, outline, labelColor, 0.0F, 0.0F, 0.0F, click, composer,
                        dirty << 12 & 0xe000 | 0x6db0c00, 0, 3590);
                composer.p(false);
            } else {
                composer.Z(1674367991);
                // The pass button's label comes from b.i_2.W through getValue() rather than a
                // function call like the other labels; its wrapper (tag 23) is rebuilt when
                // onPass's group reads 2048.
                String label = H.c_2.F((A_2) b.i_2.W.getValue(), composer);
                long buttonColor = x_2.i;
                long labelColor = E_2.d(4278232638L);
                y0.u_2 outline = y0.n_2.a(1, E_2.d(4278232638L));
                int clickChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
                Object clickSlot = composer.O();
                if (clickChanged != 0 || clickSlot == empty) {
                    clickSlot = new H3.d_2(onPass, 23);
                    composer.j0(clickSlot);
                }
                R5.a_2 click = (R5.a_2) clickSlot;
                actionButton(label, true, enabled, buttonColor, buttonColor, outline, labelColor, 0.0F, 0.0F, 0.0F, click, composer,
                        dirty << 12 & 0xe000 | 0x6db0c00, 0, 3590);
                composer.p(false);
            }
            composer.p(true);
            composer.p(true);
            // The text action gets a gap of height 10 (E0.b_2.k) and a primaryButton whose
            // defaults 2 selects padding 10 on each side; its wrapper (tag 24) is rebuilt when
            // onTextAction's group (0x70000) reads 131072.
            if (textAction != null) {
                composer.Z(1303393933);
                E0.b_2.e(composer, E0.b_2.k(base, spacing));
                String label = H.c_2.F(b.i_2.b(), composer);
                int clickChanged = (dirty & 0x70000) == 131072 ? 1 : 0;
                Object clickSlot = composer.O();
                if (clickChanged != 0 || clickSlot == empty) {
                    clickSlot = new H3.d_2(textAction, 24);
                    composer.j0(clickSlot);
                }
                primaryButton(label, null, (R5.a_2) clickSlot, composer, 0, 2);
                composer.p(false);
            } else {
                composer.Z(1303657247);
                composer.p(false);
            }
            if (showImage) {
                composer.Z(-512134866);
                // Defaults 3 sets both spacer default bits, giving alpha 0.1 and width 90.
                spacer(0.0F, 0.0F, composer, 0, 3);
            } else {
                composer.Z(1303698911);
            }
            // One p(false) here closes whichever of the two Z groups above was opened, unlike the
            // other branches in this method that close inside each arm.
            composer.p(false);
            composer.p(true);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            // ResultPanelLambda gets alternative and textAction after default handling, so they
            // may be null there even when the caller passed lambdas with the default bits set.
            scope.d = new ResultPanelLambda(enabled, showImage, onFail, onPass, alternative, textAction, changed, defaults);
        }
    }

    /**
     * Draws a padded, clipped box with a fixed background, 240 high when large and 140 otherwise,
     * holding an image sized through E0.b_2.A(.., 170, 120, 3). alpha applies to both the box and
     * the image, a null image falls back to b.c_2.i0, and the image gets an A1.n_2(5, tint) filter
     * with tint x_2.b.
     */
    public static final void logoImage(boolean large, z6.e_2 image, float alpha, F_2 composer, int changed) {
        composer.a0(626222129);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(large) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(image) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.c(alpha) ? 256 : 128;
        }
        // 146 is 2 | 16 | 128, the low marker for large, image and alpha together.
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            E0.d_2 centered = E0.h.e;
            t1.f_2 centerVertically = t1.b_2.c0;
            float boxHeight = large ? 240 : 140;
            t1.l_2 base = t1.l_2.a;
            t1.o_2 heightModifier = E0.b_2.k(base, boxHeight);
            float padding = 10;
            // Applied in order: height, padding 10, E0.b_2.c, clip with K0.e_2.c(15), background,
            // then alpha through x1.h.a.
            t1.o_2 boxModifier = x1.h.a(y0.n_2.f(x1.h.b(E0.b_2.r(heightModifier, padding).d(E0.b_2.c), K0.e_2.c(15)), E_2.d(4294243572L),
                    E_2.b), alpha);
            f0_2 rowPolicy = d0_2.a(centered, centerVertically, composer, 54);
            int rowHash = Long.hashCode(composer.T);
            m0_2 rowLocals = composer.l();
            t1.o_2 rowModifier = t1.a_2.c(composer, boxModifier);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(T1.f_2.e, composer, rowPolicy);
            d1.p_2.C(T1.f_2.d, composer, rowLocals);
            Integer rowKey = rowHash;
            d1.p_2.C(T1.f_2.f, composer, rowKey);
            d1.p_2.y(composer, T1.f_2.g);
            d1.p_2.C(T1.f_2.c, composer, rowModifier);
            // image == null selects b.c_2.i0; the chosen image goes through z6.l_2.a and is drawn
            // with an empty second argument and R1.h.a.
            F1.b_2 painter = z6.l_2.a(image == null ? (z6.e_2) b.c_2.i0.getValue() : image, composer, 0);
            long tint = x_2.b;
            A1.n_2 colorFilter = new A1.n_2(5, tint);
            y0.n_2.c(painter, "", x1.h.a(E0.b_2.A(E0.b_2.r(base, padding), 170, 120, 3), alpha), null, R1.h.a, 0.0F, colorFilter, composer,
                    1597496, 40);
            composer.p(true);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new LogoImageLambda(large, image, alpha, changed);
        }
    }

    /**
     * Draws a padded full-width column with an optional note row and then one showLabel row per
     * non-empty trimmed line of instructions. Defaults bits: 1 hideFirstBullet (false), 4 alpha
     * (1.0), 8 note (""); an empty note, defaulted or passed, drops the note row.
     */
    public static final void instructionsList(boolean hideFirstBullet, String instructions, float alpha, String note, F_2 composer, int changed,
            int defaults) {
        t1.e_2 start = t1.b_2.e0;
        S5.i_2.e(instructions, "instructions");
        composer.a0(-290098439);
        int hideDefault = defaults & 1;
        int dirty;
        if (hideDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composer.g(hideFirstBullet) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(instructions) ? 32 : 16;
        }
        int alphaDefault = defaults & 4;
        if (alphaDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.c(alpha) ? 256 : 128;
        }
        int noteDefault = defaults & 8;
        String noteText;
        if (noteDefault != 0) {
            dirty |= 0xc00;
            noteText = note;
        } else if ((changed & 0xc00) == 0) {
            noteText = note;
            dirty |= composer.f(note) ? 2048 : 1024;
        } else {
            noteText = note;
        }
        // 1170 is 0x492, the low marker for groups 0 to 3: hideFirstBullet, instructions, alpha
        // and note.
        if (composer.R(dirty & 1, (dirty & 0x493) != 1170)) {
            if (hideDefault != 0) {
                hideFirstBullet = false;
            }
            if (alphaDefault != 0) {
                alpha = 1.0F;
            }
            if (noteDefault != 0) {
                noteText = "";
            }
            E0.c_2 top = E0.h.c;
            float padding = 10;
            t1.l_2 base = t1.l_2.a;
            t1.o_2 columnModifier = E0.b_2.r(base, padding).d(E0.b_2.c);
            E0.u_2 columnPolicy = E0.s_2.a(top, start, composer, 54);
            int columnHash = Long.hashCode(composer.T);
            m0_2 columnLocals = composer.l();
            t1.o_2 columnMaterialized = t1.a_2.c(composer, columnModifier);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(T1.f_2.e, composer, columnPolicy);
            d1.p_2.C(T1.f_2.d, composer, columnLocals);
            Integer columnKey = columnHash;
            d1.p_2.C(T1.f_2.f, composer, columnKey);
            d1.p_2.y(composer, T1.f_2.g);
            d1.p_2.C(T1.f_2.c, composer, columnMaterialized);
            // split the instructions into lines, trim them and drop the empty ones
            a6.c_2 lines = new a6.c_2(instructions);
            Iterable lineList;
            // The line list takes one of three forms: E5.u_2.S for no lines, w.g_2.z(first) for
            // one line, and an ArrayList for two or more; only the iteration below reads it.
            if (!lines.hasNext()) {
                lineList = E5.u_2.S;
            } else {
                Object first = lines.next();
                if (!lines.hasNext()) {
                    lineList = w.g_2.z(first);
                } else {
                    ArrayList collected = new ArrayList<>();
                    collected.add(first);
                    while (lines.hasNext()) {
                        collected.add(lines.next());
                    }
                    lineList = collected;
                }
            }
            ArrayList trimmed = new ArrayList<>(E5.n_2.X(lineList, 10));
            for (String line : (Iterable<String>) lineList) {
                trimmed.add(a6.g_2.e0(line).toString());
            }
            // Trace: lines "  a", "" and " b " trim to "a", "" and "b", and the empty middle entry
            // is dropped here, leaving two labels.
            ArrayList nonEmpty = new ArrayList<>();
            int size = trimmed.size();
            int index = 0;
            while (index < size) {
                Object item = trimmed.get(index);
                index++;
                if (((String) item).length() > 0) {
                    nonEmpty.add(item);
                }
            }
            // An inner column padded by 10 holds both the note row and the labels, nested inside
            // the outer padded column.
            t1.o_2 innerModifier = E0.b_2.r(base, padding);
            E0.u_2 innerPolicy = E0.s_2.a(E0.h.c, start, composer, 0);
            int innerHash = Long.hashCode(composer.T);
            m0_2 innerLocals = composer.l();
            t1.o_2 innerMaterialized = t1.a_2.c(composer, innerModifier);
            T1.g_2.O.getClass();
            z_2 innerConstructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(innerConstructor);
            } else {
                composer.m0();
            }
            T1.e_2 setPolicy = T1.f_2.e;
            d1.p_2.C(setPolicy, composer, innerPolicy);
            T1.e_2 setLocals = T1.f_2.d;
            d1.p_2.C(setLocals, composer, innerLocals);
            Integer innerKey = innerHash;
            T1.e_2 setKeyHash = T1.f_2.f;
            d1.p_2.C(setKeyHash, composer, innerKey);
            T1.d_2 initNode = T1.f_2.g;
            d1.p_2.y(composer, initNode);
            T1.e_2 setModifier = T1.f_2.c;
            d1.p_2.C(setModifier, composer, innerMaterialized);
            // The note row shows the b.c_2.b image at size 20 followed by noteText in style n,
            // size 14, line height 20; dirty >> 9 & 0xe moves note's group 3 bits into group 0 for
            // D0_2.b's first argument.
            if (noteText.length() > 0) {
                composer.Z(-1989458881);
                f0_2 rowPolicy = d0_2.a(E0.h.a, t1.b_2.c0, composer, 54);
                int rowHash = Long.hashCode(composer.T);
                m0_2 rowLocals = composer.l();
                t1.o_2 rowMaterialized = t1.a_2.c(composer, base);
                composer.c0();
                if (composer.S) {
                    composer.k(innerConstructor);
                } else {
                    composer.m0();
                }
                d1.p_2.C(setPolicy, composer, rowPolicy);
                d1.p_2.C(setLocals, composer, rowLocals);
                D_2.k(rowHash, composer, setKeyHash, composer, initNode);
                d1.p_2.C(setModifier, composer, rowMaterialized);
                y0.n_2.c(z6.l_2.a((z6.e_2) b.c_2.b.getValue(), composer, 0), "", E0.b_2.x(base, 20), null, null, 0.0F, null, composer,
                        440, 120);
                N_2 style = ((N0_2) composer.j(O0_2.a)).n;
                long fontSize = P.o_2.q(14);
                long lineHeight = P.o_2.q(20);
                long color = E_2.d(4287927444L);
                D0_2.b(noteText, E0.b_2.r(base, padding), color, fontSize, null, 0L, null, null, lineHeight, 0, false, 3, 0, style, composer,
                        0xe & dirty >> 9 | 0x61b0, 24624, 112616);
                composer.p(true);
                composer.p(false);
            } else {
                composer.Z(-1988638187);
                composer.p(false);
            }
            composer.Z(-64148647);
            int count = nonEmpty.size();
            int position = 0;
            int lineIndex = 0;
            while (position < count) {
                Object line = nonEmpty.get(position);
                position++;
                int nextIndex = lineIndex + 1;
                if (lineIndex < 0) {
                    w.g_2.R();
                    throw null;
                }
                // The marker is hidden only at index 0 when hideFirstBullet is true: with lines
                // "a" and "b", "a" has no marker and "b" has one. dirty & 0x380 passes alpha's
                // group 2 bits unchanged because alpha is also showLabel's third argument.
                showLabel(lineIndex != 0 || !hideFirstBullet, (String) line, alpha, null, composer, dirty & 0x380);
                lineIndex = nextIndex;
            }
            composer.p(false);
            composer.p(true);
            composer.p(true);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            // InstructionsLambda captures noteText after the default step, so with bit 8 set it
            // holds "" rather than the passed note.
            scope.d = new InstructionsLambda(hideFirstBullet, instructions, alpha, noteText, changed, defaults);
        }
    }

    /**
     * Draws a padded column with a failure button, an optional text action under a 10-high gap,
     * and then the spacer image at its defaults. Defaults 3670 (0xE56) include bits 0x10 and 0x40,
     * so actionButton turns the passed false into true and replaces the 0L disabled color with its
     * fixed one.
     */
    public static final void failureButtons(R5.a_2 onFail, R5.a_2 onTextAction, F_2 composer, int changed, int defaults) {
        S5.i_2.e(onFail, "onFail");
        composer.a0(902838108);
        // onFail's group is filled from composer.h without checking the caller's bits, and the
        // same holds for onTextAction unless its default bit 2 is set.
        int dirty = changed | (composer.h(onFail) ? 4 : 2);
        int textActionDefault = defaults & 2;
        R5.a_2 textAction;
        int dirtyAll;
        if (textActionDefault != 0) {
            dirtyAll = dirty | 0x30;
            textAction = onTextAction;
        } else {
            textAction = onTextAction;
            dirtyAll = dirty | (composer.h(onTextAction) ? 32 : 16);
        }
        R5.a_2 usedTextAction;
        if (composer.R(dirtyAll & 1, (dirtyAll & 0x13) != 18)) {
            // With default bit 2 set, onTextAction becomes null here, which removes the text
            // action below.
            R5.a_2 resolvedTextAction = textActionDefault != 0 ? null : textAction;
            E0.d_2 centered = E0.h.e;
            t1.e_2 centerHorizontally = t1.b_2.f0;
            y_2 fillWidth = E0.b_2.c;
            float padding = 10;
            t1.o_2 columnModifier = E0.b_2.v(fillWidth, padding, padding, padding, 0.0F, 8);
            E0.u_2 columnPolicy = E0.s_2.a(centered, centerHorizontally, composer, 54);
            int columnHash = Long.hashCode(composer.T);
            m0_2 columnLocals = composer.l();
            t1.o_2 columnMaterialized = t1.a_2.c(composer, columnModifier);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(T1.f_2.e, composer, columnPolicy);
            d1.p_2.C(T1.f_2.d, composer, columnLocals);
            Integer columnKey = columnHash;
            d1.p_2.C(T1.f_2.f, composer, columnKey);
            d1.p_2.y(composer, T1.f_2.g);
            d1.p_2.C(T1.f_2.c, composer, columnMaterialized);
            String label = H.c_2.F(b.i_2.a(), composer);
            long buttonColor = x_2.i;
            long labelColor = E_2.d(4293328907L);
            y0.u_2 outline = y0.n_2.a(1, E_2.d(4293328907L));
            // The onFail wrapper is a ScreenLambdaWrapper with tag 1 and the text action's one
            // uses tag 0; each is rebuilt when its group reads changed, 4 in group 0 and 32 in
            // group 1.
            int failChanged = (dirtyAll & 0xe) == 4 ? 1 : 0;
            Object failSlot = composer.O();
            d1.c_2 empty = d1.j_2.a;
            if (failChanged != 0 || failSlot == empty) {
                failSlot = new ScreenLambdaWrapper(onFail, 1);
                composer.j0(failSlot);
            }
            actionButton(label, true, false, buttonColor, 0L, outline, labelColor, 0.0F, 0.0F, 0.0F, (R5.a_2) failSlot, composer, 113445888, 0,
                    3670);
            if (resolvedTextAction != null) {
                composer.Z(588607390);
                E0.b_2.e(composer, E0.b_2.k(t1.l_2.a, padding));
                String actionLabel = H.c_2.F(b.i_2.b(), composer);
                int actionChanged = (dirtyAll & 0x70) == 32 ? 1 : 0;
                Object actionSlot = composer.O();
                if (actionChanged == 0 && actionSlot != empty) {
                    usedTextAction = resolvedTextAction;
                } else {
                    usedTextAction = resolvedTextAction;
                    actionSlot = new ScreenLambdaWrapper(usedTextAction, 0);
                    composer.j0(actionSlot);
                }
                primaryButton(actionLabel, null, (R5.a_2) actionSlot, composer, 0, 2);
                composer.p(false);
            } else {
                usedTextAction = resolvedTextAction;
                composer.Z(588870704);
                composer.p(false);
            }
            composer.p(true);
            spacer(0.0F, 0.0F, composer, 0, 3);
        } else {
            composer.U();
            // On the skipped path usedTextAction keeps the caller's value while the running path
            // stores the defaulted one; r4.a_2 (tag 1) receives whichever applies.
            usedTextAction = textAction;
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new r4.a_2(onFail, usedTextAction, changed, defaults, 1);
        }
    }

    /**
     * Draws a column with a title and, when non-empty, a subtitle below it. With trailing content
     * the title sits in a weighted row beside that content inside a spaceBetween row; without it
     * the title is drawn alone. Defaults bits: 4 titleAlpha (1.0), 8 subtitleAlpha (1.0), 0x10
     * trailing (null).
     */
    public static final void titleSection(String title, String subtitle, float titleAlpha, float subtitleAlpha, R5.e_2 trailing, F_2 composer,
            int changed, int defaults) {
        S5.i_2.e(title, "title");
        S5.i_2.e(subtitle, "subtitle");
        composer.a0(1702699014);
        // title's group is filled from composer.f regardless of the caller's bits, unlike subtitle
        // below.
        int dirty = (composer.f(title) ? 4 : 2) | changed;
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(subtitle) ? 32 : 16;
        }
        int titleAlphaDefault = defaults & 4;
        if (titleAlphaDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.c(titleAlpha) ? 256 : 128;
        }
        int subtitleAlphaDefault = defaults & 8;
        if (subtitleAlphaDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.c(subtitleAlpha) ? 2048 : 1024;
        }
        int trailingDefault = defaults & 0x10;
        R5.e_2 trailingContent;
        if (trailingDefault != 0) {
            dirty |= 0x6000;
            trailingContent = trailing;
        } else if ((changed & 0x6000) == 0) {
            trailingContent = trailing;
            dirty |= composer.h(trailing) ? 16384 : 8192;
        } else {
            trailingContent = trailing;
        }
        // 9362 is 0x2492, the low marker for groups 0 to 4.
        if (composer.R(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (titleAlphaDefault != 0) {
                titleAlpha = 1.0F;
            }
            if (subtitleAlphaDefault != 0) {
                subtitleAlpha = 1.0F;
            }
            if (trailingDefault != 0) {
                trailingContent = null;
            }
            E0.c_2 top = E0.h.c;
            t1.e_2 start = t1.b_2.e0;
            y_2 fillWidth = E0.b_2.c;
            float padding = 10;
            t1.o_2 columnModifier = E0.b_2.r(fillWidth, padding);
            E0.u_2 columnPolicy = E0.s_2.a(top, start, composer, 54);
            int columnHash = Long.hashCode(composer.T);
            m0_2 columnLocals = composer.l();
            t1.o_2 columnMaterialized = t1.a_2.c(composer, columnModifier);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            T1.e_2 setPolicy = T1.f_2.e;
            d1.p_2.C(setPolicy, composer, columnPolicy);
            T1.e_2 setLocals = T1.f_2.d;
            d1.p_2.C(setLocals, composer, columnLocals);
            Integer columnKey = columnHash;
            T1.e_2 setKeyHash = T1.f_2.f;
            d1.p_2.C(setKeyHash, composer, columnKey);
            T1.d_2 initNode = T1.f_2.g;
            d1.p_2.y(composer, initNode);
            T1.e_2 setModifier = T1.f_2.c;
            d1.p_2.C(setModifier, composer, columnMaterialized);
            t1.l_2 base = t1.l_2.a;
            if (trailingContent != null) {
                composer.Z(-826342788);
                E0.d_2 spaceBetween = E0.h.f;
                t1.f_2 centerVertically = t1.b_2.c0;
                f0_2 rowPolicy = d0_2.a(spaceBetween, centerVertically, composer, 54);
                int rowHash = Long.hashCode(composer.T);
                m0_2 rowLocals = composer.l();
                t1.o_2 rowMaterialized = t1.a_2.c(composer, fillWidth);
                composer.c0();
                if (composer.S) {
                    composer.k(constructor);
                } else {
                    composer.m0();
                }
                d1.p_2.C(setPolicy, composer, rowPolicy);
                d1.p_2.C(setLocals, composer, rowLocals);
                D_2.k(rowHash, composer, setKeyHash, composer, initNode);
                d1.p_2.C(setModifier, composer, rowMaterialized);
                E0.q_2 startArrangement = E0.h.a;
                if (!(1.0F > 0.0)) {
                    F0.a_2.a("invalid weight; must be greater than zero");
                }
                O weight = new O(1.0F, true);
                f0_2 titleRowPolicy = d0_2.a(startArrangement, centerVertically, composer, 54);
                int titleRowHash = Long.hashCode(composer.T);
                m0_2 titleRowLocals = composer.l();
                t1.o_2 titleRowMaterialized = t1.a_2.c(composer, weight);
                composer.c0();
                if (composer.S) {
                    composer.k(constructor);
                } else {
                    composer.m0();
                }
                d1.p_2.C(setPolicy, composer, titleRowPolicy);
                d1.p_2.C(setLocals, composer, titleRowLocals);
                D_2.k(titleRowHash, composer, setKeyHash, composer, initNode);
                d1.p_2.C(setModifier, composer, titleRowMaterialized);
                N_2 style = ((N0_2) composer.j(O0_2.a)).h;
                long color = E_2.d(4282598211L);
                long fontSize = P.o_2.q(20);
                // With trailing content the title call passes 2 and 1 where the plain call passes
                // 0 and 0, and different trailing flags (24960, 110568 versus 0, 131048), so the
                // two title forms differ in those settings.
                D0_2.b(title, x1.h.a(E0.b_2.r(base, padding), titleAlpha), color, fontSize, null, 0L, null, null, 0L, 2, false, 1, 0, style,
                        composer, dirty & 0xe | 0x6180, 24960, 110568);
                composer.p(true);
                // trailing's group 4 bits (0xe000) shifted right by 12 become its group 0, giving
                // the content lambda its own changed value; it runs inside the outer row after the
                // title row closes.
                trailingContent.d(composer, dirty >> 12 & 0xe);
                composer.p(true);
                composer.p(false);
            } else {
                composer.Z(-825371558);
                N_2 style = ((N0_2) composer.j(O0_2.a)).h;
                long color = E_2.d(4282598211L);
                long fontSize = P.o_2.q(20);
                D0_2.b(title, x1.h.a(E0.b_2.r(base, padding), titleAlpha), color, fontSize, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                        composer, dirty & 0xe | 0x6180, 0, 131048);
                composer.p(false);
            }
            if (subtitle.length() > 0) {
                composer.Z(-825013167);
                N_2 style = ((N0_2) composer.j(O0_2.a)).n;
                long color = E_2.d(4287927444L);
                long fontSize = P.o_2.q(14);
                long lineHeight = P.o_2.q(19);
                // dirty >> 3 & 0xe moves subtitle's group 1 into group 0 for D0_2.b's first
                // argument; the subtitle uses size 14 and line height 19.
                D0_2.b(subtitle, x1.h.a(E0.b_2.r(base, padding), subtitleAlpha), color, fontSize, null, 0L, null, null, lineHeight, 0, false,
                        0, 0, style, composer, dirty >> 3 & 0xe | 0x6180, 48, 129000);
                composer.p(false);
            } else {
                composer.Z(-824675546);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new TitleSectionLambda(title, subtitle, titleAlpha, subtitleAlpha, trailingContent, changed, defaults);
        }
    }

    /**
     * Stacks logoImage and instructionsList in a padded column with one shared alpha; the list
     * gets its hideFirstBullet default, false. Defaults bits: 8 note (""), 0x10 alpha (1.0).
     */
    public static final void instructionsWithIcon(boolean large, z6.e_2 image, String instructions, String note, float alpha, F_2 composer,
            int changed, int defaults) {
        S5.i_2.e(instructions, "instructions");
        composer.a0(1676554568);
        // large, image and instructions fill groups 0 to 2 from composer calls without checking
        // the caller's bits.
        int dirty = (composer.g(large) ? 4 : 2) | changed | (composer.f(image) ? 32 : 16) | (composer.f(instructions) ? 256 : 128);
        int noteDefault = defaults & 8;
        int dirtyNote;
        String noteText;
        if (noteDefault != 0) {
            dirtyNote = dirty | 0xc00;
            noteText = note;
        } else {
            noteText = note;
            dirtyNote = dirty | (composer.f(note) ? 2048 : 1024);
        }
        int alphaDefault = defaults & 0x10;
        if (alphaDefault != 0) {
            dirtyNote |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirtyNote |= composer.c(alpha) ? 16384 : 8192;
        }
        if (composer.R(dirtyNote & 1, (dirtyNote & 0x2493) != 9362)) {
            if (noteDefault != 0) {
                noteText = "";
            }
            if (alphaDefault != 0) {
                alpha = 1.0F;
            }
            E0.c_2 top = E0.h.c;
            t1.e_2 start = t1.b_2.e0;
            t1.o_2 columnModifier = E0.b_2.r(E0.b_2.c, 10);
            E0.u_2 columnPolicy = E0.s_2.a(top, start, composer, 54);
            int columnHash = Long.hashCode(composer.T);
            m0_2 columnLocals = composer.l();
            t1.o_2 columnMaterialized = t1.a_2.c(composer, columnModifier);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(T1.f_2.e, composer, columnPolicy);
            d1.p_2.C(T1.f_2.d, composer, columnLocals);
            Integer columnKey = columnHash;
            d1.p_2.C(T1.f_2.f, composer, columnKey);
            d1.p_2.y(composer, T1.f_2.g);
            d1.p_2.C(T1.f_2.c, composer, columnMaterialized);
            // alpha's group 4 (0xe000) shifted right by 6 lands in group 2 (0x380), where both
            // logoImage and instructionsList read alpha; a changed alpha (16384) becomes 256.
            int alphaBits = dirtyNote >> 6 & 0x380;
            // dirtyNote & 0x7e keeps groups 0 and 1 (large, image), which are also logoImage's
            // first two parameters, and drops bit 0.
            logoImage(large, image, alpha, composer, dirtyNote & 0x7e | alphaBits);
            // instructions moves from group 2 to group 1 (>> 3 & 0x70), note stays in group 3 (&
            // 0x1c00), and defaults 1 sets hideFirstBullet to false.
            instructionsList(false, instructions, alpha, noteText, composer, dirtyNote >> 3 & 0x70 | alphaBits | dirtyNote & 0x1c00, 1);
            composer.p(true);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new InstructionsIconLambda(large, image, instructions, noteText, alpha, changed, defaults);
        }
    }

    /**
     * Fills the screen with a column in x_2.e that places an upper column, with background and
     * optional insets padding, above a centered lower column. content goes into the upper column
     * and bottomContent into the lower, both called with the constant 6 as changed. Defaults bits:
     * 1 applyInsets (true), 2 background (x_2.i).
     */
    public static final void actionRow(boolean applyInsets, long background, R5.e_2 content, R5.e_2 bottomContent, F_2 composer, int changed,
            int defaults) {
        Integer contentChanged = 6;
        composer.a0(197303191);
        int insetsDefault = defaults & 1;
        int dirty;
        if (insetsDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composer.g(applyInsets) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int backgroundDefault = defaults & 2;
        if (backgroundDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.e(background) ? 32 : 16;
        }
        // The 1170 test covers groups 0 to 3, but only groups 0 and 1 are filled here; groups 2
        // and 3, for the two content lambdas, come solely from the caller's changed bits.
        if (composer.R(dirty & 1, (dirty & 0x493) != 1170)) {
            if (insetsDefault != 0) {
                applyInsets = true;
            }
            if (backgroundDefault != 0) {
                background = x_2.i;
            }
            E0.d_2 spaceBetween = E0.h.f;
            t1.e_2 centerHorizontally = t1.b_2.f0;
            y_2 fillSize = E0.b_2.d;
            long rootColor = x_2.e;
            A1.O rectangle = E_2.b;
            t1.o_2 rootModifier = y0.n_2.f(fillSize, rootColor, rectangle);
            E0.u_2 rootPolicy = E0.s_2.a(spaceBetween, centerHorizontally, composer, 54);
            int rootHash = Long.hashCode(composer.T);
            m0_2 rootLocals = composer.l();
            t1.o_2 rootMaterialized = t1.a_2.c(composer, rootModifier);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            T1.e_2 setPolicy = T1.f_2.e;
            d1.p_2.C(setPolicy, composer, rootPolicy);
            T1.e_2 setLocals = T1.f_2.d;
            d1.p_2.C(setLocals, composer, rootLocals);
            Integer rootKey = rootHash;
            T1.e_2 setKeyHash = T1.f_2.f;
            d1.p_2.C(setKeyHash, composer, rootKey);
            T1.d_2 initNode = T1.f_2.g;
            d1.p_2.y(composer, initNode);
            T1.e_2 setModifier = T1.f_2.c;
            d1.p_2.C(setModifier, composer, rootMaterialized);
            E0.c_2 top = E0.h.c;
            t1.e_2 start = t1.b_2.e0;
            t1.l_2 base = t1.l_2.a;
            // E0.v_2.a(base, 1.0F) comes before the background, and the insets modifier chosen
            // below is appended after both.
            t1.o_2 contentModifier = y0.n_2.f(E0.v_2.a(base, 1.0F), background, rectangle);
            t1.o_2 insetsModifier;
            if (applyInsets) {
                composer.Z(1142416430);
                WeakHashMap insetsCache = s0_2.w;
                E0.a_2 firstInsets = E0.q_2.f(composer).f;
                E0.a_2 secondInsets = E0.q_2.f(composer).b;
                // With applyInsets the padding is E0.l0_2 over the f and b fields of
                // E0.q_2.f(composer); without it base is appended instead.
                insetsModifier = E0.b_2.G(base, new E0.l0_2(firstInsets, secondInsets));
                composer.p(false);
            } else {
                composer.Z(1142553853);
                composer.p(false);
                insetsModifier = base;
            }
            t1.o_2 paddedContent = contentModifier.d(insetsModifier);
            E0.u_2 contentPolicy = E0.s_2.a(top, start, composer, 54);
            int contentHash = Long.hashCode(composer.T);
            m0_2 contentLocals = composer.l();
            t1.o_2 contentMaterialized = t1.a_2.c(composer, paddedContent);
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(setPolicy, composer, contentPolicy);
            d1.p_2.C(setLocals, composer, contentLocals);
            D_2.k(contentHash, composer, setKeyHash, composer, initNode);
            d1.p_2.C(setModifier, composer, contentMaterialized);
            content.d(composer, contentChanged);
            composer.p(true);
            E0.u_2 bottomPolicy = E0.s_2.a(E0.h.e, centerHorizontally, composer, 54);
            int bottomHash = Long.hashCode(composer.T);
            m0_2 bottomLocals = composer.l();
            t1.o_2 bottomMaterialized = t1.a_2.c(composer, base);
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(setPolicy, composer, bottomPolicy);
            d1.p_2.C(setLocals, composer, bottomLocals);
            D_2.k(bottomHash, composer, setKeyHash, composer, initNode);
            d1.p_2.C(setModifier, composer, bottomMaterialized);
            bottomContent.d(composer, contentChanged);
            composer.p(true);
            composer.p(true);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new ActionRowLambda(applyInsets, background, content, bottomContent, changed, defaults);
        }
    }

    /**
     * Draws a size-filling button whose content is text in textStyle, with the given shape and
     * containerColor, elevation from a1.d_2.b(30, 0) and content padding from E0.b_2.b(10, 0, 2).
     * Defaults bit 2 lets style come from the typography's n field.
     */
    public static final void textButton(String text, N_2 style, K0.d_2 shape, long containerColor, R5.a_2 onClick, F_2 composer, int changed,
            int defaults) {
        composer.a0(-312994632);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        N_2 textStyle;
        if ((changed & 0x30) == 0) {
            int styleBits;
            // With style's default bit set its group gets 16 without examining the argument, which
            // may be null, as toggleSwitch passes it.
            if ((defaults & 2) == 0) {
                textStyle = style;
                if (composer.f(style)) {
                    styleBits = 32;
                } else {
                    styleBits = 16;
                }
            } else {
                textStyle = style;
                styleBits = 16;
            }
            dirty |= styleBits;
        } else {
            textStyle = style;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(shape) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.e(containerColor) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.h(onClick) ? 16384 : 8192;
        }
        int clickFlag = 1;
        if (composer.R(dirty & 1, (dirty & 0x2493) != 9362)) {
            composer.W();
            // W() and q() bracket the default step: when changed bit 0 is set and composer.A() is
            // false the caller's values are kept and only style's group bits are cleared;
            // otherwise style is read from the typography when its default bit is set.
            if ((changed & 1) != 0 && !composer.A()) {
                composer.U();
                if ((defaults & 2) != 0) {
                    dirty &= ~0x70;
                }
            } else if ((defaults & 2) != 0) {
                textStyle = ((N0_2) composer.j(O0_2.a)).n;
                dirty &= ~0x70;
            }
            composer.q();
            a1.f_2 elevation = a1.d_2.b(30, 0);
            Z_2 contentPadding = E0.b_2.b(10, 0.0F, 2);
            a1.c_2 colors = a1.d_2.a(containerColor, x_2.e, 0L, composer, 12);
            y_2 fillSize = E0.b_2.d;
            N1.t_2.a.getClass();
            t1.o_2 withPointer = v_2.g(fillSize, v_2.c);
            // 16384 in group 4 (0xe000) marks onClick as changed and rebuilds the H3.d_2 wrapper
            // with tag 25.
            int clickChanged = (0xe000 & dirty) != 16384 ? 0 : clickFlag;
            Object clickSlot = composer.O();
            if (clickChanged != 0 || clickSlot == d1.j_2.a) {
                clickSlot = new H3.d_2(onClick, 25);
                composer.j0(clickSlot);
            }
            // dirty << 3 & 0x1c00 moves shape from group 2 into group 3, matching shape as
            // l0_2.a's fourth argument; the content is an L_2 with tag 2 over text and textStyle.
            l0_2.a((R5.a_2) clickSlot, withPointer, false, shape, colors, elevation, null, contentPadding,
                    n1.i_2.d(1136675528, new L_2(2, text, textStyle), composer), composer, dirty << 3 & 0x1c00 | 0x30c00000, 324);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new TextButtonLambda(text, textStyle, shape, containerColor, onClick, changed, defaults);
        }
    }

    /**
     * Draws j0_2.a with color, thickness and modifier; defaults bits 1, 2 and 4 give a fixed
     * color, thickness 3 and a modifier of padding 10 followed by E0.b_2.x with 25.
     */
    public static final void coloredSpacer(long color, float thickness, t1.o_2 modifier, F_2 composer, int changed, int defaults) {
        composer.a0(-954808760);
        int colorDefault = defaults & 1;
        int dirty;
        if (colorDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composer.e(color) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int thicknessDefault = defaults & 2;
        if (thicknessDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.c(thickness) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.f(modifier) ? 256 : 128;
        }
        t1.o_2 usedModifier;
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            if (colorDefault != 0) {
                color = E_2.d(4280823352L);
            }
            if (thicknessDefault != 0) {
                thickness = 3;
            }
            if (modifierDefault != 0) {
                usedModifier = E0.b_2.x(E0.b_2.r(t1.l_2.a, 10), 25);
            } else {
                usedModifier = modifier;
            }
            // j0_2.a takes modifier, color and thickness in that order, so the bits are
            // rearranged: color's group 0 moves to group 1 (<< 3 & 0x70), modifier's group 2 to
            // group 0 (>> 6 & 0xe) and thickness's group 1 to group 2 (<< 3 & 0x380). A changed
            // color (4) becomes 32.
            int shifted = dirty << 3;
            j0_2.a(usedModifier, color, thickness, 0L, 0, 0.0F, composer, shifted & 0x70 | dirty >> 6 & 0xe | shifted & 0x380);
        } else {
            composer.U();
            usedModifier = modifier;
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new ColoredSpacerLambda(color, thickness, usedModifier, changed, defaults);
        }
    }

    /**
     * Draws a full-size centered column with one text from b.i_2.X in style m, size 14, color
     * x_2.b, padding 10 and p2.k(3). With no parameters, the second argument to R is false only
     * when changed is 0.
     */
    public static final void footer(int changed, F_2 composer) {
        composer.a0(1875893705);
        if (composer.R(changed & 1, changed != 0)) {
            E0.d_2 centered = E0.h.e;
            t1.e_2 centerHorizontally = t1.b_2.f0;
            y_2 fillSize = E0.b_2.d;
            E0.u_2 columnPolicy = E0.s_2.a(centered, centerHorizontally, composer, 54);
            int columnHash = Long.hashCode(composer.T);
            m0_2 columnLocals = composer.l();
            t1.o_2 columnMaterialized = t1.a_2.c(composer, fillSize);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(T1.f_2.e, composer, columnPolicy);
            d1.p_2.C(T1.f_2.d, composer, columnLocals);
            Integer columnKey = columnHash;
            d1.p_2.C(T1.f_2.f, composer, columnKey);
            d1.p_2.y(composer, T1.f_2.g);
            d1.p_2.C(T1.f_2.c, composer, columnMaterialized);
            String text = H.c_2.F((A_2) b.i_2.X.getValue(), composer);
            N_2 style = ((N0_2) composer.j(O0_2.a)).m;
            long color = x_2.b;
            long fontSize = P.o_2.q(14);
            D0_2.b(text, E0.b_2.r(t1.l_2.a, 10), color, fontSize, null, 0L, null, new p2.k(3), 0L, 0, false, 2, 0, style, composer, 25008,
                    24576, 113640);
            composer.p(true);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            // e2.x_2 with tag 29 holds changed alone, the only value this function needs to be
            // called again.
            scope.d = new e2.x_2(changed, 29);
        }
    }

    /**
     * Draws a rounded track of width by height in trackColor and a rounded fill in progressColor
     * inside it, both colors passed through x_2.b with alpha; the fill also gets x1.h.a with
     * alpha.
     */
    public static final void progressBar(float progress, float width, float height, long progressColor, long trackColor, float alpha, F_2 composer,
            int changed) {
        composer.a0(442992210);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.c(progress) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.c(width) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.c(height) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.e(progressColor) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.e(trackColor) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.c(alpha) ? 131072 : 65536;
        }
        // 74898 (0x12492) is the low marker for all six parameters, groups 0 to 5.
        if (composer.R(dirty & 1, (0x12493 & dirty) != 74898)) {
            K0.d_2 trackShape = K0.e_2.a(50);
            t1.l_2 base = t1.l_2.a;
            t1.o_2 clipped = x1.h.b(base, trackShape);
            long trackTint = x_2.b(alpha, trackColor);
            A1.O rectangle = E_2.b;
            t1.o_2 trackModifier = E0.b_2.k(E0.b_2.E(y0.n_2.f(clipped, trackTint, rectangle), width), height);
            R1.N_2 boxPolicy = E0.m_2.d(t1.b_2.S, false);
            int boxHash = Long.hashCode(composer.T);
            m0_2 boxLocals = composer.l();
            t1.o_2 boxMaterialized = t1.a_2.c(composer, trackModifier);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(T1.f_2.e, composer, boxPolicy);
            d1.p_2.C(T1.f_2.d, composer, boxLocals);
            Integer boxKey = boxHash;
            d1.p_2.C(T1.f_2.f, composer, boxKey);
            d1.p_2.y(composer, T1.f_2.g);
            d1.p_2.C(T1.f_2.c, composer, boxMaterialized);
            // the filled part takes progress percent of the full width
            E0.m_2.a(x1.h.a(E0.b_2.k(E0.b_2.E(y0.n_2.f(x1.h.b(base, K0.e_2.a(50)), x_2.b(alpha, progressColor), rectangle),
                    width * progress / 100), height), alpha), composer, 0);
            composer.p(true);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new ProgressBarLambda(progress, width, height, progressColor, trackColor, alpha, changed);
        }
    }

    /**
     * Draws the b.c_2.q image with alpha, padding 20 and width, applied in that order; defaults
     * bits 1 and 2 give alpha 0.1 and width 90.
     */
    public static final void spacer(float alpha, float width, F_2 composer, int changed, int defaults) {
        composer.a0(604636940);
        int alphaDefault = defaults & 1;
        int dirty;
        if (alphaDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composer.c(alpha) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int widthDefault = defaults & 2;
        if (widthDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.c(width) ? 32 : 16;
        }
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            if (alphaDefault != 0) {
                alpha = 0.1F;
            }
            if (widthDefault != 0) {
                width = 90;
            }
            y0.n_2.c(z6.l_2.a((z6.e_2) b.c_2.q.getValue(), composer, 0), "", E0.b_2.E(E0.b_2.r(x1.h.a(t1.l_2.a, alpha), 20), width),
                    null, R1.h.a, 0.0F, null, composer, 24632, 104);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new SpacerLambda(alpha, width, changed, defaults);
        }
    }

    /**
     * Draws a two-cell row, disabledText on the left and enabledText on the right, driven by a
     * held Boolean state seeded from initialValue. When the state is true the right cell gets
     * selectedColor, style m and K0.e_2.a(cornerPercent), and the left one containerColor with a
     * K0.e_2.b shape; when false the roles swap. Each click goes through an O3.b_2 wrapper holding
     * onSwitch and the state, tags 3 to 6.
     */
    public static final void toggleSwitch(String enabledText, String disabledText, R5.c_2 onSwitch, boolean initialValue, int cornerPercent,
            float height, float width, F_2 composer, int changed) {
        S5.i_2.e(enabledText, "enabledText");
        S5.i_2.e(disabledText, "disabledText");
        S5.i_2.e(onSwitch, "onSwitch");
        composer.a0(1919270669);
        int dirty = changed | (composer.f(enabledText) ? 4 : 2) | (composer.f(disabledText) ? 32 : 16) | (composer.h(onSwitch) ? 256 : 128)
                | (composer.g(initialValue) ? 2048 : 1024);
        // 599186 is 0x92492, the low markers for groups 0 to 6; cornerPercent, height and width
        // are not examined here, so their bits come only from changed.
        if (composer.R(dirty & 1, (0x92493 & dirty) != 599186)) {
            int valueChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
            Object stateSlot = composer.O();
            d1.c_2 empty = d1.j_2.a;
            // The state is recreated from initialValue when its group (0x1c00) reads 2048,
            // discarding any value written to it since; otherwise the held state survives.
            if (valueChanged != 0 || stateSlot == empty) {
                stateSlot = d1.p_2.v(initialValue);
                composer.j0(stateSlot);
            }
            Y_2 switchState = (Y_2) stateSlot;
            t1.f_2 centerVertically = t1.b_2.c0;
            E0.d_2 centered = E0.h.e;
            // Applied in order: height, width, clip with K0.e_2.a(cornerPercent), E0.b_2.r with 0,
            // then the background x_2.c.
            t1.o_2 clipped = E0.b_2.r(x1.h.b(E0.b_2.E(E0.b_2.k(t1.l_2.a, height), width), K0.e_2.a(cornerPercent)), 0);
            long containerColor = x_2.c;
            t1.o_2 backgroundModifier = y0.n_2.f(clipped, containerColor, E_2.b);
            f0_2 rowPolicy = d0_2.a(centered, centerVertically, composer, 54);
            int rowHash = Long.hashCode(composer.T);
            m0_2 rowLocals = composer.l();
            t1.o_2 rowMaterialized = t1.a_2.c(composer, backgroundModifier);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            T1.e_2 setPolicy = T1.f_2.e;
            d1.p_2.C(setPolicy, composer, rowPolicy);
            T1.e_2 setLocals = T1.f_2.d;
            d1.p_2.C(setLocals, composer, rowLocals);
            Integer rowKey = rowHash;
            T1.e_2 setKeyHash = T1.f_2.f;
            d1.p_2.C(setKeyHash, composer, rowKey);
            T1.d_2 initNode = T1.f_2.g;
            d1.p_2.y(composer, initNode);
            T1.e_2 setModifier = T1.f_2.c;
            d1.p_2.C(setModifier, composer, rowMaterialized);
            t1.o_2 firstCellModifier = g0_2.a();
            f0_2 firstCellPolicy = d0_2.a(centered, centerVertically, composer, 54);
            int firstCellHash = Long.hashCode(composer.T);
            m0_2 firstCellLocals = composer.l();
            t1.o_2 firstCellMaterialized = t1.a_2.c(composer, firstCellModifier);
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(setPolicy, composer, firstCellPolicy);
            d1.p_2.C(setLocals, composer, firstCellLocals);
            D_2.k(firstCellHash, composer, setKeyHash, composer, initNode);
            d1.p_2.C(setModifier, composer, firstCellMaterialized);
            if ((Boolean) switchState.getValue()) {
                composer.Z(-800324866);
                K0.d_2 shape = K0.e_2.b(cornerPercent, 0, 0, cornerPercent, 6);
                // Each wrapper is rebuilt when composer.f reports the state object as different or
                // onSwitch's group (0x380) reads 256.
                boolean handlerChanged = composer.f(switchState) | (dirty & 0x380) == 256;
                Object handlerSlot = composer.O();
                if (handlerChanged || handlerSlot == empty) {
                    handlerSlot = new O3.b_2(onSwitch, switchState, 3);
                    composer.j0(handlerSlot);
                }
                // dirty >> 3 & 0xe moves disabledText from group 1 to group 0, textButton's text
                // position; 0xc00 marks containerColor's group, and defaults 2 lets textButton
                // pick its own style for the null passed here.
                textButton(disabledText, null, shape, containerColor, (R5.a_2) handlerSlot, composer, dirty >> 3 & 0xe | 0xc00, 2);
                composer.p(false);
            } else {
                composer.Z(-799882899);
                N_2 style = ((N0_2) composer.j(O0_2.a)).m;
                long selectedColor = E_2.d(4283364787L);
                K0.d_2 shape = K0.e_2.a(cornerPercent);
                boolean handlerChanged = composer.f(switchState) | (dirty & 0x380) == 256;
                Object handlerSlot = composer.O();
                if (handlerChanged || handlerSlot == empty) {
                    handlerSlot = new O3.b_2(onSwitch, switchState, 4);
                    composer.j0(handlerSlot);
                }
                textButton(disabledText, style, shape, selectedColor, (R5.a_2) handlerSlot, composer, dirty >> 3 & 0xe | 0xc00, 0);
                composer.p(false);
            }
            composer.p(true);
            t1.o_2 secondCellModifier = g0_2.a();
            f0_2 secondCellPolicy = d0_2.a(centered, centerVertically, composer, 54);
            int secondCellHash = Long.hashCode(composer.T);
            m0_2 secondCellLocals = composer.l();
            t1.o_2 secondCellMaterialized = t1.a_2.c(composer, secondCellModifier);
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(setPolicy, composer, secondCellPolicy);
            d1.p_2.C(setLocals, composer, secondCellLocals);
            D_2.k(secondCellHash, composer, setKeyHash, composer, initNode);
            d1.p_2.C(setModifier, composer, secondCellMaterialized);
            if ((Boolean) switchState.getValue()) {
                composer.Z(-2136728873);
                N_2 style = ((N0_2) composer.j(O0_2.a)).m;
                long selectedColor = E_2.d(4283364787L);
                K0.d_2 shape = K0.e_2.a(cornerPercent);
                boolean handlerChanged = composer.f(switchState) | (dirty & 0x380) == 256;
                Object handlerSlot = composer.O();
                if (handlerChanged || handlerSlot == empty) {
                    handlerSlot = new O3.b_2(onSwitch, switchState, 5);
                    composer.j0(handlerSlot);
                }
                // enabledText already sits in group 0, so dirty & 0xe passes it directly; defaults
                // 0 because a style is given.
                textButton(enabledText, style, shape, selectedColor, (R5.a_2) handlerSlot, composer, dirty & 0xe | 0xc00, 0);
                composer.p(false);
            } else {
                composer.Z(-2136272212);
                K0.d_2 shape = K0.e_2.b(0, cornerPercent, cornerPercent, 0, 9);
                boolean handlerChanged = composer.f(switchState) | (dirty & 0x380) == 256;
                Object handlerSlot = composer.O();
                if (handlerChanged || handlerSlot == empty) {
                    handlerSlot = new O3.b_2(onSwitch, switchState, 6);
                    composer.j0(handlerSlot);
                }
                textButton(enabledText, null, shape, containerColor, (R5.a_2) handlerSlot, composer, dirty & 0xe | 0xc00, 2);
                composer.p(false);
            }
            composer.p(true);
            composer.p(true);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new ToggleSwitchLambda(enabledText, disabledText, onSwitch, initialValue, cornerPercent, height, width, changed);
        }
    }

    /**
     * Draws clickable text through D0_2.b, padded by padding, in style m, size 14, a fixed color
     * and p2.l_2.c; the click goes through an H3.d_2 wrapper with tag 28. Defaults bit 2 gives
     * padding 10 on all four sides.
     */
    public static final void primaryButton(String text, Z_2 padding, R5.a_2 onClick, F_2 composer, int changed, int defaults) {
        S5.i_2.e(text, "text");
        S5.i_2.e(onClick, "onClick");
        composer.a0(-353412243);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int paddingDefault = defaults & 2;
        Z_2 usedPadding;
        if (paddingDefault != 0) {
            dirty |= 0x30;
            usedPadding = padding;
        } else if ((changed & 0x30) == 0) {
            usedPadding = padding;
            dirty |= composer.f(padding) ? 32 : 16;
        } else {
            usedPadding = padding;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onClick) ? 256 : 128;
        }
        int clickFlag = 1;
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            if (paddingDefault != 0) {
                float value = 10;
                usedPadding = new Z_2(value, value, value, value);
            }
            N_2 style = ((N0_2) composer.j(O0_2.a)).m;
            long fontSize = P.o_2.q(14);
            long color = E_2.d(4282598211L);
            t1.o_2 padded = E0.b_2.q(t1.l_2.a, usedPadding);
            int clickChanged = (dirty & 0x380) != 256 ? 0 : clickFlag;
            Object clickSlot = composer.O();
            if (clickChanged != 0 || clickSlot == d1.j_2.a) {
                clickSlot = new H3.d_2(onClick, 28);
                composer.j0(clickSlot);
            }
            // dirty & 0xe keeps text's group 0 for D0_2.b's first argument, and 0x30006180 fills
            // the other groups.
            D0_2.b(text, y0.n_2.j(padded, false, null, (R5.a_2) clickSlot, 15), color, fontSize, null, 0L, p2.l_2.c, null, 0L, 0, false, 1,
                    0, style, composer, dirty & 0xe | 0x30006180, 24576, 114152);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new J_2(text, usedPadding, onClick, changed, defaults);
        }
    }

    /**
     * Draws a filled button with title content, colors from containerColor and a fixed disabled
     * color, and a shape from cornerPercent. fillWidth picks a chain of 450 and padding, or one of
     * width and padding 5, both ending with height. Defaults bits: 2 enabled (true), 4
     * containerColor (fixed), 0x40 padding (20 horizontal, 5 vertical), 0x80 cornerPercent (null).
     */
    public static final void cardButton(String title, boolean enabled, long containerColor, boolean fillWidth, float width, float height,
            Z_2 padding, Integer cornerPercent, R5.a_2 onClick, F_2 composer, int changed, int defaults) {
        S5.i_2.e(title, "title");
        S5.i_2.e(onClick, "onClick");
        composer.a0(1806078011);
        int dirty = (composer.f(title) ? 4 : 2) | changed;
        int enabledDefault = defaults & 2;
        int dirtyEnabled;
        if (enabledDefault != 0) {
            dirtyEnabled = dirty | 0x30;
        } else {
            dirtyEnabled = dirty | (composer.g(enabled) ? 32 : 16);
        }
        int colorDefault = defaults & 4;
        if (colorDefault != 0) {
            dirtyEnabled |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirtyEnabled |= composer.e(containerColor) ? 256 : 128;
        }
        // 0x6000 fills group 4 (width) without examining it; fillWidth in group 3 and height in
        // group 5 are not examined either, so their bits come only from changed.
        int dirtyAll = dirtyEnabled | 0x6000;
        Z_2 usedPadding;
        if ((0x180000 & changed) == 0) {
            int paddingBits;
            if ((defaults & 0x40) == 0) {
                usedPadding = padding;
                if (composer.f(padding)) {
                    paddingBits = 1048576;
                } else {
                    paddingBits = 524288;
                }
            } else {
                usedPadding = padding;
                paddingBits = 524288;
            }
            dirtyAll |= paddingBits;
        } else {
            usedPadding = padding;
        }
        int cornerDefault = defaults & 0x80;
        Integer usedCorner;
        if (cornerDefault != 0) {
            dirtyAll |= 0xc00000;
            usedCorner = cornerPercent;
        } else if ((0xc00000 & changed) == 0) {
            usedCorner = cornerPercent;
            dirtyAll |= composer.f(cornerPercent) ? 8388608 : 4194304;
        } else {
            usedCorner = cornerPercent;
        }
        int dirtyClick = dirtyAll | (composer.h(onClick) ? 67108864 : 33554432);
        int noChange = 0;
        // 38347922 is 0x2492492, the low marker for groups 0 to 8, onClick included.
        if (composer.R(dirtyClick & 1, (0x2492493 & dirtyClick) != 38347922)) {
            composer.W();
            // When changed bit 0 is set and composer.A() is false the defaults are not reapplied
            // and padding's group is cleared if its default bit is set; otherwise each default is
            // applied in the branch below.
            if ((changed & 1) != 0 && !composer.A()) {
                composer.U();
                dirtyClick = (defaults & 0x40) != 0 ? dirtyClick & ~0x380000 : dirtyClick;
            } else {
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if (colorDefault != 0) {
                    containerColor = E_2.d(4280823352L);
                }
                width = 200;
                if ((defaults & 0x40) != 0) {
                    float horizontal = 20;
                    float vertical = 5;
                    usedPadding = new Z_2(horizontal, vertical, horizontal, vertical);
                    dirtyClick &= ~0x380000;
                }
                if (cornerDefault != 0) {
                    usedCorner = null;
                }
            }
            composer.q();
            // Example: cornerPercent 50 gives K0.e_2.a(50); null, as set by default bit 0x80,
            // gives K0.e_2.c(10).
            K0.d_2 shape = usedCorner != null ? K0.e_2.a(usedCorner.intValue()) : K0.e_2.c(10);
            Z_2 defaultPadding = a1.d_2.a;
            a1.c_2 colors = a1.d_2.a(containerColor, 0L, E_2.d(4291875024L), composer, 10);
            t1.l_2 base = t1.l_2.a;
            t1.o_2 sized = E0.b_2.k(fillWidth ? E0.b_2.q(E0.b_2.F(base, 450).d(E0.b_2.c), usedPadding) : E0.b_2.r(E0.b_2.E(base, width), 5),
                    height);
            N1.t_2.a.getClass();
            t1.o_2 withPointer = v_2.g(sized, v_2.c);
            int clickChanged = (dirtyClick & 0xe000000) == 67108864 ? 1 : noChange;
            Object clickSlot = composer.O();
            if (clickChanged != 0 || clickSlot == d1.j_2.a) {
                clickSlot = new H3.d_2(onClick, 26);
                composer.j0(clickSlot);
            }
            // dirtyClick << 3 & 0x380 moves enabled from group 1 into group 2, its third-argument
            // position in l0_2.a; the title content is O3.d_2 under key -1889776597.
            l0_2.a((R5.a_2) clickSlot, withPointer, enabled, shape, colors, null, null, null,
                    n1.i_2.d(-1889776597, new O3.d_2(title, 1), composer), composer, dirtyClick << 3 & 0x380 | 0x30000000, 480);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new CardButtonLambda(title, enabled, containerColor, fillWidth, width, height, usedPadding, usedCorner, onClick, changed,
                    defaults);
        }
    }

    /**
     * Draws six bordered cells in a row, one per field a to f of code, each a text field tied to
     * its own focus requester. Cell size, spacing, radius and text size follow large; background,
     * border and text color follow error. The field's callback is an E0.t_2 over onChange, the
     * index, the requesters and code, a click runs r6.g_2, and after the row a b1.j_2 step keyed
     * on code gets the digit list, keyboard and focus manager.
     */
    public static final void codeInput(boolean enabled, l4.g0_2 code, boolean large, boolean error, R5.c_2 onChange, F_2 composer, int changed) {
        S5.i_2.e(onChange, "onChange");
        composer.a0(607999124);
        // All five parameters are examined through composer calls regardless of the caller's bits,
        // and 9362 (0x2492) below is their combined low marker.
        int dirty = changed | (composer.g(enabled) ? 4 : 2) | (composer.f(code) ? 32 : 16) | (composer.g(large) ? 256 : 128)
                | (composer.g(error) ? 2048 : 1024) | (composer.h(onChange) ? 16384 : 8192);
        if (composer.R(dirty & 1, (dirty & 0x2493) != 9362)) {
            // Index i of digits holds field a, b, c, d, e, f in that order, so index 0 is code.a;
            // the loop below reads exactly six entries and needs this array to stay that long.
            String[] digits = new String[6];
            String first = code.a;
            String second = code.b;
            String third = code.c;
            String fourth = code.d;
            String fifth = code.e;
            String sixth = code.f;
            digits[0] = first;
            digits[1] = second;
            digits[2] = third;
            digits[3] = fourth;
            digits[4] = fifth;
            digits[5] = sixth;
            List digitList = w.g_2.A(digits);
            y1.l_2 focusManager = (y1.l_2) composer.j(k0_2.i);
            I0_2 keyboard = (I0_2) composer.j(k0_2.q);
            Object requestersSlot = composer.O();
            d1.c_2 empty = d1.j_2.a;
            // The six y1.u_2 requesters are created only when the slot is empty and held
            // afterwards, so focus targets stay the same objects across runs;
            // requesters.get(index) in the loop needs one per cell.
            if (requestersSlot == empty) {
                ArrayList requesterList = new ArrayList<>(6);
                requestersSlot = requesterList;
                for (int index = 0; index < 6; index++) {
                    requesterList.add(new y1.u_2());
                }
                composer.j0(requestersSlot);
            }
            List requesters = (List) requestersSlot;
            Object focusSlot = composer.O();
            if (focusSlot == empty) {
                focusSlot = d1.p_2.v(Boolean.FALSE);
                composer.j0(focusSlot);
            }
            Y_2 focusState = (Y_2) focusSlot;
            E0.q_2 start = E0.h.a;
            // Spacing is 16 when large and 8 otherwise, and the row is padded by 10.
            E0.f_2 spacedBy = E0.h.g(large ? (float) 16 : 8);
            t1.l_2 base = t1.l_2.a;
            t1.o_2 rowModifier = E0.b_2.r(base, 10);
            f0_2 rowPolicy = d0_2.a(spacedBy, t1.b_2.b0, composer, 0);
            int rowHash = Long.hashCode(composer.T);
            m0_2 rowLocals = composer.l();
            t1.o_2 rowMaterialized = t1.a_2.c(composer, rowModifier);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(T1.f_2.e, composer, rowPolicy);
            d1.p_2.C(T1.f_2.d, composer, rowLocals);
            Integer rowKey = rowHash;
            d1.p_2.C(T1.f_2.f, composer, rowKey);
            d1.p_2.y(composer, T1.f_2.g);
            d1.p_2.C(T1.f_2.c, composer, rowMaterialized);
            composer.Z(1839531696);
            // one bordered field per digit of the code
            for (int index = 0; index < 6; index++) {
                String digit = (String) digitList.get(index);
                // A large cell is 80 wide and 120 high with radius 16, otherwise 40 by 60 with
                // radius 8; the background is x_2.i on error and a fixed color otherwise.
                t1.o_2 cellBackground = y0.n_2.f(E0.b_2.k(E0.b_2.E(base, large ? 80 : 40), large ? 120 : 60),
                        error ? x_2.i : E_2.d(4294375158L), K0.e_2.c(large ? (float) 16 : 8));
                float borderWidth = (float) 0.5;
                long borderColor = error ? E_2.d(4293328907L) : E_2.d(4294375158L);
                float radius;
                if (large) {
                    radius = 16;
                } else {
                    radius = 8;
                }
                K0.d_2 borderShape = K0.e_2.c(radius);
                X_2 borderBrush = new X_2(borderColor);
                // A 0.5-wide border in borderColor, a different fixed color on error, is appended
                // after the background using the same radius.
                t1.o_2 bordered = cellBackground.d(new y0.t_2(borderWidth, borderBrush, borderShape));
                // The r6.g_2 click handler captures focusState, the requester list and this index,
                // and is rebuilt when the list or index differs; the click is active only when
                // enabled.
                boolean focusChanged = composer.h(requesters) | composer.d(index);
                Object focusClickSlot = composer.O();
                if (focusChanged || focusClickSlot == empty) {
                    focusClickSlot = new r6.g_2(focusState, requesters, index);
                    composer.j0(focusClickSlot);
                }
                t1.o_2 clickable = y0.n_2.j(bordered, enabled, null, (R5.a_2) focusClickSlot, 14);
                R1.N_2 boxPolicy = E0.m_2.d(t1.b_2.W, false);
                int boxHash = Long.hashCode(composer.T);
                m0_2 boxLocals = composer.l();
                t1.o_2 boxMaterialized = t1.a_2.c(composer, clickable);
                T1.g_2.O.getClass();
                z_2 boxConstructor = T1.f_2.b;
                composer.c0();
                if (composer.S) {
                    composer.k(boxConstructor);
                } else {
                    composer.m0();
                }
                d1.p_2.C(T1.f_2.e, composer, boxPolicy);
                d1.p_2.C(T1.f_2.d, composer, boxLocals);
                Integer boxKey = boxHash;
                d1.p_2.C(T1.f_2.f, composer, boxKey);
                d1.p_2.y(composer, T1.f_2.g);
                d1.p_2.C(T1.f_2.c, composer, boxMaterialized);
                t1.o_2 fieldModifier = y1.d_2.j(E0.b_2.d, (y1.u_2) requesters.get(index));
                L0.X_2 keyboardOptions = new L0.X_2(123);
                N_2 digitStyle = N_2.a(((N0_2) composer.j(O0_2.a)).e, error ? E_2.d(4293328907L) : x_2.b, P.o_2.q(large ? 36 : 26), null,
                        null, 0L, 0L, null, 16744444);
                // The change handler is rebuilt when onChange (group 4 reading 16384) or code
                // (group 1 reading 32) changed, or when the index or requester list differs.
                boolean changeChanged = (0xe000 & dirty) == 16384 | (dirty & 0x70) == 32 | composer.d(index) | composer.h(requesters);
                Object changeSlot = composer.O();
                if (changeChanged || changeSlot == empty) {
                    E0.t_2 changeHandler = new E0.t_2(focusState, onChange, index, requesters, code, 1);
                    composer.j0(changeHandler);
                    changeSlot = changeHandler;
                }
                // dirty << 9 & 0x1c00 moves enabled from group 0 to group 3, matching enabled as
                // L0.k.a's fourth argument; lambdaCache is the shared lambda passed in its last
                // content slot.
                L0.k.a(digit, (R5.c_2) changeSlot, fieldModifier, enabled, digitStyle, keyboardOptions, null, true, 0, 0, null, null, null,
                        lambdaCache, composer, dirty << 9 & 0x1c00 | 0x6180000);
                composer.p(true);
            }
            composer.p(false);
            composer.p(true);
            // The b1.j_2 step is rebuilt when the digit list, keyboard or focus manager differs,
            // and code is passed as its key argument.
            boolean effectChanged = composer.f(digitList) | composer.f(keyboard) | composer.h(focusManager);
            Object effectSlot = composer.O();
            if (effectChanged || effectSlot == empty) {
                b1.j_2 focusEffect = new b1.j_2(digitList, keyboard, focusManager, null, 15);
                composer.j0(focusEffect);
                effectSlot = focusEffect;
            }
            d1.p_2.f((R5.e_2) effectSlot, composer, code);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new CodeInputLambda(enabled, code, large, error, onChange, changed);
        }
    }

    /**
     * Draws a rounded card row with state.a as a weighted name and, after it, an optional icon
     * plus a status text chosen by the ordinal of state.b. Ordinal 0 uses b.m_2.b() with icon
     * b.c_2.d(), ordinal 1 uses b.m_2.a() with icon b.c_2.c(), ordinal 4 uses b.i_2.d() with no
     * icon, and any other ordinal gives an empty text.
     */
    public static final void statusItem(H3.E_2 state, F_2 composer, int changed) {
        composer.a0(-1694997428);
        int dirty = changed | (composer.f(state) ? 4 : 2);
        // With one parameter the test checks bit 0 and bit 1 only; 2 is state's low marker.
        if (composer.R(dirty & 1, (dirty & 3) != 2)) {
            l4.g_2 status = state.b;
            int ordinal = status.ordinal();
            String statusText;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 4) {
                        composer.Z(262499538);
                        composer.p(false);
                        statusText = "";
                    } else {
                        composer.Z(-1099912747);
                        statusText = H.c_2.F(b.i_2.d(), composer);
                        composer.p(false);
                    }
                } else {
                    composer.Z(-1099915431);
                    statusText = H.c_2.F(b.m_2.a(), composer);
                    composer.p(false);
                }
            } else {
                composer.Z(-1099918119);
                statusText = H.c_2.F(b.m_2.b(), composer);
                composer.p(false);
            }
            long statusColor;
            // The switch goes through StatusItemMappings, so case 3 is the slot that table assigns
            // to some constant, not necessarily ordinal 3; each other constant gets x_2.e.
            switch (StatusItemMappings.$SwitchMap$l4$g_2[status.ordinal()]) {
                case 3:
                    statusColor = E_2.d(4294955008L);
                    break;
                default:
                    statusColor = x_2.e;
                    break;
            }
            E0.d_2 spaceBetween = E0.h.f;
            t1.f_2 centerVertically = t1.b_2.c0;
            t1.l_2 base = t1.l_2.a;
            // Applied in order: E0.b_2.F with 650, E0.b_2.c, height 64, clip with radius 36,
            // background x_2.b, then E0.b_2.t with 26.
            t1.o_2 cardModifier = E0.b_2.t(y0.n_2.f(x1.h.b(E0.b_2.k(E0.b_2.F(base, 650).d(E0.b_2.c), 64), K0.e_2.c(36)), x_2.b,
                    E_2.b), 26, 0.0F, 2);
            f0_2 rowPolicy = d0_2.a(spaceBetween, centerVertically, composer, 54);
            int rowHash = Long.hashCode(composer.T);
            m0_2 rowLocals = composer.l();
            t1.o_2 rowMaterialized = t1.a_2.c(composer, cardModifier);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            T1.e_2 setPolicy = T1.f_2.e;
            d1.p_2.C(setPolicy, composer, rowPolicy);
            T1.e_2 setLocals = T1.f_2.d;
            d1.p_2.C(setLocals, composer, rowLocals);
            Integer rowKey = rowHash;
            T1.e_2 setKeyHash = T1.f_2.f;
            d1.p_2.C(setKeyHash, composer, rowKey);
            T1.d_2 initNode = T1.f_2.g;
            d1.p_2.y(composer, initNode);
            T1.e_2 setModifier = T1.f_2.c;
            d1.p_2.C(setModifier, composer, rowMaterialized);
            String name = state.a;
            Q0_2 typography = O0_2.a;
            N_2 nameStyle = ((N0_2) composer.j(typography)).h;
            long nameColor = x_2.e;
            long fontSize = P.o_2.q(17);
            i2.v_2 fontWeight = i2.v_2.Y;
            if (!(1.0F > 0.0)) {
                F0.a_2.a("invalid weight; must be greater than zero");
            }
            D0_2.b(name, new O(1.0F, true), nameColor, fontSize, fontWeight, 0L, null, null, 0L, 2, false, 1, 0, nameStyle, composer, 1597824,
                    24960, 110504);
            f0_2 statusPolicy = d0_2.a(E0.h.b, centerVertically, composer, 54);
            int statusHash = Long.hashCode(composer.T);
            m0_2 statusLocals = composer.l();
            t1.o_2 statusMaterialized = t1.a_2.c(composer, base);
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(setPolicy, composer, statusPolicy);
            d1.p_2.C(setLocals, composer, statusLocals);
            D_2.k(statusHash, composer, setKeyHash, composer, initNode);
            d1.p_2.C(setModifier, composer, statusMaterialized);
            int iconOrdinal = status.ordinal();
            if (iconOrdinal != 0) {
                if (iconOrdinal != 1) {
                    composer.Z(1604594952);
                    composer.p(false);
                } else {
                    composer.Z(1604585870);
                    // The icon call passes statusText as its second argument, where the other
                    // image calls in this file pass "", and sizes the icon 24 after E0.b_2.v with
                    // 9 in its third padding position.
                    y0.n_2.c(z6.l_2.a(b.c_2.c(), composer, 0), statusText, E0.b_2.x(E0.b_2.v(base, 0.0F, 0.0F, 9, 0.0F, 11), 24), null,
                            null, 0.0F, null, composer, 392, 120);
                    composer.p(false);
                }
            } else {
                composer.Z(1604575822);
                y0.n_2.c(z6.l_2.a(b.c_2.d(), composer, 0), statusText, E0.b_2.x(E0.b_2.v(base, 0.0F, 0.0F, 9, 0.0F, 11), 24), null,
                        null, 0.0F, null, composer, 392, 120);
                composer.p(false);
            }
            N_2 statusStyle = ((N0_2) composer.j(typography)).h;
            // The status text has no modifier and uses statusColor with font weight i2.v_2.X at
            // size 17, matching the name's size.
            D0_2.b(statusText, null, statusColor, P.o_2.q(17), i2.v_2.X, 0L, null, null, 0L, 0, false, 1, 0, statusStyle, composer, 1597440,
                    24576, 114602);
            composer.p(true);
            composer.p(true);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            // p4.c_2 with tag 3 holds changed and state for a later call.
            scope.d = new p4.c_2(changed, 3, state);
        }
    }

    /**
     * Draws content full size in a box and, over it, a panel for metadata aligned bottom center,
     * padded by two inset values and E0.b_2.s(.., 18, 12), with enter and exit transitions. The
     * panel's flag is a held state seeded with metadata != null and handed to an n5.c_2 step keyed
     * on metadata; the panel is shown only while that flag is true and metadata is non-null.
     */
    public static final void expandableSection(H3.E_2 metadata, n1.d_2 content, F_2 composer, int changed) {
        composer.a0(1914395587);
        int dirty;
        if ((changed & 6) == 0) {
            // When changed bit 8 is clear metadata is checked with composer.f, and with it set
            // with composer.h; the same split reappears in metadataChanged and effectChanged
            // below.
            dirty = (((changed & 8) == 0 ? composer.f(metadata) : composer.h(metadata)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(content) ? 32 : 16;
        }
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            int metadataBits = dirty & 0xe;
            // metadataChanged is 1 when metadata's group reads 4, or when bit 8 is set and
            // composer.f reports a difference; then the visible state is recreated from metadata
            // != null.
            int metadataChanged = metadataBits != 4 && ((dirty & 8) == 0 || !composer.f(metadata)) ? 0 : 1;
            Object visibleSlot = composer.O();
            d1.c_2 empty = d1.j_2.a;
            if (metadataChanged != 0 || visibleSlot == empty) {
                visibleSlot = d1.p_2.v(metadata != null);
                composer.j0(visibleSlot);
            }
            P0_2 visibleState = (Y_2) visibleSlot;
            boolean effectChanged = (metadataBits == 4 || (dirty & 8) != 0 && composer.h(metadata)) | composer.f(visibleState);
            Object effectSlot = composer.O();
            P_2 noSpec = null;
            if (effectChanged || effectSlot == empty) {
                effectSlot = new n5.c_2(metadata, visibleState, null, 3);
                composer.j0(effectSlot);
            }
            d1.p_2.f((R5.e_2) effectSlot, composer, metadata);
            y_2 fillSize = E0.b_2.d;
            R1.N_2 boxPolicy = E0.m_2.d(t1.b_2.S, false);
            int boxHash = Long.hashCode(composer.T);
            m0_2 boxLocals = composer.l();
            t1.o_2 boxMaterialized = t1.a_2.c(composer, fillSize);
            T1.g_2.O.getClass();
            z_2 constructor = T1.f_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            d1.p_2.C(T1.f_2.e, composer, boxPolicy);
            d1.p_2.C(T1.f_2.d, composer, boxLocals);
            Integer boxKey = boxHash;
            d1.p_2.C(T1.f_2.f, composer, boxKey);
            d1.p_2.y(composer, T1.f_2.g);
            d1.p_2.C(T1.f_2.c, composer, boxMaterialized);
            // content is drawn before the panel within the same box, and dirty >> 3 & 0xe hands it
            // its group 1 bits as group 0.
            content.d(composer, dirty >> 3 & 0xe);
            // Example: a state holding true with metadata null gives false, so the panel is
            // hidden.
            boolean visible = (Boolean) visibleState.getValue() && metadata != null;
            Object enterOffsetSlot = composer.O();
            if (enterOffsetSlot == empty) {
                enterOffsetSlot = new e2.y_2(22);
                composer.j0(enterOffsetSlot);
            }
            R5.c_2 enterOffset = (R5.c_2) enterOffsetSlot;
            m0.o_2 easing = I_2.a;
            long one = 1;
            // Packs 1 into both 32-bit halves of one long (0x0000000100000001), the threshold used
            // by both slide specs.
            long visibilityThreshold = one & 0xffffffffL | one << 32;
            // Both slide specs use w0.d_2.n with 0, 400 and tag 1, and both fade specs use 0, 400
            // and tag 5; enter offsets come from e2.y_2(22) and exit offsets from e2.y_2(23), each
            // held in a slot created only when empty.
            P_2 enterSpec = w0.d_2.n(0.0F, 400.0F, new q2.j_2(visibilityThreshold), 1);
            H_2 enterSlide = new H_2(enterOffset, 1);
            v0.N_2 slideIn = new v0.N_2(new v0.Y_2(null, new W_2(enterSlide, enterSpec), null, null, null, 125));
            P_2 fadeInSpec = (3 & 1) != 0 ? w0.d_2.n(0.0F, 400.0F, null, 5) : null;
            v0.N_2 enterTransition = slideIn.a(new v0.N_2(new v0.Y_2(new v0.P_2(fadeInSpec), null, null, null, null, 126)));
            Object exitOffsetSlot = composer.O();
            if (exitOffsetSlot == empty) {
                exitOffsetSlot = new e2.y_2(23);
                composer.j0(exitOffsetSlot);
            }
            R5.c_2 exitOffset = (R5.c_2) exitOffsetSlot;
            P_2 exitSpec = w0.d_2.n(0.0F, 400.0F, new q2.j_2(visibilityThreshold), 1);
            H_2 exitSlide = new H_2(exitOffset, 3);
            v0.O slideOut = new v0.O(new v0.Y_2(null, new W_2(exitSlide, exitSpec), null, null, null, 125));
            P_2 fadeOutSpec = (3 & 1) != 0 ? w0.d_2.n(0.0F, 400.0F, null, 5) : noSpec;
            v0.O exitTransition = slideOut.a(new v0.O(new v0.Y_2(new v0.P_2(fadeOutSpec), null, null, null, null, 126)));
            t1.g_2 bottomCenter = t1.b_2.T;
            // Applied in order: E0.q_2.b.e with bottomCenter, insets padding from E0.l0_2, then
            // E0.b_2.s with 18 and 12.
            t1.o_2 aligned = E0.q_2.b.e(t1.l_2.a, bottomCenter);
            WeakHashMap insetsCache = s0_2.w;
            E0.a_2 firstInsets = E0.q_2.f(composer).f;
            E0.a_2 secondInsets = E0.q_2.f(composer).b;
            // The panel content is A0.F_2 with tag 9 capturing metadata, under key 541058725.
            w_2.b(visible, E0.b_2.s(E0.b_2.G(aligned, new E0.l0_2(firstInsets, secondInsets)), 18, 12), enterTransition, exitTransition, null,
                    n1.i_2.d(541058725, new A0.F_2(9, metadata), composer), composer, 200064);
            composer.p(true);
        } else {
            composer.U();
        }
        r0_2 scope = composer.s();
        if (scope != null) {
            // G0.i_2 with tag 9 captures metadata and content; requestPermission uses the same
            // class with tag 8.
            scope.d = new G0.i_2(changed, 9, metadata, content);
        }
    }

    static {
        lambdaCache = new n1.d_2(-1463396733, new X3.a_2(1), false);
        TitleLambda firstLambda = new TitleLambda(0, (byte) 0);
        new n1.d_2(-311886071, firstLambda, false);
        TitleLambda secondLambda = new TitleLambda(1, (byte) 0);
        new n1.d_2(1122142233, secondLambda, false);
    }
}
