/*
 * Each public level method passes its level and tag to the one private write, which keeps logcat
 * and the file in step. Logcat gets the line first. The file gets a timestamped copy only while
 * logFile is set, so lines logged before init reach logcat alone. The length check and the append
 * run under one lock, so lines from different threads stay whole.
 */
package app.logging;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's one logger. Every line goes to logcat and, once {@link #init} has named the file, is
 * appended to {@link #logFile}, which the setup screen shares and clears. The file is emptied when
 * it grows past MAX_BYTES, so it holds only recent history.
 */
public final class AppLogger {
    /**
     * This is 524,288 bytes. The size is checked before each write, so the file can pass it by up
     * to one line before the next write resets it.
     */
    private static final long MAX_BYTES = 512L * 1024L;
    /**
     * Guards the length check and the write together, so two threads can neither interleave lines
     * nor let a reset race an append.
     */
    private static final Object lock = new Object();

    /** Null until init runs; then files/logs/app.log of the application context. */
    public static File logFile = null;

    private AppLogger() {
    }

    public static void init(Context context) {
        // The result of mkdirs is ignored; if the directory is missing, the later FileWriter
        // throws an IOException, which write swallows.
        File dir = new File(context.getApplicationContext().getFilesDir(), "logs");
        dir.mkdirs();
        logFile = new File(dir, "app.log");
    }

    public static void log(String tag, String message) {
        write(Log.INFO, "I", tag, message, null);
    }

    public static void info(String tag, String message) {
        write(Log.INFO, "I", tag, message, null);
    }

    public static void logInfo(String tag, String message) {
        write(Log.INFO, "I", tag, message, null);
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, "D", tag, message, null);
    }

    public static void d(String tag, String message, Throwable error) {
        write(Log.DEBUG, "D", tag, message, error);
    }

    public static void w(String tag, String message) {
        write(Log.WARN, "W", tag, message, null);
    }

    public static void w(String tag, String message, Throwable error) {
        write(Log.WARN, "W", tag, message, error);
    }

    public static void warn(String tag, String message) {
        write(Log.WARN, "W", tag, message, null);
    }

    public static void warn(String tag, String message, Throwable error) {
        write(Log.WARN, "W", tag, message, error);
    }

    public static void e(String tag, String message, Throwable error) {
        write(Log.ERROR, "E", tag, message, error);
    }

    public static void error(String tag, String message) {
        write(Log.ERROR, "E", tag, message, null);
    }

    public static void error(String tag, String message, Throwable error) {
        write(Log.ERROR, "E", tag, message, error);
    }

    public static void logError(String tag, String message, Throwable error) {
        write(Log.ERROR, "E", tag, message, error);
    }

    private static void write(int priority, String level, String tag, String message, Throwable error) {
        // A null message becomes empty text, so both outputs still carry the level and tag.
        String text = message == null ? "" : message;
        try {
            Log.println(priority, tag, error == null ? text : text + '\n' + Log.getStackTraceString(error));
        } catch (RuntimeException | LinkageError ignored) {
            // Plain JVM without the Android log: the file below still gets the line.
        }
        // Read once into a local so a concurrent init cannot swap the file between the null check
        // and the write.
        File file = logFile;
        if (file == null) {
            return;
        }
        StringBuilder line = new StringBuilder();
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe formatter;
        // Locale.ROOT keeps the timestamp format fixed.
        line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date()))
                .append(' ').append(level).append('/').append(tag).append(": ").append(text).append('\n');
        if (error != null) {
            StringWriter trace = new StringWriter();
            error.printStackTrace(new PrintWriter(trace));
            line.append(trace);
        }
        synchronized (lock) {
            try {
                // At 524,300 bytes append is false, so FileWriter truncates and the file restarts
                // with this line; at 100 bytes the line is appended.
                boolean append = file.length() < MAX_BYTES;
                try (FileWriter writer = new FileWriter(file, append)) {
                    writer.write(line.toString());
                }
            } catch (IOException ignored) {
                // Logging never fails the caller.
            }
        }
    }
}
