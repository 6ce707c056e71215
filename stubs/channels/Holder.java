package channels;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelCoroutine;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.SendingCollector;

/**
 * Stand-in for kotlinx.coroutines.channels.ProducerCoroutine (a ChannelCoroutine that is a
 * ProducerScope): delegate stands for its channel, and its emit is the channel's send.
 */
public class Holder<E> extends ChannelCoroutine<E> implements ProducerScope<E> {
    public final FlowCollector<E> delegate;

    public Holder(CoroutineContext parentContext, Channel<E> channel) {
        super(parentContext, channel, true, true);
        this.delegate = new SendingCollector<>(channel);
    }
}
