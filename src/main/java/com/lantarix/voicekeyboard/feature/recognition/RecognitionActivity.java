/*
 * Runs one recognition at a time against the app's own DictationRecognitionService. onCreate
 * starts at once when RECORD_AUDIO is already granted; otherwise it launches the permission
 * request, and onRequestPermissionsResult starts the recognition instead. Each start destroys the
 * previous SpeechRecognizer, creates a new one and gives its listener a fresh sessionId, so
 * isCurrent can tell this recognizer's callbacks from those of a replaced or released one.
 * showError puts the flags and views back to idle, and onDestroy releases the recognizer before
 * cancelling the main scope.
 */
package com.lantarix.voicekeyboard.feature.recognition;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantarix.voicekeyboard.R;

import app.recognition.ActivityClickListener;
import app.recognition.MicPermissionResultKt;
import app.recognition.RequestMicPermissionKt;
import app.recognition.RecognitionActivityListener;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Answers RecognizerIntent.ACTION_RECOGNIZE_SPEECH: records through DictationRecognitionService
 * with a SpeechRecognizer and returns the transcript under RecognizerIntent.EXTRA_RESULTS.
 * The recognizer's events arrive in {@link RecognitionActivityListener}, the buttons' clicks in
 * {@link ActivityClickListener} (0 record/stop, 1 close, 2 settings).
 */
public final class RecognitionActivity extends AppCompatActivity {
    /**
     * The request code app/setup/MicPermissionHelper asks for the microphone with.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * Cleared on every start and on every error; nothing in this class sets it to true.
     */
    public boolean recording;
    /**
     * A recognition is starting or transcribing: the record button does nothing meanwhile.
     */
    public boolean busy;
    public Button button;
    public TextView status;
    public View progress;
    public SpeechRecognizer recognizer;
    /**
     * Raised before each start and never lowered, so an id held by an earlier listener never
     * matches again.
     */
    private long sessionId;

    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(androidx.emoji2.text.m_2.g(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recognition);
        this.button = findViewById(R.id.btnRecognitionToggle);
        this.status = findViewById(R.id.txtRecognitionStatus);
        this.progress = findViewById(R.id.progressRecognition);
        this.button.setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.btnRecognitionClose).setOnClickListener(new ActivityClickListener(this, 1));
        findViewById(R.id.btnRecognitionSettings).setOnClickListener(new ActivityClickListener(this, 2));
        // With the permission already held the recognition starts now; otherwise only the request
        // is launched here.
        if (androidx.emoji2.text.m_2.x(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            startRecognition();
        } else {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (s, c) -> RequestMicPermissionKt.requestMicPermission(this, (Continuation) c));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are left alone.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> MicPermissionResultKt.onMicPermissionResult(this, grantResults, (Continuation) c));
        // An empty grantResults, as for a cancelled request, counts as a denial and shows the
        // permission error; the coroutine above receives the same results whatever this check
        // decides.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecognition();
        } else {
            showError(R.string.error_mic_permission);
        }
    }

    /**
     * Starts a new recognition on the app's own service; events of an earlier one are dropped.
     */
    public final void startRecognition() {
        // The old recognizer is destroyed before the new one exists, so its service request ends
        // rather than running alongside the new one.
        releaseRecognizer();
        this.busy = true;
        this.recording = false;
        // Disabled here; in this class only showError enables it again.
        this.button.setEnabled(false);
        this.status.setText(R.string.status_starting);
        this.progress.setVisibility(View.VISIBLE);
        SpeechRecognizer speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, new ComponentName(this, DictationRecognitionService.class));
        this.recognizer = speechRecognizer;
        // Pre-increment: the first recognition gets id 1, the next 2, and the listener keeps the
        // id it was built with.
        long id = ++this.sessionId;
        speechRecognizer.setRecognitionListener(new RecognitionActivityListener(this, id, speechRecognizer));
        Intent request = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        request.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The caller's EXTRA_LANGUAGE is passed on unchanged; when it is absent, the service's
        // languageOf yields an empty code and leaves the language to the speech-to-text API.
        String language = getIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
        if (language != null) {
            request.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        }
        speechRecognizer.startListening(request);
    }

    public final void releaseRecognizer() {
        SpeechRecognizer speechRecognizer = this.recognizer;
        // The field is cleared before destroy, so isCurrent fails for any callback that still
        // arrives from this recognizer.
        this.recognizer = null;
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
    }

    /**
     * Ends the recognition and shows why; the button starts a new one.
     */
    public final void showError(int message) {
        releaseRecognizer();
        this.busy = false;
        this.recording = false;
        this.status.setText(message);
        this.progress.setVisibility(View.GONE);
        this.button.setEnabled(true);
        this.button.setText(R.string.recognition_start);
    }

    /**
     * Whether events from this session and recognizer still belong to the running recognition.
     */
    public static boolean isCurrent(RecognitionActivity activity, long sessionId, SpeechRecognizer speechRecognizer) {
        // The null check matters after releaseRecognizer: the field is then null, and a null
        // recognizer would otherwise match it.
        return activity.sessionId == sessionId && activity.recognizer == speechRecognizer && speechRecognizer != null;
    }

    @Override
    protected void onDestroy() {
        // The recognizer is destroyed before the scope is cancelled, ending any request the
        // service still holds for this screen.
        releaseRecognizer();
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroy();
    }
}
