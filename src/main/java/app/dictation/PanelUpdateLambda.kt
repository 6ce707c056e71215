/*
 * Packs thirteen one-argument panel and input-method updates into one function object, and the
 * variant fixed at construction picks both the branch and how the argument is cast. Busy flags,
 * capture states, microphone levels, and queue and retry counts each update DictationPanel views.
 * Variants 0 and 7 both recompute the cancel button's visibility from the panel's state and busy
 * flag, so either update leaves it consistent.
 */
package app.dictation

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import app.dictation2.DictationCheck
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod

class PanelUpdateLambda(
    private val inputMethod: DictationInputMethod,
    private val variant: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (variant) {
        0 -> {
            val value = p1 as Boolean
            inputMethod.panel.run {
                busy = value
                // The cancel button hides only when the panel is neither capturing nor busy; for
                // example, busy true while idle keeps it visible.
                cancelButton.visibility = if (state !is CapturingState && !value) View.GONE else View.VISIBLE
            }
        }
        1 -> inputMethod.prepareAutoSend(p1 as Boolean)
        2 -> {
            val text = p1 as SavedText
            // Cancels any pending auto-send before inserting; with no editor session token nothing
            // is inserted and the branch returns false.
            inputMethod.invalidateAutoSend()
            inputMethod.editorSessionToken?.let { token ->
                inputMethod.keystrokes.insertWithSpacing(
                    text.text,
                    text.addTrailingSpace,
                    DictationCheck(inputMethod, 4, token)
                )
            } ?: false
        }
        3 -> Toast.makeText(inputMethod, p1 as String, Toast.LENGTH_SHORT).show()
        4 -> Toast.makeText(inputMethod, p1 as String, Toast.LENGTH_SHORT).show()
        5 -> {
            val value = p1 as Boolean
            if (value) {
                // Only a true argument suspends the automatic return; false does nothing.
                inputMethod.suspendAutomaticReturn()
            }
            Unit
        }
        6 -> Toast.makeText(inputMethod, p1 as String, Toast.LENGTH_SHORT).show()
        7 -> {
            // The cast value shadows the panel's state, so the assignment below must use
            // this.state.
            val state = p1 as CaptureState
            inputMethod.panel.run {
                this.state = state
                when (state) {
                    is IdleState -> {
                        // Idle stops both pulse animators and resets the rings to invisible at
                        // normal scale before refreshing the status text.
                        updateMicDimming()
                        micButton.setBackgroundResource(R.drawable.mic_button_bg)
                        micButton.visibility = View.VISIBLE
                        pulse.innerAnimator?.cancel()
                        pulse.outerAnimator?.cancel()
                        pulse.innerRing.alpha = 0.0f
                        pulse.innerRing.scaleX = 1.0f
                        pulse.innerRing.scaleY = 1.0f
                        pulse.outerRing.alpha = 0.0f
                        pulse.outerRing.scaleX = 1.0f
                        pulse.outerRing.scaleY = 1.0f
                        updateStatus()
                    }
                    is CapturingState -> {
                        updateMicDimming()
                        cancelHide()
                        statusText.setText(R.string.status_recording)
                        micButton.setBackgroundResource(R.drawable.mic_button_recording)
                        micButton.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        // Capturing starts two endless pulses: the inner ring between 1.0 and 1.15
                        // over 1500 ms, and the outer between 0.9 and 1.05 over 1800 ms starting
                        // 200 ms later; both animators are kept so the idle branch can cancel
                        // them.
                        pulse.innerRing.alpha = 0.3f
                        pulse.outerRing.alpha = 0.2f
                        val animator = ObjectAnimator.ofPropertyValuesHolder(
                            pulse.innerRing,
                            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.15f, 1.0f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.15f, 1.0f)
                        )
                        animator.duration = 1500L
                        animator.repeatCount = ObjectAnimator.INFINITE
                        animator.interpolator = AccelerateDecelerateInterpolator()
                        animator.start()
                        pulse.innerAnimator = animator
                        val animator2 = ObjectAnimator.ofPropertyValuesHolder(
                            pulse.outerRing,
                            PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.05f, 0.9f),
                            PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.05f, 0.9f)
                        )
                        animator2.duration = 1800L
                        animator2.repeatCount = ObjectAnimator.INFINITE
                        animator2.interpolator = AccelerateDecelerateInterpolator()
                        animator2.startDelay = 200L
                        animator2.start()
                        pulse.outerAnimator = animator2
                    }
                    is FailedState -> {
                        // The failure message is the error status string formatted with the text
                        // of the state's reason resource.
                        cancelHide()
                        statusText.text = statusText.context.getString(R.string.status_error, statusText.context.getString(state.reasonRes))
                    }
                }
                // Runs after the new state is set, so entering capture shows the cancel button
                // even when not busy.
                cancelButton.visibility = if (this.state !is CapturingState && !busy) View.GONE else View.VISIBLE
            }
        }
        8 -> {
            val pulse = inputMethod.panel.pulse
            // Scale and fade the rings with the input level, clamped to 0..20000
            val level = (p1 as Number).toInt().coerceIn(0, 20000) / 20000.0f
            // For input 10000, level is 0.5, so the inner ring scales to 1.15 at alpha 0.55 and
            // the outer ring to 1.035 at alpha 0.35.
            val boost = level * 0.3f
            val scale = 1.0f + boost
            pulse.innerRing.scaleX = scale
            pulse.innerRing.scaleY = scale
            pulse.innerRing.alpha = level * 0.5f + 0.3f
            val outerScale = scale * 0.9f
            pulse.outerRing.scaleX = outerScale
            pulse.outerRing.scaleY = outerScale
            pulse.outerRing.alpha = boost + 0.2f
            Unit
        }
        9 -> {
            val count = (p1 as Number).toInt()
            val panel = inputMethod.panel
            // A positive count is shown on the queue badge; zero or less hides the badge.
            panel.queueSize = count
            if (count > 0) {
                panel.queueBadge.text = count.toString()
                panel.queueBadge.visibility = View.VISIBLE
            } else {
                panel.queueBadge.visibility = View.GONE
            }
            // Only an idle panel refreshes its status here; other states keep the text their own
            // branch set.
            if (panel.state is IdleState) {
                panel.updateStatus()
            }
            // An empty queue triggers the input method's return check.
            if (count == 0) {
                inputMethod.postReturnCheck()
            }
            Unit
        }
        10 -> {
            inputMethod.panel.run {
                phase = p1 as DictationPhase
                // The status is refreshed for the new phase only when idle with queued work.
                if (state is IdleState && queueSize > 0) updateStatus()
            }
        }
        11 -> {
            val count = (p1 as Number).toInt()
            val panel = inputMethod.panel
            // Same badge rule as the queue count, but the retry count is not stored on the panel.
            if (count > 0) {
                panel.retryBadge.text = count.toString()
                panel.retryBadge.visibility = View.VISIBLE
            } else {
                panel.retryBadge.visibility = View.GONE
            }
            Unit
        }
        else -> {
            // Any other variant shows a panel message formatted with the given count.
            val failed = (p1 as Number).toInt()
            DictationPanel.`showMessage$default`(
                inputMethod.panel, inputMethod.getString(R.string.notice_discard_failed_done, failed), null, 6
            )
        }
    }
}
