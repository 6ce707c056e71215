package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

/**
 * 以反射方式创建主线程的异步 [Handler]。
 *
 * API 28 及以上使用 `Handler.createAsync`；更早的版本通过反射调用
 * `Handler(Looper, Handler.Callback, boolean)` 构造函数，若该构造函数不存在，
 * 则回退到普通的 `Handler(looper)`。
 */
internal abstract class MainHandlerFactory {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // 为主线程创建 Handler 上下文；创建失败时忽略。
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
