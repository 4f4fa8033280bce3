/*
 * Completes a third-party sign-in with the server: the constructor stores its inputs and submits
 * itself to the shared pool, run posts the session's tokens and parses the reply, and doLogin
 * routes it. A code of 200 saves the session and reports the account as JSON; any other code goes
 * to the inherited result handling.
 */
package app.login.session;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.model.LoginParams;
import app.util2.ThreadPool;
import b.g.b.c.ui.EventReporter;
import sdk.menu.request.LoginResponse;
import sdk.menu.request.ReqLoginThirdOauth;

/** Server login after the sign-in provider answered, run on a pool thread. */
public class WebLoginDialog extends LoginVerifyBase {
    private final AccountModels.AccountSession session;

    public WebLoginDialog(Context context, EventReporter callback, AccountModels.AccountSession session, LoginParams params) {
        this.context = context;
        this.callback = callback;
        this.session = session;
        this.params = params;
        this.showErrorMessage = true;
        // Submitted last, so the worker thread sees every field already set.
        ThreadPool.getExecutor().submit(this);
    }

    @Override
    public void run() {
        doLogin(LoginResponse.fromJson(new ReqLoginThirdOauth(context, session.getLoginType(), null,
                session.getAccessToken(), session.getRefreshToken(), true).requestThirdOauthLogin()));
    }

    @Override
    public void doLogin(LoginResponse response) {
        if (response == null) {
            // No reply at all is reported as a network error with code -1.
            callback.reportErrorWithCode("网络异常", -1);
            return;
        }
        // Recorded before the code check, so both branches find them on the base fields.
        uid = response.getFuid();
        serviceToken = response.getServiceToken();
        if (response.getCode() == 200) {
            accept(params, response, session.getLoginType(), callback);
        } else {
            handleLoginResult(response);
        }
    }

    /** Stores the session and hands the account on to the real-name check. */
    static void accept(LoginParams params, LoginResponse response, int accountType, EventReporter callback) {
        LoginSession.save(params.getProductCode(), response.getFuid(), response.getServiceToken(),
                response.getOpenId(), response.getOpenSession(), accountType);
        try {
            // A JSON build failure only skips the report; the session is already saved by then.
            callback.reportWarning(new JSONObject().put("uid", response.getFuid()).put("openId", response.getOpenId())
                    .put("openSession", response.getOpenSession()).put("accountType", accountType).toString());
        } catch (JSONException ignored) {
        }
    }
}
