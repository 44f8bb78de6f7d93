/*
 * Forwards a two-argument callback to the j method of one screen object. variant picks the
 * concrete type that screen is cast to, and each call passes j the value d1.p_2.E(changed | 1) and
 * the first argument cast to app.ui2.F_2.
 */
package app.devicetest9;

import app.devicetest10.DeviceTestScreen;
import app.screen.state.StatefulScreenModelProvider;
import app.screenmodel.ScreenModelProvider;
import app.testpage.TestPageScreen;
import app.testscreen.TestScreen;

import device.tests.LordeTorScreen;

public final class ContentInvoker implements R5.e_2 {
    public final z3.a_2 screen;
    public final int changed;
    public final int variant;

    public ContentInvoker(z3.a_2 screen, int changed, int variant) {
        this.variant = variant;
        this.screen = screen;
        this.changed = changed;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        // variant must agree with the runtime type of screen, or the cast throws
        // ClassCastException; any variant outside 0 to 6 takes the DeviceTestScreen branch.
        switch (this.variant) {
            case 0:
                ((TouchscreenTestScreen) this.screen).j(d1.p_2.E(this.changed | 1), (app.ui2.F_2) obj);
                break;
            case 1:
                ((LordeTorScreen) this.screen).j(d1.p_2.E(this.changed | 1), (app.ui2.F_2) obj);
                break;
            case 2:
                ((TestScreen) this.screen).j(d1.p_2.E(this.changed | 1), (app.ui2.F_2) obj);
                break;
            case 3:
                ((ScreenModelProvider) this.screen).j(d1.p_2.E(this.changed | 1), (app.ui2.F_2) obj);
                break;
            case 4:
                ((app.lordetor.ScreenModelProvider) this.screen).j(d1.p_2.E(this.changed | 1), (app.ui2.F_2) obj);
                break;
            case 5:
                ((StatefulScreenModelProvider) this.screen).j(d1.p_2.E(this.changed | 1), (app.ui2.F_2) obj);
                break;
            case 6:
                ((TestPageScreen) this.screen).j(d1.p_2.E(this.changed | 1), (app.ui2.F_2) obj);
                break;
            default:
                ((DeviceTestScreen) this.screen).j(d1.p_2.E(this.changed | 1), (app.ui2.F_2) obj);
                break;
        }
        // The same D5.p_2.a is returned for every variant.
        return D5.p_2.a;
    }
}
