/*
 * Builds a new x_2 from a long on each call to a().
 */
package app.devicetest9;

import A1.E_2;
import A1.x_2;

public final class BrushProvider implements R5.a_2 {
    public final int variant;
    public final boolean active;

    public BrushProvider(int variant, boolean active) {
        this.variant = variant;
        this.active = active;
    }

    @Override
    public final Object a() {
        // Only the active case depends on variant: 0 passes 0.25f to x_2.b, any other value 0.12f;
        // inactive uses the same E_2.d result for both.
        switch (this.variant) {
            case 0: {
                long color = this.active ? x_2.b(0.25f, x_2.e) : E_2.d(1095890778138L);
                return new x_2(color);
            }
            default: {
                long color = this.active ? x_2.b(0.12f, x_2.e) : E_2.d(1095890778138L);
                return new x_2(color);
            }
        }
    }
}
