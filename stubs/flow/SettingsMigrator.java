package flow;

import androidx.datastore.core.DataMigrationInitializer;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Stands for the init task of androidx.datastore.core.DataMigrationInitializer.getInitializer
 * (its package-private lambda, built as (migrations, continuation)); hands on to the real one.
 */
public final class SettingsMigrator implements Function2 {
    private final Function2 initializer;

    public SettingsMigrator(List migrations, Continuation continuation) {
        this.initializer = DataMigrationInitializer.Companion.getInitializer(migrations);
    }

    @Override
    public Object invoke(Object api, Object continuation) {
        return initializer.invoke(api, continuation);
    }
}
