package b4;

/** Stands for okio.RealBufferedSink (internal in okio), i.e. okio.BufferedSink; used only as a field type. */
public interface g0_2 extends okio.BufferedSink {
}
