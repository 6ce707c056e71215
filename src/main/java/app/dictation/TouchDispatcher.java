/*
 * Routes a view's touch events to one of three handlers chosen by kind, casting target and
 * argument to the types that handler needs. Kinds 0 and 1 pass the event to static handlers on
 * DictationInputMethod; any other kind handles a QuickCorrectionPanel button directly. A down
 * event presses the view and starts the panel's reset timer, while up and cancel unpress it and
 * cancel the timer; up also performs a click while handledTouch is true.
 */
package app.dictation;

import android.view.MotionEvent;
import android.view.View;

import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod;

import kotlin.jvm.internal.Ref.BooleanRef;
import suspend.KotlinRuntime;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TouchDispatcher(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return DictationInputMethod.handleActionTouch((DictationInputMethod) obj2, (ActionState) obj, view, motionEvent);
            case 1:
                return DictationInputMethod.handleHoldTouch((DictationInputMethod) obj2, (BooleanRef) obj, view, motionEvent);
            default:
                QuickCorrectionPanel panel = (QuickCorrectionPanel) obj2;
                BooleanRef handledTouch = (BooleanRef) obj;
                KotlinRuntime.checkParameter("this$0", panel);
                KotlinRuntime.checkParameter("$handledTouch", handledTouch);
                int actionMasked = motionEvent.getActionMasked();
                // Returns true for down (0), up (1) and cancel (3), so the view keeps receiving
                // the rest of the gesture; every other action returns false.
                boolean z = true;
                TextInserter textInserter = panel.repeatHandler;
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        if (actionMasked != 3) {
                            z = false;
                        } else {
                            view.setPressed(false);
                            textInserter.cancelResetTimer();
                        }
                    } else {
                        view.setPressed(false);
                        textInserter.cancelResetTimer();
                        // The flag is true only while performClick runs, letting the click handler
                        // tell a click raised by this touch from any other click; finally resets
                        // it even if the click throws.
                        handledTouch.element = true;
                        try {
                            view.performClick();
                        } finally {
                            handledTouch.element = false;
                        }
                    }
                } else {
                    view.setPressed(true);
                    textInserter.startResetTimer();
                }
                return z;
        }
    }
}
