package p3;

/**
 * Stand-in for kotlin.sequences.Sequence (extends the real interface).
 */
public interface k_2 extends kotlin.sequences.Sequence {
}
