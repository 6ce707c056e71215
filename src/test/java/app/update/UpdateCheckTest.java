/*
 * Drives the update check from SetupActivity against StandInReleasesServer: listing releases,
 * choosing the newest published one above the installed 1.0, showing its cleaned notes,
 * downloading the APK into the cache and starting the installer. It also covers a failed download,
 * the up-to-date case, a release without an APK, version comparison and fetch filtering. serve()
 * must run first in each test, because it resets the process-wide checker, starts the server and
 * gives AppModule.appContext resources that return the server's releases URL. Results arrive
 * asynchronously, so await() polls and then idles the main looper to run work posted there.
 */
package app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.di.AppModule;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.setup.MainLooperWaitsKt;
import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.releases.StandInReleasesServer;
import standin.releases.StandInReleasesServer.Release;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * 50,000 bytes of i * 31 cut to a byte (index 9 gives 279, stored as 23), so the content
     * varies and the byte-for-byte comparison after download catches truncation or reordering.
     */
    private static final byte[] APK = new byte[50_000];

    static {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31);
        }
    }

    /**
     * Null before serve() and after the failed-download test stops it itself, hence the null check
     * in stop().
     */
    private StandInReleasesServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** Serves the releases and points the app's releases URL at the stand-in; the installed version is the manifest's 1.0. */
    private void serve(Release... releases) throws Exception {
        // The checker is process-wide: no dialog of an earlier check stays.
        ((UpdateChecker) AppModule.updateChecker.a()).clearState(null);
        // Port 0 picks a free port; the owner and repository names passed here reappear in the
        // request paths asserted later.
        server = StandInReleasesServer.start(0, "example-user", "voice-keyboard", Arrays.asList(releases));
        Application app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        String url = server.releasesUrl();
        // Overrides only getString(int) and only for the releases URL id; every other lookup goes
        // to the real resources.
        Resources pointed = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.update_releases_url ? url : super.getString(id);
            }
        };
        // From here on, resources reached through AppModule.appContext return the server's URL;
        // the same application sits underneath.
        AppModule.appContext = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return pointed;
            }
        };
    }

    /**
     * The first notes line repeats the tag with an em dash and is expected to drop out; CRLF line
     * ends become \n and the trailing newline is trimmed, giving the notes asserted in the dialog.
     */
    private static Release newerOlderAndDraft() {
        return new Release("v1.4.0", false, false, "v1.4.0 — Faster start\r\nSettings open quicker.\r\n\r\nFixed a crash.\r\n")
                .asset("VoiceKeyboard-1.4.0.apk", APK);
    }

    private static void await(BooleanSupplier done) {
        // Polls until the condition holds; the idle that follows then runs whatever the background
        // work posted to the main looper, such as showing a dialog.
        MainLooperWaitsKt.waitUntil(done::getAsBoolean);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The first shown dialog whose view {@code id} shows {@code text}; null when none. */
    private static Dialog shown(int id, String text) {
        // Searches every dialog shown so far; findViewById is null for dialogs without that view,
        // and such dialogs are skipped.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> {
            TextView view = dialog.findViewById(id);
            return view != null && text.contentEquals(view.getText());
        }).findFirst().orElse(null);
    }

    private SetupActivity checkShowsUpdate() throws Exception {
        // A draft v2.0.0 (second flag true), the newer v1.4.0 and an older v0.9.0: the dialog
        // naming 1.4.0 shows the draft is passed over although its version is highest.
        serve(new Release("v2.0.0", true, false, "draft").asset("VoiceKeyboard-2.0.0.apk", APK),
                newerOlderAndDraft(),
                new Release("v0.9.0", false, false, "old").asset("VoiceKeyboard-0.9.0.apk", APK));
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // The Updates button starts the check; the dialog field is set only once the response is
        // handled, which is what the wait watches.
        activity.findViewById(R.id.btnUpdates).performClick();
        await(() -> activity.releaseChecker.dialog != null);
        return activity;
    }

    @Test
    public void checkShowsTheNewerVersionWithCleanedNotes() throws Exception {
        SetupActivity activity = checkShowsUpdate();
        AlertDialog dialog = activity.releaseChecker.dialog;
        assertTrue(dialog.isShowing());
        // The title carries the version without its leading v.
        assertEquals(activity.getString(R.string.update_available_title, "1.4.0"), text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("Settings open quicker.\n\nFixed a crash.", text(dialog, android.R.id.message));
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertTrue(server.requestLog().contains("GET /repos/example-user/voice-keyboard/releases"));
    }

    @Test
    public void downloadStreamsTheApkAndStartsTheInstaller() throws Exception {
        SetupActivity activity = checkShowsUpdate();
        // The positive button starts the download of the chosen release's APK.
        activity.releaseChecker.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The checker drops its dialog once a fast download is done, and the start-up microphone disclosure
        // may show after it: the progress dialog is found among the shown ones by its title.
        AlertDialog progress = (AlertDialog) shown(androidx.appcompat.R.id.alertTitle, activity.getString(R.string.update_downloading));
        assertNotNull(progress);
        // The progress bar has no id to look up, so the dialog's view tree is searched for it.
        ProgressBar bar = find(progress.getWindow().getDecorView(), ProgressBar.class);
        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI from the app's file provider with a read grant, so the installer can open
        // a file in the app's private cache.
        assertEquals("com.lantarix.voicekeyboard.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/VoiceKeyboard-1.4.0.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(app.getCacheDir(), "updates/VoiceKeyboard-1.4.0.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // Exactly one file in the updates folder: the download leaves no second file beside the
        // APK.
        assertEquals(1, new File(app.getCacheDir(), "updates").list().length);
        assertEquals(100, bar.getProgress());
        // The checker drops its dialog once the download has finished.
        assertNull(activity.releaseChecker.dialog);
    }

    @Test
    public void failedDownloadShowsItsMessage() throws Exception {
        SetupActivity activity = checkShowsUpdate();
        // Stopping the server makes the download's connection fail; clearing the field keeps
        // stop() from stopping it again.
        server.stop();
        server = null;
        activity.releaseChecker.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String message = activity.getString(R.string.update_download_failed_message);
        await(() -> shown(android.R.id.message, message) != null);
        // A failed download starts no installer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void noNewerReleaseShowsNothingUnlessForced() throws Exception {
        // Only the installed version and an older one, so no release is newer.
        serve(new Release("v1.0.0", false, false, "same"), new Release("v0.9.0", false, false, "old"));
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // The automatic check, unlike the button, shows nothing when up to date.
        activity.checkForUpdates();
        await(() -> server.requestLog().size() == 1);
        // One logged request means the list was fetched; the pause gives its handling time to post
        // anything before the looper is idled and the absence of a dialog and toast is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.releaseChecker.dialog);
        assertNull(ShadowToast.getLatestToast());

        // The button's check is the forced one, so the same answer now shows the up-to-date toast.
        activity.findViewById(R.id.btnUpdates).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.update_up_to_date), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void releaseWithoutApkOffersOnlyItsPage() throws Exception {
        serve(new Release("v1.1.0", false, false, "No package this time."));
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        activity.checkForUpdates();
        await(() -> activity.releaseChecker.dialog != null);
        Button download = activity.releaseChecker.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A hidden or absent download button both pass, as long as it cannot be pressed.
        assertTrue(download == null || download.getVisibility() != View.VISIBLE);
        // The neutral button is the one that offers the release's page.
        assertEquals(View.VISIBLE, activity.releaseChecker.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
    }

    @Test
    public void versionsCompareByNumericSegments() {
        // Missing segments count as zero (1.2 equals 1.2.0) and segments compare as numbers, so 10
        // beats 9. In 1.2.3 against 1.3, 2 < 3 decides. Text after the digits is ignored, so
        // 2.0.0-beta equals 2.0.0 and 2rc equals 2.
        assertEquals(0, UpdateChecker.compareVersions("1.2", "1.2.0"));
        assertTrue(UpdateChecker.compareVersions("1.10.0", "1.9.9") > 0);
        assertTrue(UpdateChecker.compareVersions("1.2.3", "1.3") < 0);
        assertEquals(0, UpdateChecker.compareVersions("2.0.0-beta", "2.0.0"));
        assertEquals(0, UpdateChecker.compareVersions("2rc", "2"));
    }

    @Test
    public void fetchKeepsPublishedNewerReleasesNewestFirstWithCleanedNotes() throws Exception {
        // Here only the unindented "v1.2.0 — " line is dropped; the indented one, the
        // single-number tag and the hyphen form stay, and the leading spaces disappear when the
        // notes are trimmed. v1.10.0 also carries a non-APK asset, so the APK link is chosen by
        // file, not by position.
        serve(new Release("v1.2.0", false, false, "  v1.2.0 — Title kept (indented)\r\nv2 — one number kept\r\nv1.2.0 - hyphen kept\r\nv1.2.0 — dropped\r\n"),
                new Release("v1.10.0", false, false, "Ten.").asset("notes.txt", APK).asset("VoiceKeyboard-1.10.0.apk", APK),
                new Release("v1.5.0", false, true, "prerelease"),
                new Release("v1.0.0", false, false, "same version"));
        UpdateChecker checker = (UpdateChecker) AppModule.updateChecker.a();
        @SuppressWarnings("unchecked")
        List<ReleaseInfo> releases = (List<ReleaseInfo>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FetchLatestVersionCoroutineKt.FetchLatestVersionCoroutine(checker, "1.0.0", (Continuation) continuation));
        assertEquals(2, releases.size());
        assertEquals("1.10.0", releases.get(0).version);
        assertTrue(releases.get(0).apkUrl.endsWith("/releases/download/v1.10.0/VoiceKeyboard-1.10.0.apk"));
        assertEquals("1.2.0", releases.get(1).version);
        // v1.2.0 has no assets, so it has no APK link but still has its page URL.
        assertNull(releases.get(1).apkUrl);
        assertEquals("v1.2.0 — Title kept (indented)\nv2 — one number kept\nv1.2.0 - hyphen kept", releases.get(1).notes);
        assertTrue(releases.get(1).url.endsWith("/example-user/voice-keyboard/releases/tag/v1.2.0"));
    }

    /**
     * Depth-first, the view itself first, then children in order; returns the first view of the
     * type, or null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
