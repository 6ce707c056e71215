package t0;

/**
 * Stands for the Function0 lambda of PreferenceDataStoreFactory that produces the store's okio
 * Path (obfuscated name of a merged lambda class); used only as a parameter type.
 */
public interface e_2 extends kotlin.jvm.functions.Function0 {
}
