package app.update

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.setup.UpdateDialogListener
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.setup.SetupActivity

/**
 * Shows the check's result: with newer releases, a dialog titled with the newest version whose
 * message holds the notes of each newer release, offering the download (only when the newest has
 * an .apk asset), the release page, or later. Without one, only a forced check answers: up to
 * date, or the check failed (null releases).
 */
internal fun ShowUpdateDialogCoroutine(
    releases: List<ReleaseInfo>?,
    force: Boolean,
    activity: SetupActivity,
    checker: UpdateChecker
) {
    if (activity.isFinishing || activity.isDestroyed) return
    val latest = releases?.firstOrNull()
    if (latest == null) {
        if (force) {
            val answer = if (releases == null) R.string.update_check_failed else R.string.update_up_to_date
            Toast.makeText(activity, answer, Toast.LENGTH_LONG).show()
        }
        return
    }
    // With several newer releases each one's notes sit under its version.
    val notes = if (releases.size == 1) latest.notes else releases.joinToString("\n\n") { "${it.version}\n${it.notes}".trim() }
    // A dialog from an earlier check is dismissed first.
    checker.clearState(null)
    val builder = AlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.update_available_title, latest.version))
        .setMessage(notes)
        .setNegativeButton(R.string.update_later, null)
        .setNeutralButton(R.string.update_open_page, UpdateDialogListener(activity, 1, latest))
    if (latest.apkUrl != null) {
        builder.setPositiveButton(R.string.update_download, DownloadDialogListener(checker, activity, latest))
    }
    checker.dialog = builder.show()
    checker.context = activity
}
