package app.setup

import com.lantarix.voicekeyboard.feature.setup.SetupActivity

/**
 * Hands the release check to the activity's release checker, passing [enabled] through.
 */
internal suspend fun SetupActivity.checkReleaseUpdate(enabled: Boolean) {
    // The enabled flag is not checked here; the checker alone decides what a false value means.
    releaseChecker.checkForUpdate(this, enabled)
}
