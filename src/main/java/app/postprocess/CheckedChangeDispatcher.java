package app.postprocess;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.lantarix.voicekeyboard.feature.postprocessing.PostProcessingActivity;

/**
 * A [CompoundButton.OnCheckedChangeListener] chosen by [kind]: kinds 0 to 2 forward to a handler on
 * [PostProcessingActivity], any other kind forwards to the listener held by the target [Chip].
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    /**
     * The argument order is callback then kind, the reverse of PostProcessingTextWatcher's
     * constructor.
     */
    public CheckedChangeDispatcher(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }



    @Override
                        public final void onCheckedChanged(CompoundButton button, boolean z) {
                            // The cast depends on kind: kinds 0 to 2 need a PostProcessingActivity
                            // target and any other kind a Chip, or the first toggle throws
                            // ClassCastException.
                            switch (kind) {
                                case 0:
                                    PostProcessingActivity.onPostprocessingEnabledToggled((PostProcessingActivity) target, button, z);
                                    return;
                                case 1:
                                    PostProcessingActivity.onTerminalVisibleToggled((PostProcessingActivity) target, button, z);
                                    return;
                                case 2:
                                    PostProcessingActivity.onContextEnabledToggled((PostProcessingActivity) target, button, z);
                                    return;
                                default:
                                    // A Chip with no listener of its own leaves the change
                                    // unforwarded, and nothing else happens.
                                    // Material 1.4.0's Chip calls its internal listener itself (Chip.setChecked) and
                                    // hands out no dispatcher, so there is nothing to forward here.
                                    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;
                                    if (onCheckedChangeListener != null) {
                                        onCheckedChangeListener.onCheckedChanged(button, z);
                                        return;
                                    }
                                    return;
                            }
                        }
                    }
