package app.update

import android.app.Activity
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import com.lantarix.voicekeyboard.R

/**
 * Shows the download's percentage on the progress dialog's bar and text. The download calls it
 * from the IO thread, so the views are updated on the UI thread.
 */
internal class ProgressReporter(
    private val activity: Activity,
    private val progressBar: ProgressBar,
    private val statusView: TextView,
    private val context: Context
) : (Int) -> Unit {
    override fun invoke(percent: Int) {
        activity.runOnUiThread {
            progressBar.progress = percent
            statusView.text = context.getString(R.string.update_downloading_progress, percent)
        }
    }
}
