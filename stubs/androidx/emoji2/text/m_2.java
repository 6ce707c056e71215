package androidx.emoji2.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.CoroutineContext;

import org.json.JSONObject;

/**
 * Stand-in for a class R8 merged from several sources.
 * <ul>
 * <li>Instance side: material's {@code TextAppearanceFontCallback}; {@code P0} is
 * onFontRetrievalFailed and {@code R0} is onFontRetrieved. It is also the base type of the app's
 * capture events (ToggleCapture), which override nothing, so both have empty defaults.</li>
 * <li>Library statics, each handing on to the real member: kotlin ResultKt (J1, Q), CollectionsKt
 * (E0, F0, n0, I1), SetsKt (y1), MapsKt (H0), ComparisonsKt (C), CoroutineContext.plus (d1),
 * androidx ContextCompat (f0, x).</li>
 * <li>The app's own statics, written here: g (UI-language context for attachBaseContext), Z0 (open a
 * link in the browser), k (transcription prompt plus custom vocabulary) and Y (error message of an
 * API error body).</li>
 * </ul>
 */
public class m_2 extends TextAppearanceFontCallback {

    public void P0(int reason) {
    }

    public void R0(Typeface typeface, boolean synchronous) {
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        P0(reason);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        R0(typeface, fontResolvedSynchronously);
    }

    // --- kotlin.ResultKt ---

    public static void J1(Object result) {
        ResultKt.throwOnFailure(result);
    }

    @SuppressWarnings("unchecked")
    public static <T> T Q(Throwable exception) {
        return (T) ResultKt.createFailure(exception);
    }

    // --- kotlin.collections / kotlin.comparisons ---

    public static <T> List<T> E0(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> F0(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> Set<T> y1(T... elements) {
        return SetsKt.setOf(elements);
    }

    public static int H0(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static <T> int n0(List<? extends T> list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static void I1() {
        CollectionsKt.throwIndexOverflow();
    }

    public static <T extends Comparable<?>> int C(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    // --- kotlin.coroutines ---

    public static CoroutineContext d1(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }

    // --- androidx.core.content.ContextCompat ---

    public static ColorStateList f0(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    public static int x(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    // --- the app's own code ---

    /**
     * Returns the context an activity attaches, with the UI language from locale_prefs/ui_language.
     * While no language is stored the base context is kept, so the device language applies.
     */
    public static Context g(Context base) {
        String language = base.getSharedPreferences("locale_prefs", 0).getString("ui_language", null);
        if (language == null || language.isEmpty()) {
            return base;
        }
        Locale locale = Locale.forLanguageTag(language);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return base.createConfigurationContext(configuration);
    }

    /**
     * Opens the link in the browser. A context that is not an activity starts it as a new task.
     */
    public static void Z0(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Appends the user's custom vocabulary (one word or phrase a line) to the transcription prompt,
     * as one comma-separated line. Blank lines and repeats are left out; without vocabulary the
     * prompt is returned as it is.
     */
    public static String k(String prompt, String vocabulary) {
        List<String> words = new ArrayList<>();
        for (String line : vocabulary.split("\n")) {
            String word = line.trim();
            if (!word.isEmpty() && !words.contains(word)) {
                words.add(word);
            }
        }
        if (words.isEmpty()) {
            return prompt;
        }
        String joined = String.join(", ", words);
        return prompt.trim().isEmpty() ? joined : prompt.trim() + "\n" + joined;
    }

    /**
     * Extracts the message of an API error body: error.message, a string error, message or detail,
     * as OpenAI-compatible and other APIs send them. A body that is not such JSON is its own
     * message; a blank body has none (null).
     */
    public static String Y(String body) {
        if (body.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(body);
            JSONObject error = root.optJSONObject("error");
            if (error != null && !error.optString("message").trim().isEmpty()) {
                return error.optString("message");
            }
            Object errorValue = root.opt("error");
            if (errorValue instanceof String && !((String) errorValue).trim().isEmpty()) {
                return (String) errorValue;
            }
            Object message = root.opt("message");
            if (message instanceof String && !((String) message).trim().isEmpty()) {
                return (String) message;
            }
            Object detail = root.opt("detail");
            if (detail instanceof String && !((String) detail).trim().isEmpty()) {
                return (String) detail;
            }
            return body;
        } catch (Exception notJson) {
            return body;
        }
    }
}
