package ai.onnxruntime.providers;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Merged AccessibilityViewCommand lambda; kind 8 runs a key's long-press action (its alternatives
 * popup) for an accessibility service.
 */
public final class LongPressCommand implements AccessibilityViewCommand {
    public final int kind;

    public LongPressCommand(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return view.performLongClick();
    }
}
