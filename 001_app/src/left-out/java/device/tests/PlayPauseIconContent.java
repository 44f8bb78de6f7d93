/*
 * Button content that shows one of two 24 by 24 vector icons, chosen by the playing flag. The icon
 * labelled Sharp.Pause is shown while playing and Sharp.PlayArrow otherwise. Each icon is built
 * from a fixed path list on first use and kept in a static field, I6.g_2.a or y_2.f, so later
 * passes reuse the same object. The chosen icon is then handed to a1.z_2.b along with a modifier,
 * a colour and the composer.
 */
package device.tests;

import A1.X_2;
import A1.x_2;

import D5.p_2;

import E0.g0_2;

import G1.H_2;
import G1.j_2;
import G1.m_2;
import G1.n_2;
import G1.t_2;
import G1.u_2;
import G1.z_2;

import I6.y_2;

import app.ui2.F_2;

import java.util.ArrayList;

import t1.l_2;

public final class PlayPauseIconContent implements R5.f_2 {
    public final boolean playing;

    public PlayPauseIconContent(boolean playing) {
        this.playing = playing;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        g0_2 scope = (g0_2) obj;
        F_2 composer = (F_2) obj2;
        int changed = ((Integer) obj3).intValue();
        S5.i_2.e(scope, "$this$Button");
        // Bit 0 of changed and whether (changed & 17) equals 16 are passed to composer.R; when it
        // returns false, nothing is built or drawn and composer.U is called instead. For example,
        // changed = 16 gives a second argument of false.
        if (composer.R(changed & 1, (changed & 17) != 16)) {
            boolean playing = this.playing;
            G1.f_2 icon;
            if (playing) {
                // the pause icon is built once and cached
                icon = I6.g_2.a;
                // Because the result is cached in a static field, any change to the path below
                // takes effect only the first time the icon is built in a process.
                if (icon == null) {
                    G1.e_2 builder = new G1.e_2("Sharp.Pause", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int i = H_2.a;
                    X_2 fill = new X_2(x_2.b);
                    // A capacity of 32 is more than the 11 entries added here, or the 5 for the
                    // play icon, so the list never grows.
                    ArrayList path = new ArrayList(32);
                    path.add(new n_2(6.0f, 19.0f));
                    path.add(new t_2(4.0f));
                    path.add(new m_2(10.0f, 5.0f));
                    path.add(new m_2(6.0f, 5.0f));
                    path.add(new z_2(14.0f));
                    // The same j_2.c instance ends both subpaths of the pause icon.
                    j_2 close = j_2.c;
                    path.add(close);
                    path.add(new n_2(14.0f, 5.0f));
                    path.add(new z_2(14.0f));
                    path.add(new t_2(4.0f));
                    path.add(new m_2(18.0f, 5.0f));
                    path.add(new t_2(-4.0f));
                    path.add(close);
                    G1.e_2.d(builder, path, fill);
                    icon = builder.e();
                    I6.g_2.a = icon;
                }
            } else {
                // the play icon is built once and cached
                G1.f_2 playIcon = y_2.f;
                // The play icon is cached in the same way, in y_2.f, and is built at most once
                // unless that field is cleared.
                if (playIcon == null) {
                    G1.e_2 playBuilder = new G1.e_2("Sharp.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int i2 = H_2.a;
                    X_2 playFill = new X_2(x_2.b);
                    ArrayList playPath = new ArrayList(32);
                    playPath.add(new n_2(8.0f, 5.0f));
                    playPath.add(new z_2(14.0f));
                    playPath.add(new u_2(11.0f, -7.0f));
                    playPath.add(new m_2(8.0f, 5.0f));
                    playPath.add(j_2.c);
                    G1.e_2.d(playBuilder, playPath, playFill);
                    playIcon = playBuilder.e();
                    y_2.f = playIcon;
                }
                icon = playIcon;
            }
            // The empty string, the modifier from E0.b_2.x(l_2.a, 35), the colour x_2.e and the
            // flags 3504 are the same for both icons; only the icon differs.
            a1.z_2.b(icon, "", E0.b_2.x(l_2.a, 35), x_2.e, composer, 3504, 0);
        } else {
            composer.U();
        }
        return p_2.a;
    }
}
