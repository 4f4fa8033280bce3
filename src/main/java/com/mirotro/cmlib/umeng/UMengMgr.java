/*
 * Wraps the Umeng analytics SDK behind a static two-step setup. preInit stores the context and
 * pre-initializes with the "umeng_key" manifest metadata. A later init completes setup once. Until
 * init succeeds, pause, resume and both event senders do nothing.
 */
package com.mirotro.cmlib.umeng;

import android.app.Activity;
import android.content.Context;

import com.mirotro.cmlib.util.SPUtils;
import com.mirotro.cmlib.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMengMgr {
    /**
     * Set only by init. Every other call checks it before touching the SDK.
     */
    private static boolean mbInit = false;
    private static Context mContext = null;

    public static void init(String channel) {
        // Without a prior preInit, or on a repeat call, init returns silently and the new channel
        // is ignored.
        if (null == mContext || mbInit) {
            return;
        }

        String umengKey;
        umengKey = Utils.getAppMeta(mContext, "umeng_key");
        // SDK logging follows whether the APK is a debug build.
        UMConfigure.setLogEnabled(Utils.isApkInDebug(mContext));
        UMConfigure.init(mContext, umengKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setProcessEvent(true);
        mbInit = true;
    }

    public static void onPause(Activity activity) {
        if (mbInit) {
            MobclickAgent.onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        if (mbInit) {
            MobclickAgent.onResume(activity);
        }
    }

    public static void preInit(Context ctx, String channel) {
        // Each call replaces the stored context.
        mContext = ctx;
        String umengKey = Utils.getAppMeta(mContext, "umeng_key");
        UMConfigure.preInit(mContext, umengKey, channel);
    }

    public static void sendEvt_paySuc() {
        if (null == mContext || !mbInit) {
            return;
        }

        String userid = (String) SPUtils.get(mContext, "userid", "");
        // An empty value means no id has been saved yet. The random UUID is persisted, so later
        // events reuse the same id.
        if ("".equals(userid)) {
            userid = UUID.randomUUID().toString();
            SPUtils.put(mContext, "userid", userid);
        }

        Map map = new HashMap();
        map.put("userid", userid);
        // The order id is the current time in milliseconds, so two events within the same
        // millisecond share it.
        map.put("orderid", new Date().getTime());
        map.put("item", "激励视频");
        map.put("amount", "1");
        MobclickAgent.onEvent(mContext, "__finish_payment", map);
    }

    public static void sendEvt_sdkInit() {
        if (null == mContext || !mbInit) {
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sdkInit", "sdkInit");
        MobclickAgent.onEventObject(mContext, "page", map);
    }
}
