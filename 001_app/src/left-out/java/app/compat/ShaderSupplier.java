/*
 * Defers shader creation: invoking it casts the stored brush to ShaderBrush and creates a shader
 * for the stored packed size.
 */
package app.compat;

import graphics.canvas.Brush;
import graphics.canvas.ShaderBrush;

import kotlin.jvm.functions.Function0;

public final class ShaderSupplier implements Function0 {
    public final Brush $value;
    public final long $size;

    public ShaderSupplier(Brush value, long size) {
        this.$value = value;
        this.$size = size;
    }

    @Override
    public final Object invoke() {
        // A brush that is not a ShaderBrush throws ClassCastException here.
        return ((ShaderBrush) this.$value).createShader(this.$size);
    }
}
