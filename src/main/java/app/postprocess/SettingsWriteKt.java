package app.postprocess;

import com.lantarix.voicekeyboard.feature.postprocessing.PostProcessingActivity;

import c3.f_2;
import app.functions.l_2;
import s3.b0_2;
import s3.c0_2;

/**
 * Launches [write] in the activity's settings write scope, handing it the previously pending
 * write, and stores the launched job as the new pending write.
 */
public final class SettingsWriteKt {
    public static final c0_2 chainSettingsWrite(SettingsWriteKt companion, l_2 write) {
        companion.getClass();
        // The previous job is read before launching so the new write receives it; afterwards the
        // field holds only the newest job.
        final b0_2 previous = PostProcessingActivity.pendingSettingsWrite;
        final c0_2 chained = f_2.f(PostProcessingActivity.settingsWriteScope, new PromptConfig(previous, write, null));
        PostProcessingActivity.pendingSettingsWrite = chained;
        return chained;
    }
}
