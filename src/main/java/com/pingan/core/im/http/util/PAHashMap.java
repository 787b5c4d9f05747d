package com.pingan.core.im.http.util;

import java.util.HashMap;

/**
 * The map an XML answer is parsed into (PADataHandler): element name to text or nested map.
 */
public class PAHashMap<K, V> extends HashMap<K, V> {
	private static final long serialVersionUID = 1L;
}
