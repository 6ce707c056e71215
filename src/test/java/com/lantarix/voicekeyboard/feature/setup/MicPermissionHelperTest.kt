/*
 * Tests MicPermissionHelper.requestMicPermission, hosted in an AdvancedSettingsActivity. request()
 * first stores the denied-forever flag, then builds the host screen and runs the suspending helper
 * through onMain. It returns the screen and the helper's answer. The three cases are these: the
 * permission is already granted, a permanent denial is stored, or neither. The answer is true only
 * in the last case, where the system request was made.
 */
package com.lantarix.voicekeyboard.feature.setup

import android.Manifest
import android.os.Looper
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import app.di.AppModule
import app.settings.PreferenceKeys
import app.settings.SettingsStore
import app.setup.MicPermissionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MicPermissionHelper.requestMicPermission: granted, sent to the app settings, or asked. */
@RunWith(RobolectricTestRunner::class)
class MicPermissionHelperTest {
  private val app get() = RuntimeEnvironment.getApplication()

  @Before fun appContext() { AppModule.appContext = app }

  private fun request(deniedForever: Boolean): Pair<AdvancedSettingsActivity, Boolean> {
    // Stored before the screen is built, so the helper reads the intended flag.
    onMain { SettingsStore.getStore(app).edit { it[PreferenceKeys.MIC_PERMISSION_DENIED_FOREVER] = deniedForever } }
    val activity = Robolectric.buildActivity(AdvancedSettingsActivity::class.java).setup().get()
    // The helper suspends, so onMain drives it to completion on the main dispatcher.
    return activity to onMain { MicPermissionHelper.requestMicPermission(activity, AppModule.getPrefsRepository()) }
  }

  @Test fun grantedAsksNothing() {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    // A granted permission wins even over a stored permanent denial: nothing is requested and
    // nothing is started.
    val (activity, requested) = request(deniedForever = true)
    assertFalse(requested)
    assertNull(shadowOf(activity).lastRequestedPermission)
    assertNull(shadowOf(activity).nextStartedActivity)
  }

  @Test fun deniedForeverOpensTheAppSettings() {
    val (activity, requested) = request(deniedForever = true)
    assertFalse(requested)
    assertNull(shadowOf(activity).lastRequestedPermission)
    // The stored denial sends the user to the app's system details page, without a request.
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
  }

  @Test fun otherwiseRequestsThePermission() {
    val (activity, requested) = request(deniedForever = false)
    assertTrue(requested)
    // The helper's request uses code 100 for RECORD_AUDIO.
    assertEquals(100, shadowOf(activity).lastRequestedPermission.requestCode)
    // Robolectric records the permission request itself as a started REQUEST_PERMISSIONS intent.
    assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity?.action)
  }
}
