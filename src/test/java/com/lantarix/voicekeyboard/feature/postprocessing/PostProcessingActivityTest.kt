/*
 * Robolectric tests for PostProcessingActivity. A test can seed the settings store through onMain,
 * then open the screen and wait until the stored values are on the form. It then works the widgets
 * and reads the result back through the prefs repository after the save's pending write has been
 * joined. The model-list test points the form at a StandInServer and checks the adapter the fetch
 * installs. AppModule.appContext is set before every test because the screen and the repository
 * reach the application through it.
 */
package com.lantarix.voicekeyboard.feature.postprocessing

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import androidx.datastore.preferences.core.edit
import app.di.AppModule
import app.dictation.AnchoredOverlayLayout
import app.dictation.TextActionsPanel
import app.settings.PreferenceKeys
import app.settings.SettingsStore
import com.lantarix.voicekeyboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.lantarix.voicekeyboard.feature.setup.onMain
import com.lantarix.voicekeyboard.feature.setup.waitUntil
import standin.server.StandInServer

/** The post-processing screen shows and saves the pp_ settings and lists the provider's models. */
@RunWith(RobolectricTestRunner::class)
class PostProcessingActivityTest {
  /**
   * A getter, so each access asks Robolectric again for the application of the test that is
   * running.
   */
  private val app get() = RuntimeEnvironment.getApplication()

  /**
   * Runs before any activity is built. Without it, the screen and AppModule.getPrefsRepository
   * would have no context.
   */
  @Before fun appContext() { AppModule.appContext = app }

  /** Opens the screen and waits for the stored settings to be shown (the temperature is never blank then). */
  private fun open(intent: Intent? = null): PostProcessingActivity {
    // setup() drives create, start, postCreate, resume and visible. A null intent opens the screen
    // as a plain launch would.
    val activity = Robolectric.buildActivity(PostProcessingActivity::class.java, intent).setup().get()
    // The stored settings arrive asynchronously, so assertions made straight after setup() would
    // read empty fields. The !! fails at once if the layout has no such view.
    waitUntil { activity.findViewById<EditText>(R.id.editPpTemperature)!!.text.isNotEmpty() }
    return activity
  }

  /**
   * Shorthand for the form's EditText fields. The model field is also looked up as an
   * AutoCompleteTextView in the listing test.
   */
  private fun PostProcessingActivity.edit(id: Int) = findViewById<EditText>(id)!!

  @Test fun showsTheStoredSettingsAndSavesEdits() {
    // The store's edit suspends. onMain runs it on the main dispatcher while idling the looper, so
    // the values are stored before the screen opens.
    onMain {
      SettingsStore.getStore(app).edit {
        it[PreferenceKeys.PP_PROVIDER] = "openai"
        it[PreferenceKeys.PP_ENDPOINT] = "https://api.example.com/v1"
        it[PreferenceKeys.PP_MODEL] = "stored-model"
        // Stored as false so that the single click below turns it to true, which the saved.enabled
        // assertion checks.
        it[PreferenceKeys.PP_ENABLED] = false
      }
    }
    val activity = open()
    assertEquals("stored-model", activity.edit(R.id.editPpModel).text.toString())
    assertEquals("https://api.example.com/v1", activity.edit(R.id.editPpEndpoint).text.toString())
    // The stored provider "openai" appears at spinner position 0. The listing test selects that
    // same position before fetching.
    assertEquals(0, activity.findViewById<Spinner>(R.id.spinnerPpProvider)!!.selectedItemPosition)

    activity.findViewById<View>(R.id.switchPpEnabled)!!.performClick()
    activity.edit(R.id.editPpModel).setText("edited-model")
    activity.edit(R.id.editPpTemperature).setText("0.7")
    // Save writes in the background and exposes the job as
    // PostProcessingActivity.pendingSettingsWrite.
    activity.findViewById<View>(R.id.btnPpSave)!!.performClick()
    val saved = onMain {
      // Joining first makes loadPostprocessing see the edited values and not the seeded ones. The
      // !! requires the click to have started a write.
      PostProcessingActivity.pendingSettingsWrite!!.join()
      AppModule.getPrefsRepository().loadPostprocessing()
    }
    assertTrue(saved.enabled)
    assertEquals("edited-model", saved.model)
    assertEquals(0.7f, saved.temperature)
    // The provider was never touched on the form, so it must come back as seeded.
    assertEquals("openai", saved.provider)
  }

  /** The keyboard's text-actions panel: its settings button (TextActionRunner 7) hides the panel and opens this screen. */
  @Test fun keyboardTextActionsSettingsOpensTheScreen() {
    // The panel is built on its own, with no keyboard around it, and is shown inside this
    // container so the button can be found there.
    val container = AnchoredOverlayLayout(null, app)
    val panel = TextActionsPanel(container, { null }, null, { null })
    panel.show()
    container.findViewById<View>(R.id.btnTextActionSettings)!!.performClick()
    assertFalse(panel.isVisible())
    // The screen is started from the application context, so the intent is read from the
    // application's shadow and not from an activity's.
    val started = shadowOf(app).nextStartedActivity
    assertEquals(PostProcessingActivity::class.java.name, started.component!!.className)
    // Opening the captured intent checks that it starts a screen which loads its stored settings.
    open(started)
  }

  @Test fun listsTheModelsTheProviderReturns() {
    // Port 0 lets the system choose a free port. apiBase() then reports the actual address.
    val server = StandInServer.start(0)
    try {
      val activity = open()
      activity.findViewById<Spinner>(R.id.spinnerPpProvider)!!.setSelection(0)
      activity.edit(R.id.editPpApiKey).setText(StandInServer.API_KEY)
      activity.edit(R.id.editPpEndpoint).setText(server.apiBase())
      activity.findViewById<View>(R.id.btnPpFetchModels)!!.performClick()
      val model = activity.findViewById<AutoCompleteTextView>(R.id.editPpModel)!!
      // The adapter is installed only once the fetch has finished, so its presence marks the end
      // of the request.
      waitUntil { model.adapter != null }
      assertEquals(StandInServer.MODELS, (0 until model.adapter.count).map { model.adapter.getItem(it) })
      // Exactly one request: the models path under the typed endpoint's /v1 base, and nothing
      // else.
      assertEquals(listOf("GET /v1/models"), server.requestLog())
    } finally {
      // Stops the server even when an assertion above fails, so its port is not left open.
      server.stop()
    }
  }

  @Test fun remoteHttpEndpointShowsTheWarning() {
    val activity = open()
    val warning = activity.findViewById<View>(R.id.txtPpEndpointWarning)!!
    // Typing alone updates the warning; no save or click is involved.
    activity.edit(R.id.editPpEndpoint).setText("http://models.example.com/v1")
    assertEquals(View.VISIBLE, warning.visibility)
    // A loopback address over plain http hides the warning again. Per these two cases, only a
    // remote plain-http host shows it.
    activity.edit(R.id.editPpEndpoint).setText("http://127.0.0.1:8080/v1")
    assertEquals(View.GONE, warning.visibility)
  }
}
