/*
 * Loads an encrypted config asset, preferring a channel-specific file named "<channel>_<package>"
 * over the file named by the package alone. It reads the file into one string, decrypts it with a
 * key and IV derived from the package name, and stores one JSON array from the result in the
 * static mAdConfig, which getAdConfig returns. Init must run first, or getAdConfig gives the empty
 * string.
 */
package com.mirotro.cmlib.bl;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mirotro.cmlib.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SDKConfig {
    /**
     * Empty until parseConfig finds the array; it keeps its previous value if a later parse finds
     * none.
     */
    public static String mAdConfig = "";

    /**
     * 初始化操作
     */
    public static boolean Init(Context context, String subPkgChannel) {
        boolean isSucc = false;

        try {
            // For example, package "a.b" with channel "c1" checks for asset "c1_a.b" first and
            // falls back to "a.b".
            String configFileName = context.getPackageName() + "";
            String channelCfgName = subPkgChannel + "_" + configFileName;

            boolean isExists = isFileExists(context, channelCfgName);
            if (isExists) {
                configFileName = channelCfgName;
            }

            InputStream iss = context.getAssets().open(configFileName);
            InputStreamReader isr = new InputStreamReader(iss);
            BufferedReader br = new BufferedReader(isr);

            StringBuffer sb = new StringBuffer("");
            String temp = null;
            // readLine drops line breaks, so a Base64 body split over several lines is rejoined
            // into a single string.
            while ((temp = br.readLine()) != null) {
                sb = sb.append(temp);
            }
            LogUtil.d("local config:" + configFileName);
            // Any exception, such as a missing asset or a JSON error inside parseConfig, leaves
            // isSucc false.
            isSucc = parseConfig(context, sb.toString());
        } catch (Exception ex) {
            LogUtil.d("SDKConfig", "Init ex=" + ex);
            ex.printStackTrace();
        }

        LogUtil.d("SDKConfig", "Init isSuccess=" + isSucc);
        return isSucc;
    }

    public static String getAdConfig() {
        return mAdConfig;
    }

    private static boolean isFileExists(Context context, String fileName) {
        AssetManager am = context.getAssets();
        try {
            // Lists only the asset root, so a file inside a subfolder is never found.
            String[] files = am.list("");
            for (int i = 0; i < files.length; i++) {
                if (files[i].equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean parseConfig(Context context, String crypCfg) {
        boolean isSucc = false;

        LogUtil.d("解析本地配置1:" + crypCfg);
        String code = "";
        code += context.getPackageName();
        String md5Str = DecryptHelper.md5(code);
        String seed = md5Str.substring(0, 16);
        String vector = md5Str.substring(16, 32);

        String decryptData = DecryptHelper.decrypt(seed, vector, crypCfg);
        // Empty or null plaintext means decryption failed.
        if (TextUtils.isEmpty(decryptData)) {
            return false;
        }

        LogUtil.d("SDKConfig", "dedata=" + decryptData);
        com.alibaba.fastjson.JSONObject jsonobj = JSON.parseObject(decryptData);
        JSON as = jsonobj.getJSONArray("");
        if (as != null) {
            mAdConfig = as.toJSONString();
        }

        LogUtil.d("SDKConfig", "" + mAdConfig);
        // Reports success whenever decryption produced text, even if the array was absent and
        // mAdConfig was left unchanged.
        isSucc = true;
        return isSucc;
    }
}
