package j1;

import k.b_2;

/**
 * Stands for androidx.versionedparcelable.VersionedParcel (versionedparcelable is not on the class
 * path): the three method caches it is built with and the steps its subclasses give, {@code a()} =
 * createSubParcel, {@code e(id)} = readField, {@code h(id)} = setOutputField.
 */
public abstract class a_2 {
    public final b_2 a;
    public final b_2 b;
    public final b_2 c;

    public a_2(b_2 readCache, b_2 writeCache, b_2 parcelizerCache) {
        this.a = readCache;
        this.b = writeCache;
        this.c = parcelizerCache;
    }

    public abstract a_2 a();

    public abstract boolean e(int fieldId);

    public abstract void h(int fieldId);
}
