/*
 * Asks the user for RECORD_AUDIO permission and finishes at once if it is already granted. A fresh
 * launch starts MicPermissionFlow in a main-thread coroutine scope, while a recreated instance
 * starts nothing new. System permission results are passed to MicPermissionResultHandler, and the
 * scope is cancelled in onDestroy, so pending coroutines end with the activity.
 */
package com.lantarix.voicekeyboard.feature.setup

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.emoji2.text.m_2
import com.lantarix.voicekeyboard.R
import app.di.AppModule
import app.setup.MicPermissionFlow
import app.setup.MicPermissionHelper
import app.setup.MicPermissionResultHandler
import app.setup.MicrophonePermissionDialogListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MicrophonePermissionActivity: AppCompatActivity() {
  /**
   * Lives exactly as long as the activity and is cancelled in onDestroy.
   */
  @JvmField val scope = MainScope()

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(m_2.g(newBase))
  }

  /**
   * The dialog cannot be dismissed by back or an outside tap. Each of its three buttons gets a
   * listener holding this activity and a distinct index from 0 to 2.
   */
  fun showDisclosure() {
    AlertDialog.Builder(this)
      .setTitle(R.string.mic_disclosure_title)
      .setMessage(R.string.mic_disclosure_body)
      .setCancelable(false)
      .setPositiveButton(R.string.mic_disclosure_continue, MicrophonePermissionDialogListener(this, 0))
      .setNeutralButton(R.string.mic_disclosure_privacy, MicrophonePermissionDialogListener(this, 1))
      .setNegativeButton(android.R.string.cancel, MicrophonePermissionDialogListener(this, 2))
      .show()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val permission = m_2.x(this, Manifest.permission.RECORD_AUDIO)
    if (permission == PackageManager.PERMISSION_GRANTED) {
      finish()
      return
    }
    // A non-null bundle means the activity was recreated, so returning here keeps a configuration
    // change from starting the flow a second time.
    if (savedInstanceState != null) return
    scope.launch { MicPermissionFlow(this@MicrophonePermissionActivity).run() }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // The handler stores a permanent denial and finishes the activity.
    scope.launch { MicPermissionResultHandler(this@MicrophonePermissionActivity, grantResults).run() }
  }

  override fun onDestroy() {
    super.onDestroy()
    scope.cancel()
  }

  internal companion object {
    const val REQUEST_CODE = 100

    @JvmStatic
    suspend fun requestMicPermission(activity: MicrophonePermissionActivity) {
      val success = MicPermissionHelper.requestMicPermission(activity, AppModule.getPrefsRepository())
      if (!success) activity.finish()
    }
  }
}
