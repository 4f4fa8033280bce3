/*
 * A generic map entry that pairs one key with one value; only the constructor sets the key, while
 * setValue can replace the value later.
 */
package app.util2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

import java.util.Map;

public class KeyValuePair<K, V> implements Map.Entry<K, V> {
	public static ChangeQuickRedirect changeQuickRedirect;
    private K key;
    private V value;

    public KeyValuePair(K key,V value){
    	this.key=key;
    	this.value=value;
    }
    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
    	this.value=value;
        return value;
    }
}
