package app.devicetest9;

public final class AlphaProvider implements R5.a_2 {
    public final boolean dimmed;

    public AlphaProvider(boolean dimmed) {
        this.dimmed = dimmed;
    }

    @Override
    public final Object a() {
        // Dimmed content is drawn at 0.3 alpha, otherwise fully opaque.
        return Float.valueOf(this.dimmed ? 0.3f : 1.0f);
    }
}
