package k;

import androidx.collection.ArrayMap;

/**
 * Stands for androidx.collection.ArrayMap; extends the real class.
 */
public class b_2<K, V> extends ArrayMap<K, V> {
    public b_2() {
        super();
    }
}
