/*
 * Robolectric tests of the application class. They check that the Application built by the runner
 * is a DictationApp wired into AppModule's static holders. They check that onCreate deletes old
 * recordings from the external cache and leaves other files alone. They also check that a network
 * loss reported through the monitor's registered callback raises the monitor's generation counter.
 * AppModule's holders are process-wide, so the tests read that shared state or build their own
 * instance rather than reset it.
 */
package com.lantarix.voicekeyboard.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.di.AppModule;
import app.di.ServiceProvider;
import dns.NetworkChangeCallback;
import dns.NetworkMonitor;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class DictationAppTest {

    @Test
    public void applicationStartsAndJoinsTheModule() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DictationApp);
        assertSame(app, AppModule.appContext);
        // The repository accessor must hand back the very instance stored in AppModule.prefs, not
        // a second copy.
        assertSame(AppModule.getPrefsRepository(), AppModule.prefs);
        // The router's a() must return the same object held in AppModule.transcriptionService.
        assertSame(AppModule.transcriptionRouter.a(), AppModule.transcriptionService);
    }

    @Test
    public void startCleansStaleRecordings() throws Exception {
        DictationApp app = (DictationApp) RuntimeEnvironment.getApplication();
        File cache = app.getExternalCacheDir();
        cache.mkdirs();
        // Only the file named like a recording is expected to go; keep.txt is the control that
        // must survive.
        File stale = new File(cache, "recording_1700000000.m4a");
        File other = new File(cache, "keep.txt");
        assertTrue(stale.createNewFile());
        assertTrue(other.createNewFile());

        // onCreate is called again by hand because the runner's own call happened before these
        // files existed.
        app.onCreate();
        // The cleanup may finish off the main thread, so the test polls for up to 10 s. Each round
        // idles the main looper so that any work posted there also runs.
        long deadline = System.currentTimeMillis() + 10_000;
        while (stale.exists() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(stale.exists());
        assertTrue(other.exists());
    }

    @Test
    public void networkChangeReachesTheMonitor() {
        // AppModule.networkMonitor is process-wide and Robolectric drops registered callbacks after
        // each test, so this builds the monitor the way that holder does.
        NetworkMonitor monitor = (NetworkMonitor) ServiceProvider.networkMonitorFactory.invoke();
        NetworkChangeCallback registered = null;
        // It scans every registered callback and keeps the one tied to this monitor, because other
        // monitors may have registered callbacks of the same class.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(monitor.getConnectivityManager()).getNetworkCallbacks()) {
            if (callback instanceof NetworkChangeCallback && ((NetworkChangeCallback) callback).monitor == monitor) {
                registered = (NetworkChangeCallback) callback;
            }
        }
        assertNotNull(registered);

        long before = monitor.getGeneration().get();
        // Losing a network (shadow id 7) must raise the generation by exactly one.
        registered.onLost(ShadowNetwork.newInstance(7));
        assertEquals(before + 1, monitor.getGeneration().get());
    }
}
