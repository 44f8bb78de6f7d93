package diagnostic.model;

public abstract class SharedChannels {

    /**
     * Both fields are static, so every user shares one channel instance.
     */
    public static final g6.x_2 channel = g6.y_2.a(0, 0, null, 7);

    public static final events.EventChannel channelFlow = new events.EventChannel(11, channel);
}
