package channels;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * Stand-in for kotlinx.coroutines.channels.ProducerScope (extends it).
 */
public interface SendScope<E> extends ProducerScope<E> {
}
