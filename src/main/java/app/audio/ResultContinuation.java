/*
 * Continuation state for AudioEncoder.encode. On resumption m stores the incoming result, sets the
 * top bit of label and calls encode again with itself, so encode can pick up from the label and
 * saved state.
 */
package app.audio;

import a3.e_2;
import c3.c_2;
import java.io.Serializable;

public final class ResultContinuation extends c_2 {
    public int label;
    public Object result;
    public Serializable state;
    public final AudioEncoder owner;

    public ResultContinuation(AudioEncoder owner, e_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.encode(null, this);
    }
}
