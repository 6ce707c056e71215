package io;

/** Stands for okio.BufferedSource. */
public interface BinarySource extends okio.BufferedSource {
}
