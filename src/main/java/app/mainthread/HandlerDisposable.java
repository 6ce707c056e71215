/*
 * A disposal handle for a task posted to a dispatcher's handler; a() removes every pending post of
 * that task.
 */
package app.mainthread;

import s3.i0_2;
import s3.x1_2;

public final class HandlerDisposable implements i0_2 {
    public final MainLooperDispatcher owner;
    public final Runnable task;
    public HandlerDisposable(MainLooperDispatcher owner, x1_2 task) {
        this.owner = owner;
        this.task = task;
    }
    @Override
    public final void a() {
        owner.handler.removeCallbacks(task);
    }
}
