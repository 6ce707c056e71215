package app.settings;

import a3.e_2;
import c3.c_2;

/**
 * Continuation for PrefsRepository.isMicDisclosureAccepted that keeps its result and label.
 */
public final class DelegatingContinuation extends c_2 {
    public Object result;
    public int label;
    public final PrefsRepository owner;

    public DelegatingContinuation(PrefsRepository owner, e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // the sign bit marks the call as a resumption
        label |= 0x80000000;
        // isMicDisclosureAccepted gets this object back so it can resume from label and result.
        return owner.isMicDisclosureAccepted(this);
    }
}
