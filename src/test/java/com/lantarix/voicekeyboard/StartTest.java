package com.lantarix.voicekeyboard;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts under Robolectric with its manifest and linked resources. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsWithItsResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.lantarix.voicekeyboard", context.getPackageName());
        assertEquals("Voice Keyboard", context.getString(R.string.app_name));
    }
}
