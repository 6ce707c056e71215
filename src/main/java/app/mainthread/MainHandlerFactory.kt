package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

/**
 * Creates the main thread's asynchronous [Handler] through reflection.
 *
 * API 28 and later use `Handler.createAsync`; earlier versions call the
 * `Handler(Looper, Handler.Callback, boolean)` constructor through reflection and, where that
 * constructor does not exist, fall back to a plain `Handler(looper)`.
 */
internal abstract class MainHandlerFactory {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Creates the main thread's handler context; a failure is ignored.
            runCatching {
                MainLooperDispatcher(getAsyncHandler(Looper.getMainLooper()))
            }.getOrNull()
        }

        fun getAsyncHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val asyncMethod = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                return asyncMethod.invoke(null, looper) as Handler
            }
            val constructor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            return constructor.newInstance(looper, null, true)
        }
    }
}
