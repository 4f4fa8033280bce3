/*
 * A map entry whose key and value are strings, reachable both through typed string accessors and
 * through the untyped Map.Entry methods. Each Map.Entry method first calls PatchProxy.proxy and
 * returns that result when it is flagged as supported; otherwise it calls the matching string
 * accessor.
 */
package app.util2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.Map;

public final class StringEntry implements Map.Entry {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * These fields are public, so callers can read or replace them directly without going through
	 * the proxied methods.
	 */
	public String key;
	public String value;

	public StringEntry(String paramString1, String paramString2) {
		this.key = paramString1;
		this.value = paramString2;
	}

	public String getStringKey() {
		return this.key;
	}

	public String setStringValue(String paramString) {
		this.value = paramString;
		return paramString;
	}
	public String getStringValue() {
		return this.value;
	}
	
	@Override
	public Object getKey() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1874,
				new Class[0], Object.class);
		if (result.isSupported) {
			return result.result;
		}
		return getStringKey();
	}

	@Override
	public Object getValue() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1873,
				new Class[0], Object.class);
		if (result.isSupported) {
			return result.result;
		}
		return getStringValue();
	}

	@Override
	public Object setValue(Object paramObject) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { paramObject }, this, changeQuickRedirect,
				false, 1872, new Class[] { Object.class }, Object.class);
		if (result.isSupported) {
			return result.result;
		}
		// The cast accepts only a String or null; any other type throws ClassCastException before
		// the stored value changes.
		return setStringValue((String) paramObject);
	}

}
