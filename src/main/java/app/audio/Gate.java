/*
 * Single shared gate whose held state is whether a GateHandle is recorded as holder, read under
 * the gate's own monitor.
 */
package app.audio;

public final class Gate {
    public static final Gate shared;
    public GateHandle holder;

    static {
        shared = new Gate();
    }

    public final synchronized boolean isHeld() {
        return this.holder != null;
    }
}
