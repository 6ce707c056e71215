package app.update

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.lantarix.voicekeyboard.feature.setup.SetupActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * Checks for app updates.
 * A downloaded APK is installed via FileProvider.
 */
class UpdateChecker(val http: OkHttpClient) {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later checks can still
     * launch.
     */
    @JvmField internal val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    internal val downloader = ApiClientHolder(http)

    @JvmField internal var currentJob: Job? = null
    @JvmField internal var dialog: AlertDialog? = null
    @JvmField internal var context: Context? = null

    /**
     * Cancels in-flight coroutine, cancels pending OkHttp network call, and dismisses any open update dialog.
     * Only clears if the calling context matches (or context is null).
     */
    @JvmName("clearState") internal fun clearState(context: Context?) {
        // Identity comparison: a caller whose context no longer owns the flow leaves the newer
        // flow running, while null clears unconditionally.
        if (context != null && context !== this.context) return
        currentJob?.cancel() // Cancels the running update coroutine
        downloader.call?.cancel() // Cancels the pending network request
        dialog?.let { if (it.isShowing) it.dismiss() }
        currentJob = null
        dialog = null
        this.context = null
    }

    companion object {
        /**
         * Accepts text such as "v1.2 — Notes": a "v", at least two dot-separated numbers, then " —
         * ".
         */
        @JvmField internal val VERSION_PATTERN = "^v\\d+(\\.\\d+)+ — .*".toRegex()

        /**
         * Compares version strings like "0.1.1" vs "0.2.0".
         * Returns positive if [a] is newer, negative if older, 0 if equal.
         */
        @JvmStatic @JvmName("compareVersions") internal fun compareVersions(a: String, b: String): Int {
            val partsA = parseVersionParts(a)
            val partsB = parseVersionParts(b)
            // Missing trailing segments count as zero, so "1.2" equals "1.2.0".
            val length = maxOf(partsA.size, partsB.size)
            for (i in 0 until length) {
                val numA = partsA.getOrElse(i) { 0 }
                val numB = partsB.getOrElse(i) { 0 }
                if (numA != numB) return numA.compareTo(numB)
            }
            return 0
        }

        /**
         * The suffix after '-' is dropped and each segment keeps only its leading digits, so
         * "1.2.3-beta" gives [1, 2, 3] and "2rc" gives 2.
         */
        private fun parseVersionParts(v: String) =
            v.substringBefore('-').split(".").map { seg ->
                seg.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
            }
    }

    /**
     * @param activity The SetupActivity
     */
    @JvmName("checkForUpdate") internal suspend fun checkForUpdate(
        activity: SetupActivity,
        force: Boolean
    ) {
        // versionName may be null, and a null value skips the check just as a failed lookup does.
        val localVersion = try {
            @Suppress("DEPRECATION")
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        } catch (_: Exception) {
            null // Can't determine current version — skip
        } ?: return

        val release = withContext(Dispatchers.IO) { FetchLatestVersionCoroutine(this@UpdateChecker, localVersion) }

        withContext(Dispatchers.Main) {
            ShowUpdateDialogCoroutine(release, force, activity, this@UpdateChecker)
        }
    }
}
