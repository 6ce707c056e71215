/*
 * A coroutine exception handler that passes failures to Thread's uncaught-exception pre-handler,
 * but only on API levels 26 and 27. The reflective lookup runs on the first call in that range,
 * and its result is kept in a volatile field that all later calls read.
 */
package app.mainthread;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.CoroutineExceptionHandler;

import s3.v_2;

/**
 * Passes exceptions to the thread's uncaught exception pre-handler on API 26 and 27.
 * The pre-handler getter is looked up once via reflection.
 */
public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this instance until the lookup has run, then the found method or null
    private volatile Object _preHandler = this;
    public PreHandlerExceptionHandler() {
        super(v_2.d);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Anything outside 26 to 27 returns at once: SDK 25 or 28 does nothing, while SDK 26 and
        // 27 go on.
        if (26 > sdkInt || sdkInt >= 28) return;
        final Object _preHandlerObject = _preHandler;
        Method _preHandlerMethod = null;
        // Any value other than the sentinel this, including a cached null, means the lookup has
        // already run, so a missing getter is not looked up again.
        if (_preHandlerObject != this) {
            _preHandlerMethod = (Method) _preHandlerObject;
        } else {
            try {
                _preHandlerMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");

                // Only a public static getter is usable
                if (!Modifier.isPublic(_preHandlerMethod.getModifiers()) ||
                        !Modifier.isStatic(_preHandlerMethod.getModifiers())) {
                    _preHandlerMethod = null;
                }
            } catch (Throwable ex) {
                _preHandlerMethod = null;
            }
            // Threads that race here may each run the lookup, and each stores an equivalent
            // result.
            _preHandler = _preHandlerMethod;
        }
        final Object handler;
        // The method is invoked with a null receiver because it was required to be static;
        // reflection failures are rethrown as IllegalStateException.
        if (_preHandlerMethod != null) try { handler = _preHandlerMethod.invoke(null); } catch (IllegalAccessException | InvocationTargetException e) { throw new IllegalStateException(e); }
        else handler = null;
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
        if (handler instanceof Thread.UncaughtExceptionHandler) uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) handler;
        else uncaughtExceptionHandler = null;
        // If the getter returned null or something other than a handler, the exception is dropped
        // here.
        if (uncaughtExceptionHandler != null) uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
    }
}
