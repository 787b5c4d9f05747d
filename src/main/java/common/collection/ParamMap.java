package common.collection;

import androidx.collection.ArrayMap;

/**
 * A small map of request parameters or grouped results, kept in an ArrayMap.
 */
public class ParamMap<K, V> extends ArrayMap<K, V> {
}
