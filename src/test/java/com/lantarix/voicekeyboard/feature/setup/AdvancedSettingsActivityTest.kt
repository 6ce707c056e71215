/*
 * Tests of AdvancedSettingsActivity. Each switch click writes its own boolean into the
 * advanced_options SharedPreferences, and this happens synchronously by the time the click
 * returns. Turning recognition on without RECORD_AUDIO makes the screen ask for it with its
 * REQUEST_CODE. With the permission granted, no request is made. setUp clears the settings store
 * before each test, because a stored permanent denial would change what the recognition switch
 * does.
 */
package com.lantarix.voicekeyboard.feature.setup

import android.Manifest
import android.os.Looper
import android.widget.CompoundButton
import androidx.datastore.preferences.core.edit
import app.di.AppModule
import app.settings.SettingsStore
import com.lantarix.voicekeyboard.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The advanced screen's switches write advanced_options; recognition asks for the microphone. */
@RunWith(RobolectricTestRunner::class)
class AdvancedSettingsActivityTest {
  /**
   * A getter, so each test gets its own application instance.
   */
  private val app get() = RuntimeEnvironment.getApplication()

  // The settings store outlives each test: a permanent denial an earlier test stored would open the system settings instead.
  @Before fun setUp() {
    AppModule.appContext = app
    // onMain waits until the store is empty before the screen is built.
    onMain { SettingsStore.getStore(app).edit { it.clear() } }
  }

  @Test fun eachSwitchStoresItsFlag() {
    // Granted up front, so turning recognition on needs no request. The final assertion checks
    // that none was made.
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    val activity = Robolectric.buildActivity(AdvancedSettingsActivity::class.java).setup().get()
    val options = app.getSharedPreferences("advanced_options", 0)
    for ((id, key) in listOf(R.id.switchQuickCorrection to "quick_correction_enabled", R.id.switchTextActions to "text_actions_enabled",
        R.id.switchCompactTerminal to "compact_terminal", R.id.switchRecognition to "recognition_enabled")) {
      activity.findViewById<CompoundButton>(id)!!.performClick()
      // The key is the failure message, naming the switch that did not store its flag. Each stored
      // value is read straight after its click.
      assertTrue(key, options.getBoolean(key, false))
    }
    // Runs any work the clicks queued, so a late permission request would be caught by the
    // assertion below.
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(shadowOf(activity).lastRequestedPermission)
  }

  @Test fun recognitionOnAsksForTheMissingPermission() {
    val activity = Robolectric.buildActivity(AdvancedSettingsActivity::class.java).setup().get()
    activity.findViewById<CompoundButton>(R.id.switchRecognition)!!.performClick()
    // The request comes after queued work on the main looper, not within the click, hence the
    // wait.
    waitUntil { shadowOf(activity).lastRequestedPermission != null }
    val request = shadowOf(activity).lastRequestedPermission
    assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions)
    assertEquals(AdvancedSettingsActivity.REQUEST_CODE, request.requestCode)
  }
}
