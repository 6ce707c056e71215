package b4;

/** Stands for okio.RealBufferedSource (internal in okio), i.e. okio.BufferedSource; used only as a field type. */
public interface h0_2 extends okio.BufferedSource {
}
