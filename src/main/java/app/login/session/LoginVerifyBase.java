/*
 * Base for login tasks that turn a server LoginResponse into a report through the EventReporter
 * callback or an extra risk-verification step. Subclasses supply doLogin and run.
 * handleLoginResult maps play-time and rest-period codes to a message, sends two risk sub-codes to
 * startMessageVerify, and reports anything else. When verification passes, continueLoginAsync
 * repeats the login request on an executor with the stored uid, serviceToken and params, and hands
 * the new response to doLogin.
 */
package app.login.session;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.cache.model.LoginParams;
import app.network.http.Logger;
import app.tracking.AuthEvent;
import app.tracking.TrackingFacade;
import app.util2.ThreadPool;
import b.g.b.c.ui.EventReporter;
import sdk.menu.request.LaunchInfoRequest;
import sdk.menu.request.LoginResponse;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.LoginRiskVerifyActivity;

public abstract class LoginVerifyBase implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String tag = Logger.defaultTag + ".LoginBase";

    public Context context;

    public LoginParams params;
    public EventReporter callback;
    /**
     * Chooses how handleLoginResult reports codes it does not treat specially: true reports an
     * error with a fallback text, and false reports a warning with the raw message.
     */
    public boolean showErrorMessage;
    /**
     * These defaults are sent unchanged to the verify screen and to the repeated login request if
     * a subclass never assigns them.
     */
    public long uid = -1;
    public String serviceToken = null;

    /**
     * continueLogin calls this with the repeated request's response on an executor thread, not on
     * the caller's thread.
     */
    public abstract void doLogin(LoginResponse loginInfo);

    public static String getTag() {
        return tag;
    }

    /**
     * callback must be non-null, because every branch here calls it without a check. Example: code
     * 8001 with an empty message reports 8001 with the 90-minute text. Code 9006 with sub-code
     * 7005 matches no special case and falls through to the error or warning report.
     */
    public void handleLoginResult(LoginResponse loginInfo) {
        if (PatchProxy.proxy(new Object[]{loginInfo}, this, changeQuickRedirect, false, 934, new Class[]{LoginResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        int code = loginInfo.getCode();
        int subCode = loginInfo.getSubCode();
        // daily play-time limit exceeded
        if (code == 8001 || code == 8002) {
            // The server's message wins; the fixed texts are used only when it is null or empty.
            String data = loginInfo.getMessage();
            if (TextUtils.isEmpty(data)) {
                if (code == 8001) {
                    data = "您今天游戏时长已超过90分钟，根据国家相关规定，今天您将无法登录游戏，请注意休息，明天再来哦";
                } else {
                    data = "您今天游戏时长已超过180分钟，根据国家相关规定，今天您将无法登录游戏，请注意休息，明天再来哦";
                }
            }
            callback.reportWithCode(code, data);
            return;
        }
        // night-time rest period
        if (code == 8004) {
            String data = loginInfo.getMessage();
            if (TextUtils.isEmpty(data)) {
                data = "每天的22:00 ～ 次日8:00为休息时间，根据国家相关规定，今天您将无法登录游戏，请注意休息哦";
            }
            callback.reportWithCode(code, data);
            return;
        }
        // risk control asks for an extra verification step
        if (code == 9006 && (subCode == 7003 || subCode == 8009)) {
            // The response is kept so its message and code can be reported as a warning if
            // verification fails or cannot start.
            startMessageVerify(subCode, loginInfo.getAction(), loginInfo);
            return;
        }
        if (this.showErrorMessage) {
            // The error path replaces an empty message with a fixed fallback text. The warning
            // path passes the message as it came, even when it is empty.
            callback.reportErrorWithCode(TextUtils.isEmpty(loginInfo.getMessage()) ? "登录信息异常" : loginInfo.getMessage(), code);
        } else {
            callback.reportWarningWithCode(loginInfo.getMessage(), loginInfo.getCode());
        }
    }

    /**
     * riskCode, action, uid and serviceToken reach the verify screen through the Bundle. Each
     * outcome is tracked with its own event number: 2333 on start, 2334 if the screen cannot be
     * opened, 2335 on success and 2336 on failure.
     */
    public void startMessageVerify(int riskCode, int action, final LoginResponse loginInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(riskCode), new Integer(action), loginInfo}, this, changeQuickRedirect, false, 935, new Class[]{Integer.TYPE, Integer.TYPE, LoginResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.infoTagged(tag, "startMessageVerify_riskCode:" + riskCode);
        Logger.infoTagged(tag, "startMessageVerify_milinkUid:" + this.uid);
        Logger.infoTagged(tag, "startMessageVerify_milinkServiceToken:" + (TextUtils.isEmpty(this.serviceToken) ? "empty" : "***"));
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2333).build());
        Bundle bundle = new Bundle();
        bundle.putInt("riskCode", riskCode);
        bundle.putInt("action", action);
        bundle.putLong("uuid", this.uid);
        bundle.putString("serviceToken", this.serviceToken);
        if (!ActionTransfor.startForResult(this.context, LoginRiskVerifyActivity.class, new ActionTransfor.TransferData(bundle), new ActionTransfor.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(ActionTransfor.TransferData callbackData) {
                if (PatchProxy.proxy(new Object[]{callbackData}, this, changeQuickRedirect, false, 938, new Class[]{ActionTransfor.TransferData.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only result code 118 counts as passed; a null result or any other code takes the
                // failure branch.
                if (callbackData != null && callbackData.resultCode == 118) {
                    TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2335).build());
                    Logger.infoTagged(LoginVerifyBase.getTag(), "startMessageVerify_Verify_Success");
                    LoginVerifyBase.this.continueLoginAsync();
                } else {
                    TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2336).build());
                    Logger.infoTagged(LoginVerifyBase.getTag(), "startMessageVerify_Verify_Fail");
                    if (LoginVerifyBase.this.callback != null) {
                        LoginVerifyBase.this.callback.reportWarningWithCode(loginInfo.getMessage(), loginInfo.getCode());
                    }
                }
            }
        }, false, this.params)) {
            // startForResult returned false, so no result will arrive, and the original response
            // is reported as a warning right away.
            Logger.infoTagged(tag, "startMessageVerify_startActivity_fail");
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2334).build());
            if (this.callback != null) {
                this.callback.reportWarningWithCode(loginInfo.getMessage(), loginInfo.getCode());
            }
        }
    }

    private void continueLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.infoTagged(tag, "startMessageVerify_continueLogin_begin");
        // This request blocks until it returns. Its response goes straight to doLogin, whatever
        // its code.
        LoginResponse loginInfo = LaunchInfoRequest.requestLogin(this.context, this.uid, this.serviceToken, this.params);
        Logger.infoTagged(tag, "startMessageVerify_continueLogin_loginInfo：" + loginInfo);
        doLogin(loginInfo);
    }

    public void continueLoginAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPool.getExecutor().submit(new Runnable() {
            @Override
            public final void run() {
                LoginVerifyBase.this.continueLogin();
            }
        });
    }
}
