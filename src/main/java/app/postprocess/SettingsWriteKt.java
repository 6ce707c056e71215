package app.postprocess;

import com.lantarix.voicekeyboard.feature.postprocessing.PostProcessingActivity;

import c3.f_2;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;

/**
 * Launches [write] in the activity's settings write scope, handing it the previously pending
 * write, and stores the launched job as the new pending write.
 */
public final class SettingsWriteKt {
    public static final Deferred chainSettingsWrite(SettingsWriteKt companion, Function1 write) {
        companion.getClass();
        // The previous job is read before launching so the new write receives it; afterwards the
        // field holds only the newest job.
        final Deferred previous = PostProcessingActivity.pendingSettingsWrite;
        final Deferred chained = f_2.f(PostProcessingActivity.settingsWriteScope, new ChainedSettingsWrite(previous, write, null));
        PostProcessingActivity.pendingSettingsWrite = chained;
        return chained;
    }
}
