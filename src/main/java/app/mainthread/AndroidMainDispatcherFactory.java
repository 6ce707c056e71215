package app.mainthread;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import kotlinx.coroutines.internal.MainDispatcherFactory;

import s3.l1_2;

public final class AndroidMainDispatcherFactory implements MainDispatcherFactory {
    @Override
    public int getLoadPriority() {
        // Half of Integer.MAX_VALUE gives a high load priority so this factory is preferred over
        // lower-ranked ones, while leaving room for a higher one.
        return Integer.MAX_VALUE / 2;
    }

    @Override
    public l1_2 createDispatcher(List allFactories)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Looper mainLooper = Looper.getMainLooper();
        // Fails at dispatcher creation rather than later when work is posted.
        if (mainLooper == null) throw new IllegalStateException("The main looper is not available");
        return new MainLooperDispatcher(MainHandlerFactory.createMainHandler(mainLooper));
    }

    @Override
    public String hintOnError() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }
}
