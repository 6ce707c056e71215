/*
 * Lazily builds one DataStore<Preferences> per process and returns it from getStore; getDataStore
 * is a plain alias. At class load, the SettingsDataStore holder is created with
 * LegacyMigrationsProducer and a coroutine scope on the IO dispatcher. The first getStore call
 * then produces the migrations from the application context, sets up file storage, and caches the
 * resulting store in the holder for every later call.
 */
package app.settings;

import android.content.Context;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CompletableJob;
import java.io.File;
import app.dictation2.SettingsDataStore;
import okio.FileSystem;
import androidx.datastore.core.DataStoreImpl;
import flow.SettingsMigrator;
import kotlin.jvm.functions.Function1;
import androidx.datastore.core.handlers.NoOpCorruptionHandler;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStore;
import androidx.datastore.preferences.core.Preferences;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlinx.coroutines.CoroutineDispatcher;
import storage.FileStorage;

import java.util.List;

/**
 * Holds the single app-wide preferences store, configured at class load with
 * LegacyMigrationsProducer as its migrations source.
 */
public abstract class SettingsStore {
   /**
    * Holds a single property reference, describing store with getter getStore(Context).
    */
   public static final KProperty[] $$delegatedProperties;
   /**
    * Holder shared by all callers. Its instance, lock, name, produceMigrations and scope fields
    * drive getStore.
    */
   public static final SettingsDataStore preferencesStore;

   static {
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl reference = new PropertyReference1Impl(CallableReference.NO_RECEIVER, SettingsStore.class, "store", "getStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
      properties[0] = reference;
      $$delegatedProperties = properties;
      LegacyMigrationsProducer migrationsFactory = LegacyMigrationsProducer.INSTANCE;
      CoroutineDispatcher dispatcher = Dispatchers.getIO();
      // A SupervisorJob with no parent, so the store's scope is not cancelled together with any
      // caller's job, and one failing child does not cancel the others.
      CompletableJob job = SupervisorKt.SupervisorJob(null);
      // The scope is built from the IO dispatcher and a job created just for this store.
      CoroutineScope scope = CoroutineScopeKt.CoroutineScope(androidx.emoji2.text.m_2.d1(dispatcher, job));
      preferencesStore = new SettingsDataStore(migrationsFactory, scope);
   }

   public static final DataStore<Preferences> getStore(Context context) {
      SettingsDataStore delegate = preferencesStore;
      // Fast path. Once the store has been built, calls return the cached instance without taking
      // the lock.
      DataStore<Preferences> store = delegate.instance;
      if (store == null) {
         // Build the store once, guarded by double-checked locking
         synchronized (delegate.lock) {
            // Checked again under the lock, so a thread that waited while another built the store
            // reuses that store instead of building a second one.
            if (delegate.instance == null) {
               // The migrations and the file path are both built from the application context, not
               // from the context passed in.
               Context applicationContext = context.getApplicationContext();
               Function1 produceMigrations = delegate.produceMigrations;
               // Migrations are produced only once, on the first build. With
               // LegacyMigrationsProducer this is one migration whose supplier is fixed to whether
               // legacy data existed at that moment.
               List migrations = (List)produceMigrations.invoke(applicationContext);
               CoroutineScope scope = delegate.scope;
               // files/datastore/<name>.preferences_pb under the application's files dir, as the
               // absolute okio path the storage reads and writes.
               Function0 producePath = () -> okio.Path.Companion.get(new File(applicationContext.getFilesDir(), "datastore/" + delegate.name + ".preferences_pb").getAbsoluteFile(), false);
               // Storage reads and writes the real file system at the path producePath gives.
               FileStorage storage = new FileStorage(FileSystem.SYSTEM, producePath);
               // NoOpCorruptionHandler rethrows a corruption error instead of replacing the file
               // with default data.
               NoOpCorruptionHandler handler = new NoOpCorruptionHandler();
               // All migrations are wrapped in a single SettingsMigrator, which is passed as the
               // store's only initializer, so they run before the store's data is first used.
               List initializers = androidx.emoji2.text.m_2.E0(new SettingsMigrator(migrations, null));
               DataStoreImpl dataStore = new DataStoreImpl(storage, initializers, handler, scope);
               // The DataStoreImpl is wrapped in PreferenceDataStore twice. The outer wrapper is
               // the one that is cached and returned.
               PreferenceDataStore innerStore = new PreferenceDataStore(dataStore);
               delegate.instance = new PreferenceDataStore(innerStore);
            }
            // Read back inside the lock, so a thread that lost the race returns the instance the
            // winning thread stored.
            store = delegate.instance;
         }
      }
      return store;
   }

   public static final DataStore<Preferences> getDataStore(Context context) {
      return getStore(context);
   }
}
