/*
 * Logs in again with the app's stored session. The constructor copies uid, service token and
 * account type from LoginSession, then submits itself to the pool. The pool thread sends the login
 * request and passes the response to doLogin.
 */
package app.login.session;

import android.content.Context;

import app.cache.model.LoginParams;
import app.util2.ThreadPool;
import b.g.b.c.ui.EventReporter;
import sdk.menu.request.LaunchInfoRequest;
import sdk.menu.request.LoginResponse;

/** Login with the stored session of the app, run on a pool thread. */
public class QqLoginDialog extends LoginVerifyBase {
    private int accountType;

    public QqLoginDialog(Context context, EventReporter callback, LoginParams params) {
        this.context = context;
        this.callback = callback;
        this.params = params;
        this.showErrorMessage = true;
        LoginSession session = LoginSession.restoreFromString(params.getProductCode());
        if (session != null) {
            uid = session.getUuid();
            serviceToken = session.getServiceToken();
            accountType = session.getAccountType();
        }
        // Submitted only after the fields are set, so run() sees them; without a stored session,
        // uid and token keep their earlier values.
        ThreadPool.getExecutor().submit(this);
    }

    @Override
    public void run() {
        doLogin(LaunchInfoRequest.requestLogin(context, uid, serviceToken, params));
    }

    @Override
    public void doLogin(LoginResponse response) {
        // A null response means no answer came and is reported with a fixed message; code 200
        // accepts the login, and any other code goes to the shared result handler.
        if (response == null) {
            callback.reportError("网络异常");
        } else if (response.getCode() == 200) {
            WebLoginDialog.accept(params, response, accountType, callback);
        } else {
            handleLoginResult(response);
        }
    }
}
