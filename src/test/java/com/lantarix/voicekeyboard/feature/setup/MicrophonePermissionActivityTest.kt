/*
 * Tests MicrophonePermissionActivity across its outcomes. With the permission already granted, it
 * finishes during setup(). Otherwise it shows a disclosure dialog until accepted. Continue stores
 * the acceptance and then requests the permission. A denial result is stored as permanent and ends
 * the screen. A stored permanent denial skips the request and opens the app's system details page.
 * store() seeds both flags through onMain before the screen is built, because the screen decides
 * from them after opening.
 */
package com.lantarix.voicekeyboard.feature.setup

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import app.di.AppModule
import app.settings.PreferenceKeys
import app.settings.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The microphone screen: disclosure once, the request, the stored outcome, the settings page after a permanent denial. */
@RunWith(RobolectricTestRunner::class)
class MicrophonePermissionActivityTest {
  private val app get() = RuntimeEnvironment.getApplication()

  @Before fun appContext() { AppModule.appContext = app }

  /**
   * Writes both flags in one edit, so each test starts from a known pair.
   */
  private fun store(accepted: Boolean, deniedForever: Boolean) = onMain {
    SettingsStore.getStore(app).edit {
      it[PreferenceKeys.MIC_DISCLOSURE_ACCEPTED] = accepted
      it[PreferenceKeys.MIC_PERMISSION_DENIED_FOREVER] = deniedForever
    }
  }

  private fun open() = Robolectric.buildActivity(MicrophonePermissionActivity::class.java).setup().get()

  @Test fun grantedFinishes() {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    // Checked straight after setup(), with no wait: a granted permission ends the screen during
    // its launch.
    assertTrue(open().isFinishing)
  }

  @Test fun continueStoresTheAcceptanceAndRequests() {
    store(accepted = false, deniedForever = false)
    val activity = open()
    // The dialog appears only after the stored flags are read, so the test waits for it.
    waitUntil { ShadowDialog.getLatestDialog() != null }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    waitUntil { shadowOf(activity).lastRequestedPermission != null }
    assertEquals(MicrophonePermissionActivity.REQUEST_CODE, shadowOf(activity).lastRequestedPermission.requestCode)
    // The click both stores the acceptance and leads to the request; the two checks cover each
    // part.
    assertTrue(onMain { AppModule.getPrefsRepository().isMicDisclosureAccepted() })
  }

  @Test fun acceptedBeforeSkipsTheDisclosure() {
    store(accepted = true, deniedForever = false)
    val activity = open()
    waitUntil { shadowOf(activity).lastRequestedPermission != null }
    // With the acceptance stored, the request comes without any dialog shown first.
    assertNull(ShadowDialog.getLatestDialog())
  }

  @Test fun denialIsStoredAndFinishes() {
    store(accepted = true, deniedForever = false)
    val activity = open()
    waitUntil { shadowOf(activity).lastRequestedPermission != null }
    // Called directly to play the user's answer. A denied result is stored as the permanent-denial
    // flag and the screen finishes.
    activity.onRequestPermissionsResult(MicrophonePermissionActivity.REQUEST_CODE, arrayOf(Manifest.permission.RECORD_AUDIO),
      intArrayOf(PackageManager.PERMISSION_DENIED))
    waitUntil { activity.isFinishing }
    assertTrue(onMain { AppModule.getPrefsRepository().isMicPermissionDeniedForever() })
  }

  @Test fun deniedForeverOpensTheAppSettings() {
    store(accepted = true, deniedForever = true)
    val activity = open()
    waitUntil { activity.isFinishing }
    val started = shadowOf(activity).nextStartedActivity
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
    // The data URI names this app's package, so the system opens its own details page.
    assertEquals("package:" + app.packageName, started.dataString)
    // No permission request is made at all in this case.
    assertFalse(shadowOf(activity).lastRequestedPermission != null)
  }
}
