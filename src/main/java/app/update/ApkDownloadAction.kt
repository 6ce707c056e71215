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
 * ApkDownloadAction —— 将 APK 下载到内部缓存的 updates 目录，并报告进度。
 *
 * 进行中的调用记录在下载器中；下载结束时若仍为本次调用则将其清除。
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
        // 先下载到唯一的 .part 临时文件，完成后再重命名为最终文件。
        val tempFile = File(cacheDir, "VoiceKeyboard-${version}-${System.nanoTime()}.part")

        val request = Request.Builder().url(url).build()

        // 记录当前调用；结束时若仍为本次调用则清除。
        val call = downloader.client.newCall(request)
        downloader.call = call

        try {
            cacheDir.mkdirs()
            // 清理下载目录中所有先前生成的 APK 及部分下载文件
            // （包括上次被中断的运行所遗留的部分下载）。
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

            // 验证取消。若取消，部分 .part 文件会在下方的 finally 中被删除。
            coroutineContext.ensureActive()

            // 重命名失败时返回 null，临时文件在 finally 中删除。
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
