/*
 * Adapts a Kotlin Function0 into an Android click listener: each click passes the stored action
 * through a null check and then invokes it synchronously inside onClick. The integer kind picks a
 * branch, but every branch ends in the same invocation.
 */
package app.dictation;

import android.view.View;

import c3.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; any value outside 0 to 4 takes the default branch, so
     * no kind value is rejected.
     */
    public final int kind;
    public final Function0 action;

    public ActionClickListener(Function0 function0, int i) {
        this.kind = i;
        this.action = function0;
    }

    @Override
    public final void onClick(View view) {
        // Every branch runs the same action; the branches differ only in the parameter name the
        // null check reports if the action is null.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter("$click", this.action);
                this.action.invoke();
                return;
            case 1:
                Intrinsics.checkNotNullParameter("$click", this.action);
                this.action.invoke();
                return;
            case 2:
                Intrinsics.checkNotNullParameter("$action", this.action);
                this.action.invoke();
                return;
            case 3:
                Intrinsics.checkNotNullParameter("$onClick", this.action);
                this.action.invoke();
                return;
            case 4:
                Intrinsics.checkNotNullParameter("$onClick", this.action);
                this.action.invoke();
                return;
            default:
                Intrinsics.checkNotNullParameter("$action", this.action);
                this.action.invoke();
                return;
        }
    }
}
