/*
 * Static rendezvous channel of strings: send suspends until a receiver takes the value, and
 * channelFlow hands each value to only one collector.
 */
package diagnostic.model;

public abstract class SharedChannels {

    public static final kotlinx.coroutines.channels.Channel<String> channel = kotlinx.coroutines.channels.ChannelKt.Channel(0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);

    public static final kotlinx.coroutines.flow.Flow<String> channelFlow = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(channel);
}
