/*
 * Handles the confirm click of an update prompt. It builds a progress text and a horizontal bar,
 * clears the checker's state and shows a progress dialog whose cancel button resets the checker
 * again. When the context is an Activity it also launches InstallApkCoroutine in the checker's
 * scope. The new dialog, context and job are written to the checker's dialog, context and
 * currentJob fields.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantarix.voicekeyboard.R;

public final class DownloadDialogListener implements DialogInterface.OnClickListener {
    public final UpdateChecker owner;
    public final Context context;
    public final ReleaseInfo latest;
    public DownloadDialogListener(UpdateChecker updateChecker, Context context, ReleaseInfo latest) {
        this.owner = updateChecker;
        this.context = context;
        this.latest = latest;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        UpdateChecker updater = owner;
        c3.f_2.k("this$0", updater);
        Context ctx = context;
        c3.f_2.k("$context", ctx);
        c3.f_2.k("$latest", latest);
        String downloadUrl = latest.apkUrl;
        String versionName = latest.version;
        TextView progressText = new TextView(ctx);
        // The text starts at 0; the coroutine gets this text view and the bar so it can update
        // both.
        progressText.setText(ctx.getString(R.string.update_downloading_progress, 0));
        progressText.setPadding(48, 32, 48, 0);
        progressText.setTextColor(Color.LTGRAY);

        ProgressBar bar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
        bar.setPadding(48, 16, 48, 32);
        // The bar range 0 to 100 matches the percentage shown in the text.
        bar.setMax(100);
        bar.setProgress(0);

        final LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(progressText);
        layout.addView(bar);

        // The checker's previous state is cleared before the new dialog and job are stored on it.
        updater.clearState(null);

        d.k_2 builder = new d.k_2(ctx);
        d.g_2 params = (d.g_2) builder.g;
        String dialogTitle = ctx.getString(R.string.update_downloading);
        params.d = dialogTitle;
        params.s = layout;
        params.m = false;
        String cancelLabel = ctx.getString(R.string.update_cancel);
        // Kind 0 makes the cancel button call clearState on this same checker.
        SwitchClickListener cancelListener = new SwitchClickListener(0, updater);
        d.g_2 params2 = (d.g_2) builder.g;
        params2.i = cancelLabel;
        params2.j = cancelListener;
        androidx.appcompat.app.AlertDialog progressDialog = updater.dialog = builder.j();
        progressDialog.show();

        updater.context = ctx;
        Activity activity;
        boolean isActivity = ctx instanceof Activity;
        if (isActivity) activity = (Activity) ctx;
        else activity = null;
        // A context that is not an Activity still gets the progress dialog but no download job,
        // and currentJob is left unchanged.
        if (activity != null) {
            final Activity downloadActivity = activity;
            i3.p_2 buildDownloadFlow = (scope, continuation) -> InstallApkCoroutineKt.InstallApkCoroutine(
                    updater,
                    downloadActivity,
                    progressDialog,
                    ctx,
                    downloadUrl,
                    versionName,
                    bar,
                    progressText,
                    (kotlin.coroutines.Continuation) continuation
            );
            // The returned job is kept in currentJob; the lambda passes every captured view and
            // release field, plus the coroutine's continuation, into InstallApkCoroutine.
            updater.currentJob = c3.f_2.A(updater.scope, null, null, buildDownloadFlow, 3);
        }
    }
}
