/*
 * Fetches a remote JSON config by HTTP GET from a URL built from the package name, channel and
 * version code, then forwards the body or the error to the single registered callback. One lazily
 * created instance holds the isLoading flag, which drops new calls while a request is in flight
 * and is cleared by either response. The callback is read only when the response arrives, so one
 * set after the call but before the reply still receives it.
 */
package com.mirotro.cmlib.cloudctl;

import android.content.Context;
import android.text.TextUtils;

import com.mirotro.cmlib.util.HttpUtils;
import com.mirotro.cmlib.util.LogUtil;
import com.mirotro.cmlib.util.Utils;

public class CloudMgr {
    private static final String TAG = "CloudMgr";
    /**
     * Created lazily without locking, so getInstance relies on being called from one thread.
     */
    private static CloudMgr instance = null;
    private IGetCloudConfigCallBack iGetCloudConfigCallBack;
    private Context mContext;
    private boolean isLoading = false;

    public static CloudMgr getInstance() {
        if (instance == null) {
            instance = new CloudMgr();
        }
        return instance;
    }

    public void getCloudConfig(Context context, final String subPkgChannel) {
        this.mContext = context;
        // A second call made while a request is in flight returns without starting another one.
        if (isLoading) {
            return;
        }
        isLoading = true;
        String packagename = mContext.getPackageName();
        int version = Utils.getVersionCode(mContext);
        // Returns before building the URL when the package name or channel is missing, or when the
        // version code is not positive.
        if (packagename == null || subPkgChannel == null || version <= 0) {
            return;
        }
        String sdkCtlUrl = "";

        // For example, package "a.b", channel "c1" and version 5 give sdkCtlUrl + "a.b.c1.5.json".
        String url = sdkCtlUrl + packagename + "." + subPkgChannel + "." + version + ".json";
        HttpUtils.doHttpRequest("GET", url, null, new HttpUtils.StringCallback() {
            @Override
            public void onFailure(int responseCode, Exception e) {
                LogUtil.e(TAG, "000000 onFailure: " + e.getMessage());
                // The flag is cleared before the callback runs, so the callback can start a new
                // request.
                isLoading = false;
                if (iGetCloudConfigCallBack != null) {
                    iGetCloudConfigCallBack.onFailure(responseCode, e);
                }
            }

            @Override
            public void onSuccess(String result) {
                isLoading = false;
                LogUtil.e(TAG, "000000 onSuccess");
                if (!TextUtils.isEmpty(result))
                    LogUtil.e(TAG, "onSuccess: " + result);
                if (iGetCloudConfigCallBack != null) {
                    iGetCloudConfigCallBack.onSuccess(result);
                }
            }
        });


    }

    public void setiGetCloudConfigCallBack(IGetCloudConfigCallBack iGetCloudConfigCallBack) {
        this.iGetCloudConfigCallBack = iGetCloudConfigCallBack;
    }

    public interface IGetCloudConfigCallBack {
        void onSuccess(String result);

        void onFailure(int responseCode, Exception e);
    }

}
