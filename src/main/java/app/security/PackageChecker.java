/*
 * Helpers for version strings, request parameters and installed-app checks: parsing and comparing
 * version names, building a key-sorted query string from a map, wrapping type names in a JSON
 * array, and asking PackageManager whether given packages are installed and new enough. The two
 * minimum-version checks call the private compareVersions against fixed minimums and report a
 * missing package or unparsable version part as unsupported. Every method first hands its
 * arguments to the changeQuickRedirect hook and returns the hook's result when isSupported is set.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class PackageChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int parseVersionNumber(String versionName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{versionName}, null, changeQuickRedirect, true, 794, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (TextUtils.isEmpty(versionName)) {
            return 1;
        } else {
            // All non-digits are stripped and the rest joined, e.g. "2.10.3" becomes 2103 and
            // "v1.0" becomes 10; a name with no digits, or digits past int range, lands in the
            // catch and yields 1, as does null or empty input.
            String versionNumber = Pattern.compile("[^0-9]").matcher(versionName).replaceAll("").trim();
            try {
                return Integer.parseInt(versionNumber);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 1;
            }
        }
    }

    private static int compareVersions(String v1, String v2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v1, v2}, null, changeQuickRedirect, true, 792, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (TextUtils.isEmpty(v1)) {
            return -1;
        } else {
            // Parts are compared numerically from the left, so "4.10" beats "4.9"; a non-numeric
            // part such as "7.0-beta" throws NumberFormatException to the caller, and a null v2
            // throws NullPointerException.
            String[] arr1 = v1.split("\\.");
            String[] arr2 = v2.split("\\.");
            int i = 0;
            while (i < arr1.length && i < arr2.length) {
                int number1 = Integer.parseInt(arr1[i]);
                int number2 = Integer.parseInt(arr2[i]);
                if (number1 < number2) {
                    return -1;
                }
                if (number1 > number2) {
                    return 1;
                }
                i++;
            }
            if (arr1.length > i) {
                return 1;
            }
            if (arr2.length > i) {
                return -1;
            }
            return v1.compareTo(v2);
        }
    }

    public static String buildQueryString(Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 788, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Keys are sorted in natural String order so a given map always gives the same string;
        // null or empty values are skipped and nothing is URL-encoded, e.g. {b=2, a=1, c=""} gives
        // "a=1&b=2".
        List<String> paramNames = new ArrayList<>(params.keySet());
        Collections.sort(paramNames);
        String requestUrl = "";
        for (int index = 0; index < paramNames.size(); index++) {
            String paramName = paramNames.get(index);
            String value = params.get(paramName);
            if (!TextUtils.isEmpty(value)) {
                if (requestUrl.length() == 0) {
                    requestUrl = requestUrl + paramName + "=" + value;
                } else {
                    requestUrl = requestUrl + "&" + paramName + "=" + value;
                }
            }
        }
        return requestUrl;
    }

    public static JSONArray toJsonArray(String[] types) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{types}, null, changeQuickRedirect, true, 793, new Class[]{String[].class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray array = new JSONArray();
        // A null or empty array yields a one-element array holding a single default type name.
        if (types == null || types.length <= 0) {
            array.put("ALIPAY");
        } else {
            for (String type : types) {
                array.put(type);
            }
        }
        return array;
    }

    public static boolean isAlipayInstalled(Context context) {
        boolean installed = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 789, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            // Flags 0 requests only basic package info; an uninstalled package throws
            // NameNotFoundException, reported as false.
            PackageInfo apinfo = context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            if (apinfo != null) {
                installed = true;
            }
            return installed;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isQqVersionSupported(Context context) {
        boolean supported = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 790, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            PackageInfo apinfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            if (apinfo == null) {
                return false;
            }
            // A null versionName makes compareVersions return -1, so the check fails; "4.7.1"
            // gives -1 (unsupported) and "4.8" gives 1 (supported).
            if (compareVersions(apinfo.versionName, "4.7.2") < 0) {
                return false;
            }
            return supported;
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isMiniHdQqVersionSupported(Context context) {
        boolean supported = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 791, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            PackageInfo apinfo = context.getPackageManager().getPackageInfo("com.tencent.minihd.qq", 0);
            if (apinfo == null) {
                return false;
            }
            // Same rule with minimum 5.8.0; "5.8" gives -1 here because the minimum has more
            // parts.
            if (compareVersions(apinfo.versionName, "5.8.0") < 0) {
                return false;
            }
            return supported;
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }
}
