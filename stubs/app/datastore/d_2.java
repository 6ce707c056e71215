package app.datastore;

import androidx.datastore.core.okio.OkioSerializer;

/** Stands for androidx.datastore.core.okio.OkioSerializer (obfuscated name). */
public interface d_2 extends OkioSerializer {
}
