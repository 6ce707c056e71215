/*
 * For a Context, builds the one-element migration list that SettingsStore uses as its migrations
 * source. The list holds a LegacyPrefsMigration paired with a supplier that is fixed to whether
 * old SharedPreferences data was found at that moment.
 */
package app.settings;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class LegacyMigrationsProducer extends Lambda implements Function1 {
   public static final LegacyMigrationsProducer INSTANCE;

   static {
      LegacyMigrationsProducer factory = new LegacyMigrationsProducer(1);
      INSTANCE = factory;
   }

   public LegacyMigrationsProducer(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object argument) {
      Context context = (Context)argument;
      // Legacy shared preferences present means there is something to migrate
      boolean hasLegacyPrefs;
      // Legacy data counts as present if theme_prefs holds app_theme, or else if advanced_options
      // holds any entry at all. Mode 0 is Context.MODE_PRIVATE.
      if (!context.getSharedPreferences("theme_prefs", 0).contains("app_theme")) {
         Map all = context.getSharedPreferences("advanced_options", 0).getAll();
         if (all.isEmpty()) {
            hasLegacyPrefs = false;
         } else {
            hasLegacyPrefs = true;
         }
      } else {
         hasLegacyPrefs = true;
      }

      return androidx.emoji2.text.m_2.E0(new LegacyPrefsMigration(context, new ConstantBooleanSupplier(hasLegacyPrefs)));
   }
}
