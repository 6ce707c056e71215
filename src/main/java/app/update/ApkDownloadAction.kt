package app.update

import android.app.Activity
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import app.logging.AppLogger
import okhttp3.Request

/**
 * ApkDownloadAction: downloads the APK into the updates folder of the internal cache and reports progress.
 *
 * The call in progress is kept on the downloader; when the download ends it is cleared if it is still this call.
 */
internal class ApkDownloadAction(
    private val updater: UpdateChecker,
    private val context: Context,
    private val url: String,
    private val version: String,
    private val activity: Activity,
    private val progressBar: ProgressBar,
    private val statusView: TextView
) {
    suspend fun download(): File? {
        val downloader = updater.downloader
        val onProgress = ProgressReporter(activity, progressBar, statusView, context)

        val cacheDir = File(context.cacheDir, "updates")
        val outputFile = File(cacheDir, "VoiceKeyboard-${version}.apk")
        // Downloads into a unique .part temporary file first, then renames it to the final file.
        val tempFile = File(cacheDir, "VoiceKeyboard-${version}-${System.nanoTime()}.part")

        val request = Request.Builder().url(url).build()

        // Records the current call; at the end it is cleared if it is still this call.
        val call = downloader.client.newCall(request)
        downloader.call = call

        try {
            cacheDir.mkdirs()
            // Clears every APK and partial download made before from the download folder
            // (including the partial download left by an interrupted earlier run).
            cacheDir.listFiles()?.forEach { it.delete() }

            val success = call.execute().use { response ->
                if (!response.isSuccessful) return@use false
                val body = response.body ?: return@use false
                val contentLength = body.contentLength()
                body.byteStream().use { input ->
                    FileOutputStream(tempFile).use { fos ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        var totalRead = 0L
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            coroutineContext.ensureActive()
                            fos.write(buffer, 0, bytesRead)
                            totalRead += bytesRead
                            if (contentLength > 0) {
                                val percent = (totalRead * 100 / contentLength).toInt()
                                onProgress(percent)
                            }
                        }
                    }
                }
                true
            }

            if (!success) {
                tempFile.delete()
                return null
            }

            // Checks for cancellation. If cancelled, the partial .part file is deleted in the finally below.
            coroutineContext.ensureActive()

            // Returns null when the rename fails; the temporary file is deleted in the finally.
            if (!tempFile.renameTo(outputFile)) {
                tempFile.delete()
                return null
            }

            onProgress(100)
            return outputFile
        } catch (e: CancellationException) {
            AppLogger.w("ApkInstaller", "Download cancelled")
            throw e
        } catch (e: Exception) {
            AppLogger.e("ApkInstaller", "Download failed", e)
            return null
        } finally {
            tempFile.delete()
            if (downloader.call === call) downloader.call = null
        }
    }

}
