/*
 * Downloads the update APK on the IO dispatcher, then clears the updater's job, dialog and context
 * fields and dismisses the progress dialog. After that it either opens the system package
 * installer through a FileProvider content URI or shows a failure dialog. If the activity finished
 * during the download, no UI is touched.
 */
package app.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.lantarix.voicekeyboard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.AppLogger

/**
 * Downloads the APK and hands it to the Android system installer, or shows an error dialog if the download failed.
 */
internal suspend fun InstallApkCoroutine(
    updater: UpdateChecker,
    activity: Activity,
    dialog: AlertDialog,
    context: Context,
    latestVersion: String,
    asset: String,
    progressBar: ProgressBar,
    statusText: TextView
) {
    // A null result is treated as a failed download.
    val apk = withContext(Dispatchers.IO) {
        ApkDownloadAction(updater, context, latestVersion, asset, activity, progressBar, statusText).download()
    }
    // These fields are reset before the activity check, so the updater drops them even on the
    // early return.
    updater.currentJob = null
    updater.dialog = null
    updater.context = null

    if (activity.isFinishing || activity.isDestroyed) return
    dialog.dismiss()

    if (apk != null) {
        // The authority is the package name plus ".fileprovider"; the read-permission flag below
        // lets the installer open this URI.
        val apkUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", apk)
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        try {
            context.startActivity(installIntent)
        } catch (e: RuntimeException) {
            // If no activity can handle the intent, only the exception class is logged and a toast
            // replaces the installer.
            AppLogger.d("ApkInstaller", "No installer: ${e.javaClass.simpleName}")
            Toast.makeText(context, R.string.update_download_failed, Toast.LENGTH_LONG).show()
        }
    } else {
        val downloadFailedTitle = context.getString(R.string.update_download_failed)
        val downloadFailedMessage = context.getString(R.string.update_download_failed_message)
        AlertDialog.Builder(context)
            .setTitle(downloadFailedTitle)
            .setMessage(downloadFailedMessage)
            .setPositiveButton("OK", null)
            .show()
    }
}
