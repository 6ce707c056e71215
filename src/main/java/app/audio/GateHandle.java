/*
 * Releases a Gate on close, under the gate's monitor, clearing its holder only when this handle is
 * still the recorded one. A stale handle therefore cannot free a gate that another handle now
 * holds.
 */
package app.audio;

import c3.f_2;

public final class GateHandle implements AutoCloseable {
    public final Gate gate;

    public GateHandle(Gate gate) {
        f_2.k("gate", gate);
        this.gate = gate;
    }

    @Override
    public final void close() {
        Gate gate = this.gate;
        synchronized(gate) {
            if(gate.holder == this) {
                gate.holder = null;
            }
        }
    }
}
