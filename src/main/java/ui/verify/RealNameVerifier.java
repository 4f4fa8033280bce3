/*
 * Runs the real-name check for an action and, when the server's reply calls for it, opens the
 * verification web page in MiVerifyActivity. verifyAsync stores the caller's ActionCallback and
 * runs VerifyTask on the shared thread pool: its background step posts a VerifyRequest, and its
 * UI-thread step parses the reply into a VerifyResult and copies bgUrl and configId onto this
 * instance. Depending on the error code and adult flag, it then calls onSuccess, registering user
 * state with AntiSdkFacade for the login action, or calls launchVerifyActivity with a URL from
 * buildVerifyUrl. The static startVerify and launchVerifyActivity can also open the page directly,
 * taking ids from the cached LoginSession or the current account when none are passed.
 */
package ui.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import account.login.ActionCallback;
import account.login.DeviceInfo;
import account.login.SdkManager;
import app.cache.model.MiAccountInfo;
import app.zenvario.AntiSdkFacade;
import app.garvovo.model.GarvoVoAction;
import app.garvovo.model.AntiUserInfo;
import app.network.http.DebugFlags;
import app.network.http.Logger;
import sdk.menu.request.VerifyRequest;
import app.login.session.LoginSession;
import app.util2.ReportManager;
import app.util2.ThreadPool;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameVerifier {
    /**
     * Production page; the staging address below is used when DebugFlags.isTestEnabled() is true.
     */
    public static final String verifyUrl = "https://static.realname.example/pages/realname/index.html?";
    public static final String stagingVerifyUrl = "http://fe-staging.realname.example/sdk-fe/realname/index.html?";
    private String appId;
    private String uid;
    private String session;
    private String openId;
    /**
     * bgUrl and configId stay null and 0 until VerifyTask copies them from the server reply, so a
     * URL built earlier carries configId=0 and no bgUrl.
     */
    private String bgUrl;
    private int configId;
    private String actionType;
    private Activity activity;
    private ActionCallback callback;
    public static ChangeQuickRedirect changeQuickRedirect;
    // every callback handed to the verify page; released via clearCallbacks()
    private static List<ActionCallback> callbacks = new ArrayList();

    public RealNameVerifier(Activity activity, String appId, String actionType, String userId, String session, String openId) {
        this.activity = activity;
        this.appId = appId;
        this.actionType = actionType;
        this.uid = userId;
        this.session = session;
        this.openId = openId;
    }

    /**
     * The callback must be non-null, since onVerifyResult calls it without a check. Because the
     * task type is raw, the empty Integer[] reaches doInBackground as the params array itself,
     * which is why its Integer[] cast succeeds.
     */
    public void verifyAsync(ActionCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2067, new Class[]{ActionCallback.class}, Void.TYPE).isSupported) {
            this.callback = callback;
            (new RealNameVerifier.VerifyTask(this.uid, this.session, this.actionType)).executeOnExecutor(ThreadPool.getExecutor(), new Integer[0]);
        }
    }

    /**
     * Values are appended as they are; only bgUrl is URL-encoded. token is added only when a
     * LoginSession is restored for appId, bgUrl only when non-empty, and pid comes last without a
     * trailing ampersand. Example: uid 12, session s and errorCode 405 give
     * ...?fuid=12&cid=(channel)&sid=s&...&status=405&...&pid=7010.
     */
    public String buildVerifyUrl(int errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 2068, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(DebugFlags.isTestEnabled() ? "http://fe-staging.realname.example/sdk-fe/realname/index.html?" : "https://static.realname.example/pages/realname/index.html?");
            LoginSession loginSession = LoginSession.restoreFromString(this.appId);
            sb.append("fuid=" + this.uid + "&");
            sb.append("cid=" + DeviceInfo.getChannel(this.activity) + "&");
            sb.append("sid=" + this.session + "&");
            if (loginSession != null) {
                sb.append("token=" + loginSession.getServiceToken() + "&");
            }

            sb.append("appid=" + this.appId + "&");
            sb.append("status=" + errorCode + "&");
            sb.append("ua=" + DeviceInfo.userAgent + "&");
            sb.append("ver=" + "SDK_MI_SP_3.4.3" + "&");
            sb.append("actionType=" + this.actionType + "&");
            sb.append("configId=" + this.configId + "&");
            if (!TextUtils.isEmpty(this.bgUrl)) {
                try {
                    sb.append("bgUrl=" + URLEncoder.encode(this.bgUrl, "UTF-8") + "&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            sb.append("pid=" + "7010");
            // The logged copy masks the token and sid values, so sid=abc&token=xyz logs as
            // sid=***&token=***; the returned string is unmasked.
            Logger.error("VerifyNameUrl:" + sb.toString().replaceAll("(token|sid)=[^&]*", "$1=***"));
            return sb.toString();
        }
    }

    /**
     * Without account info in SdkManager, only onStart is called and no page opens. Otherwise the
     * page opens with no URL or ids, so launchVerifyActivity builds both from cached data.
     */
    public static void startVerify(Context context, String actionType, int code, ActionCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, actionType, code, callback}, (Object)null, changeQuickRedirect, true, 2070, new Class[]{Context.class, String.class, Integer.TYPE, ActionCallback.class}, Void.TYPE).isSupported) {
            if (SdkManager.getInstance().getAppInfo().getGameInfo() == null) {
                if (callback != null) {
                    callback.onStart();
                }
            } else {
                launchVerifyActivity(context, (String)null, actionType, code, (String)null, (String)null, (String)null, callback);
            }
        }
    }

    public static void launchVerifyActivity(Context context, String url, String actionType, int status, String uid, String session, String openId, ActionCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, url, actionType, status, uid, session, openId, callback}, (Object)null, changeQuickRedirect, true, 2071, new Class[]{Context.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, ActionCallback.class}, Void.TYPE).isSupported) {
            // The callback is added before any early return, so it stays in the list even when no
            // page opens; null callbacks are stored too.
            callbacks.add(callback);
            String sessionId;
            String openId2;
            String userId;
            // Ids from the caller are used only when uid and openId are both non-empty. The uid
            // argument becomes sessionId, sent as fuid and _uId, and session becomes userId, sent
            // as sid and _session.
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(openId)) {
                sessionId = uid;
                userId = session;
                openId2 = openId;
            } else {
                // Otherwise the ids come from the LoginSession cached under the package name:
                // uuid, openId and openSession.
                LoginSession cache = LoginSession.restoreFromString(SdkManager.getInstance().getAppInfo().getPackageName());
                if (cache != null) {
                    sessionId = String.valueOf(cache.getUuid());
                    openId2 = String.valueOf(cache.getOpenId());
                    userId = cache.getOpenSession();
                } else {
                    // Without a cached session, fuid is ReportManager's session time and the other
                    // ids come from the current account. An empty session time ends here with a
                    // toast and onStart instead of the page.
                    MiAccountInfo accountInfo = SdkManager.getInstance().getAppInfo().getGameInfo();
                    sessionId = ReportManager.getSessionTime();
                    openId2 = accountInfo.getUidString();
                    userId = accountInfo.getSessionId();
                    if (TextUtils.isEmpty(sessionId)) {
                        Toast.makeText(context, "游戏服务版本过低", Toast.LENGTH_SHORT).show();
                        if (callback != null) {
                            callback.onStart();
                        }

                        return;
                    }
                }
            }

            String loadUrl;
            // A URL from buildVerifyUrl is used as given. Otherwise a shorter one is built here,
            // with configId=0 and no token or bgUrl.
            if (!TextUtils.isEmpty(url)) {
                loadUrl = url;
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append(DebugFlags.isTestEnabled() ? "http://fe-staging.realname.example/sdk-fe/realname/index.html?" : "https://static.realname.example/pages/realname/index.html?");
                sb.append("fuid=" + sessionId + "&");
                sb.append("cid=" + DeviceInfo.getChannel(context) + "&");
                sb.append("sid=" + userId + "&");
                sb.append("configId=0&");
                sb.append("appid=" + SdkManager.getInstance().getAppInfo().getPackageName() + "&");
                sb.append("ua=" + DeviceInfo.userAgent + "&");
                sb.append("status=" + status + "&");
                sb.append("ver=" + "SDK_MI_SP_3.4.3" + "&");
                sb.append("actionType=" + actionType + "&");
                sb.append("pid=" + "7010");
                loadUrl = sb.toString();
            }

            // MiVerifyActivity receives the URL, status and ids in this bundle under _bundle_info;
            // visitor mode is always false on this path.
            Bundle bundle = new Bundle();
            bundle.putString("_url", loadUrl);
            bundle.putInt("_code", status);
            bundle.putBoolean("_visitorMode", false);
            bundle.putString("_actionType", actionType);
            bundle.putString("_uId", sessionId);
            bundle.putString("_session", userId);
            bundle.putString("_openId", openId2);
            Context tmpContext = context;
            // The activity currently tracked by AntiSdkFacade, when there is one, is preferred
            // over the passed context.
            context = AntiSdkFacade.getCurrentActivity();
            if (context != null) {
                tmpContext = context;
            }

            Logger.errorTagged("MiAntiSDK", "showVerify: " + tmpContext);
            Intent intent = new Intent(tmpContext, MiVerifyActivity.class);
            intent.putExtra("_bundle_info", bundle);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            // REORDER_TO_FRONT brings an existing MiVerifyActivity forward instead of stacking
            // another.
            if (!(tmpContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            tmpContext.startActivity(intent);
        }
    }

    public static void clearCallbacks() {
        if (!PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2069, new Class[0], Void.TYPE).isSupported) {
            callbacks.clear();
        }
    }

    /**
     * Static accessors through which VerifyTask reads and writes this instance's fields; the
     * setters return the value they assign.
     */
    public static int setConfigId(RealNameVerifier verifier, int configId) {
        return verifier.configId = configId;
    }

    public static Activity getActivity(RealNameVerifier verifier) {
        return verifier.activity;
    }

    public static String setBgUrl(RealNameVerifier verifier, String bgUrl) {
        return verifier.bgUrl = bgUrl;
    }

    /**
     * Returns the shared list itself, not a copy, so a caller's changes affect what clearCallbacks
     * empties.
     */
    public static List<ActionCallback> getCallbacks() {
        return callbacks;
    }

    public static String getAppId(RealNameVerifier verifier) {
        return verifier.appId;
    }

    public static ActionCallback getCallback(RealNameVerifier verifier) {
        return verifier.callback;
    }

    public static String getOpenId(RealNameVerifier verifier) {
        return verifier.openId;
    }

    /**
     * Bound to its enclosing verifier: the background step makes the request, and the UI step
     * interprets the reply and writes bgUrl and configId back to the verifier. It keeps its own
     * uid, session and actionType from construction.
     */
    public class VerifyTask extends AsyncTask {
        private String uid;
        private String session;
        private String actionType;
        public static ChangeQuickRedirect changeQuickRedirect;

        public VerifyTask(String uId, String session, String actionType) {
            this.uid = uId;
            this.session = session;
            this.actionType = actionType;
        }

        /**
         * Exceptions from the request are printed and an empty string is returned, which
         * onVerifyResult treats as error -1.
         */
        public String requestVerify(Integer... errorCodes) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCodes}, this, changeQuickRedirect, false, 2072, new Class[]{Integer[].class}, String.class);
            if (proxyResult.isSupported) {
                return (String)proxyResult.result;
            } else {
                String strJson = "";

                try {
                    VerifyRequest request = new VerifyRequest(RealNameVerifier.getActivity(RealNameVerifier.this), this.actionType, RealNameVerifier.getAppId(RealNameVerifier.this), this.uid, this.session, RealNameVerifier.getOpenId(RealNameVerifier.this));
                    strJson = request.execute();
                    Logger.debugTagged("verify result=====", strJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return strJson;
            }
        }

        /**
         * The error is -1 for an empty reply, -2 when the reply is not JSON, and otherwise the
         * server's errorCode, or -1 if that is missing. An adult result or error 407 calls
         * onSuccess, first registering the user for the login action; -1, -2 and 406 also call
         * onSuccess; any other code opens the page with that status. Example:
         * {"errorCode":405,"isAdult":false} opens the page with status=405.
         */
        public void onVerifyResult(String result) {
            if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2073, new Class[]{String.class}, Void.TYPE).isSupported) {
                super.onPostExecute(result);
                boolean isAdult = false;
                VerifyResult verifyResult = null;
                int error = -1;
                String pi = "";
                if (TextUtils.isEmpty(result)) {
                    error = -1;
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        verifyResult = new VerifyResult(json);
                        error = verifyResult.getErrorCode();
                        isAdult = verifyResult.isAdult();
                        // bgUrl and configId are stored before the branch below, so buildVerifyUrl
                        // includes them when the page is opened.
                        RealNameVerifier.setBgUrl(RealNameVerifier.this, verifyResult.getBgUrl());
                        RealNameVerifier.setConfigId(RealNameVerifier.this, verifyResult.getConfId());
                        pi = verifyResult.getPayInfo();
                        Logger.debug("VerifyIDTask_verify_errcode=" + error);
                    } catch (JSONException e) {
                        Logger.debug("VerifyIDTask_onPostExecute_Exception:" + Logger.getStackTrace(e));
                        error = -2;
                    }
                }

                if (verifyResult == null && error != -1 && error != -2) {
                    error = -3;
                }

                RealNameVerifier.getCallback(RealNameVerifier.this).onFailure();
                // Only the login action registers the GarvoVoAction, time listener and user token
                // with AntiSdkFacade; other actions just get the callback.
                boolean isLoginAction = ActionTypes.loginAction.equals(this.actionType);
                if (isLoginAction) {
                    GarvoVoAction action = new GarvoVoAction(RealNameVerifier.getAppId(RealNameVerifier.this), RealNameVerifier.getActivity(RealNameVerifier.this).getPackageName(), error == 404, false);
                    AntiSdkFacade.registerStateListener(action);
                }

                AntiUserInfo userInfo = new AntiUserInfo(String.valueOf(this.uid), String.valueOf(RealNameVerifier.getOpenId(RealNameVerifier.this)), this.session);
                userInfo.setExtraInfo(pi);
                if (isAdult) {
                    if (isLoginAction) {
                        userInfo.setAdult(true);
                        AntiSdkFacade.registerTimeListener(userInfo);
                        AntiSdkFacade.setUserToken(RealNameVerifier.getActivity(RealNameVerifier.this).getPackageName());
                    }

                    RealNameVerifier.getCallback(RealNameVerifier.this).onSuccess();
                } else if (error == 407) {
                    if (isLoginAction) {
                        userInfo.setAdult(false);
                        AntiSdkFacade.registerTimeListener(userInfo);
                        AntiSdkFacade.setUserToken(RealNameVerifier.getActivity(RealNameVerifier.this).getPackageName());
                    }

                    RealNameVerifier.getCallback(RealNameVerifier.this).onSuccess();
                } else if (error != -2 && error != -1 && error != 406) {
                    // The callback is passed on to the page through launchVerifyActivity and is
                    // not called here.
                    RealNameVerifier.launchVerifyActivity(RealNameVerifier.getActivity(RealNameVerifier.this), RealNameVerifier.this.buildVerifyUrl(error), this.actionType, error, this.uid, this.session, RealNameVerifier.getOpenId(RealNameVerifier.this), RealNameVerifier.getCallback(RealNameVerifier.this));
                } else {
                    RealNameVerifier.getCallback(RealNameVerifier.this).onSuccess();
                }

            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2075, new Class[]{Object[].class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return this.requestVerify((Integer[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2074, new Class[]{Object.class}, Void.TYPE).isSupported) {
                // onPostExecute runs on the UI thread, so the callbacks and the activity launch in
                // onVerifyResult happen there.
                this.onVerifyResult((String) result);
            }
        }
    }
}
