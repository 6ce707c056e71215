package com.lantarix.voicekeyboard;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod;
import com.lantarix.voicekeyboard.feature.setup.SetupActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import standin.server.StandInServer;

/**
 * The start command (README): runs the app under Robolectric, its host here. Starts the stand-in servers
 * from stubs/, creates the Application,
 * opens the launcher screen and the keyboard, and writes a screenshot of each to target/. Not a test: surefire
 * runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port; apiBase reports the address it ended up on.
        StandInServer server = StandInServer.start(0);
        System.out.println("started: stand-in speech and chat APIs at " + server.apiBase() + " (key " + StandInServer.API_KEY + ")");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("started: Application " + app.getClass().getName());
        Activity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        System.out.println("started: " + SetupActivity.class.getName() + " -> " + screenshot(activity.getWindow().getDecorView(), "setup.png"));
        InputMethodService service = Robolectric.setupService(DictationInputMethod.class);
        EditText field = new EditText(app);
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        // onCreateInputConnection fills info from the field, so the service is started with the
        // field's own editor details.
        field.onCreateInputConnection(info);
        // The input view is created before onStartInputView so the view already exists when input
        // starts on it.
        View view = service.onCreateInputView();
        service.onStartInputView(info, false);
        System.out.println("started: " + DictationInputMethod.class.getName() + " on a text field -> " + screenshot(view, "keyboard.png"));
        server.stop();
    }

    static File screenshot(View view, String name) throws IOException {
        // A view that has not been laid out reports 0, so it falls back to 1080 by 1920.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        // Only an unlaid view is measured: the width is exact, the height is at most 1920, and the
        // view is laid out to its measured height. The bitmap height is that measured height, kept
        // at least 1 because a zero-size bitmap cannot be created. For example, a keyboard that
        // measures 700 gives a 1080x700 PNG.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, width, view.getMeasuredHeight());
            height = Math.max(1, view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name);
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
