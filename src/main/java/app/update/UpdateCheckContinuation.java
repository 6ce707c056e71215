/*
 * A continuation frame for UpdateChecker.checkForUpdate that keeps its locals across suspension.
 * On resume, m stores the result, sets the sign bit of state and calls checkForUpdate again with
 * null, false and itself.
 */
package app.update;

import android.content.Context;

public final class UpdateCheckContinuation extends c3.c_2 {
    public UpdateChecker cachedUpdater;
    public Context context;
    public boolean started;
    public Object result;
    public int state;
    public final UpdateChecker updater;
    public UpdateCheckContinuation(UpdateChecker checker, a3.e_2 completion) {
        super(completion);
        updater = checker;
    }
    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return updater.checkForUpdate(null, false, this);
    }
}
