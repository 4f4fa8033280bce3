/*
 * Runs an invisible login page that signs a user in through launched actions, login dialogs and a
 * main-thread message handler. The constructor first tries to resume a stored session. If that is
 * not possible, or a later step asks for it, startLogin runs a blocking method-selection action on
 * a pool thread and posts the action's result code to the handler. The handler turns each code
 * into the next step: a web login task, an account dialog, a real-name or anti-addiction check, a
 * toast or tip dialog, or finishing the activity with a result code. Dialogs report back through
 * the EventReporter methods, which post to the same handler, and release nulls that handler so any
 * later posts are dropped.
 */
package app.login.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import account.login.ActionCallback;
import account.login.SdkManager;
import b.g.b.c.ui.ActionLauncher;
import b.g.b.c.ui.AlertDialogFactory;
import b.g.b.c.ui.BaseLoginView;
import b.g.b.c.ui.EventReporter;
import b.g.b.c.ui.PayKeys;
import b.g.b.c.ui.ProgressDialogHelper;
import ui.resource.ResourceLookup;
import app.util2.AccountManager;
import app.util2.ReportManager;
import app.util2.ThreadPool;
import ui.verify.RealNameVerifier;
import app.verify.web.WebCallback;
import app.zenvario.AntiConfig;
import anti.dialog.AntiAlertLauncher;
import app.game.sdk.core.oauth.AccountLoginTask;
import app.cache.model.LoginParams;
import app.cache.model.MiAccountInfo;
import app.network.http.Logger;
import app.login.session.AccountModels;
import app.login.session.LoginSession;
import app.login.session.QqLoginDialog;
import app.login.session.WebLoginDialog;
import app.tracking.AuthEvent;
import app.tracking.TrackingFacade;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor.ActionResult;
import com.xiaomi.gamecenter.sdk.utils.AccountType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the login view and as the EventReporter handed to the dialogs it opens, so dialog
 * outcomes come back into this object's report methods and from there into its handler.
 */
public class LoginPage extends BaseLoginView implements EventReporter
{
    private static final String TAG = "MiGameSDK";

    /**
     * Handler message codes. The error, progress and code-error ids chain from 20000, giving
     * 20000, 20001, 20002 and 20003; the others are fixed. Each must stay distinct from the codes
     * sent through sendMessageCode, -1 and -102, which rely on falling to the default branch.
     */
    private static final int MSG_ERROR_INFO = 20000;
    private static final int MSG_SHOW_PROGRESS = MSG_ERROR_INFO + 1;
    private static final int MSG_DISMISS_PROGRESS = MSG_SHOW_PROGRESS + 1;
    private static final int MSG_ERROR_WITH_CODE = MSG_DISMISS_PROGRESS + 1;

    private static final int MSG_REAL_NAME = 30001;

    private static final int MSG_TOAST = 40000;
    private static final int MSG_LOGIN_START = 50000;
    private static final int MSG_CHECK_LOGIN = 50001;

    private static final int MSG_ANTI_ADDICTION = 60000;
    /**
     * Unbound in release when it is non-null.
     */
    private ServiceConnection serviceConnection = null;
    private AlertDialog tipDialog;

    /**
     * Receives the outcome of an AccountLoginTask for one account type. accountCode and
     * accountType go into the AccountSession built on success, and accountType also picks which
     * tracking number each callback reports.
     */
    public class WebLoginListener implements WebCallback {
        public EventReporter reporter;
        public AccountType accountType;
        public int accountCode;
        
        public WebLoginListener (EventReporter eventReporter, AccountType type, int code) {
            this.reporter = eventReporter;
            this.accountType = type;
            this.accountCode = code;
        }

        /**
         * On success this shows progress through the handler, builds an AccountSession from the
         * returned ids and names, and opens a WebLoginDialog that reports back through reporter;
         * it does not set a result or finish the page itself.
         */
        @Override
        public void onLogin(String openId, String openSession, String nickName, String userName) {
            Logger.errorTagged(TAG, "WebLoginListenerImpl onSuccess");
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_SHOW_PROGRESS, "正在登录..."));
            }
            AccountModels.AccountSession session = new AccountModels.AccountSession(accountCode, nickName, null,
                    userName, openId, openSession, false, accountType);
            if (AccountType.AccountType_QQ == accountType) {
                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2073).build());
            } else if (AccountType.AccountType_MI == accountType) {
                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2070).build());
            }
            new WebLoginDialog(getContext(), reporter, session, loginParams);
        }

        /**
         * A message here is handled as a cancel: after the tracking event, the method-selection
         * action is launched again instead of the page closing.
         */
        @Override
        public void onMessage(String msg) {
            Logger.errorTagged(TAG, "WebLoginListenerImpl onCancel:" + msg);
            if (AccountType.AccountType_QQ == accountType) {
                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(14).build());
            } else if (AccountType.AccountType_MI == accountType) {
                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(15).build());
            }
            // cancel login

            startLogin();
        }

        /**
         * An error ends the whole login without retrying: a toast is queued on the handler and the
         * page finishes with result code -102.
         */
        @Override
        public void onStatus(final String error) {
            Logger.errorTagged(TAG, "WebLoginListenerImpl onError:" + error);
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_TOAST, "第三方登录出现异常"));
            }

            if (AccountType.AccountType_QQ == accountType) {
                TrackingFacade.reportEvent(
                        new AuthEvent.AuthEventBuilder().setNum(4022).build());
            } else if (AccountType.AccountType_MI == accountType) {
                TrackingFacade.reportEvent(
                        new AuthEvent.AuthEventBuilder().setNum(4020).build());
            }
            setResult(ActionResult.ACTION_OK, -102);
            BaseLoginView.finishActivity(context);
        }

        /**
         * Only hides the progress dialog; no result is set and the page stays open.
         */
        @Override
        public void onClose() {
            // close login
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_DISMISS_PROGRESS));
            }
        }

    }

    /**
     * Built once in the constructor from config and stored in AccountManager. Its product code is
     * the key for restoring a saved LoginSession, and it is passed to each login dialog opened
     * here.
     */
    private LoginParams loginParams;

    /**
     * Field initializers, handler included, have already run when this body starts, so the
     * background work started below can post its result at once.
     */
    public LoginPage(Context context, Intent intent) {
        super(context, intent);

        // Results are written into the data action's extras, so without one the page finishes with
        // -102; the code after this block still runs.
        if (getDataAction() == null) {
            setResult(ActionResult.ACTION_OK, -102);
            BaseLoginView.finishActivity(getContext());
        }

        loginParams = new LoginParams(config);
        
        AccountManager.getInstance().setLoginParams(loginParams);
        // A stored session takes priority, and method selection runs only when tryAutoLogin
        // returns false. Both paths continue on a pool thread, so the constructor returns without
        // waiting.
        if(!tryAutoLogin()){
            startLogin();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLayoutReady() {
    }

    /**
     * Dims the whole root with 0x50000000, ARGB black at alpha 0x50 (80 of 255, about 31%), and
     * returns params for a full-size content area centered over it.
     */
    @Override
    public RelativeLayout.LayoutParams getContentLayoutParams() {
        rootView.setBackgroundColor(0x50000000);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    @Override
    public void hideContentView() {
        contentView.setVisibility(View.GONE);
    }
    
    /**
     * The content is an empty, transparent layout; everything the user sees comes from dialogs and
     * launched actions.
     */
    @Override
    public View createContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackgroundColor(0);
        return layout;
    }

    /**
     * Returning false reports every key, back included, as not handled by this view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Runs the method-selection action off the main thread, because runSessionABlocking waits
     * until that action replies. The reply code then reaches the handler as arg1 of
     * MSG_LOGIN_START. It is also called after a cancelled web login, after a reported error, and
     * when the account check returns 30002.
     */
    private void startLogin(){
        ThreadPool.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                Logger.errorTagged(TAG, "startLogin");
                TrackingFacade.reportEvent(
                        new AuthEvent.AuthEventBuilder().setNum(2043).build());
                // getContext() must be an Activity here, or the cast throws.
                int action = runSessionABlocking((Activity) getContext());
                // Checked because release may have nulled the handler while this thread was
                // blocked; the result is then dropped.
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(MSG_LOGIN_START, action, -1));
                }
            }
        });
    }
    
    /**
     * Returns true only when the saved account type is allowed by ThreadPool.loginTypes and a
     * stored session exists. In that case it has already started the account-selection action on a
     * pool thread, and that action's code arrives as MSG_CHECK_LOGIN. For example, a saved
     * AccountType_QQ with loginTypes lacking "QQ" returns false, and the caller falls back to
     * startLogin.
     */
    private boolean tryAutoLogin() {
        // account types other than MI, QQ and WX are not filtered out here
        boolean canLogin = true;
        AccountType accountType = AccountManager.getInstance().getAccountType(config.getPackageName());
        if (AccountType.AccountType_MI == accountType) {
            canLogin = ThreadPool.loginTypes.contains("MI");
        } else if (AccountType.AccountType_QQ == accountType) {
            canLogin = ThreadPool.loginTypes.contains("QQ");
        } else if (AccountType.AccountType_WX == accountType) {
            canLogin = ThreadPool.loginTypes.contains("WX");
        }
        if (canLogin) {
            // A null result means no session is stored for this product code, and the method
            // returns false.
            LoginSession loginSession = LoginSession.restoreFromString(loginParams.getProductCode());
            if (loginSession != null) {
                TrackingFacade.reportEvent(
                        new AuthEvent.AuthEventBuilder().setNum(2066).build());
                ThreadPool.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        TrackingFacade.reportEvent(
                                new AuthEvent.AuthEventBuilder().setNum(2043).build());
                        int action = runSessionBBlocking((Activity) getContext());
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(MSG_CHECK_LOGIN, action, -1));
                        }
                    }
                });
                // True tells the caller not to start a second login; the outcome of this attempt
                // is handled in MSG_CHECK_LOGIN.
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Dismisses progress, unbinds the service if one is held, and drops every queued message
     * before nulling the handler. Each post in this class checks the handler first, so results
     * arriving later from pool threads or callbacks are discarded.
     */
    @Override
    public void release() {
        dismissProgressDialog();
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Anti-addiction report: the code travels in arg1 and the raw message in obj. The handler then
     * chooses visitor verification for 8003 or a rest alert for any other code.
     */
    @Override
    public void reportWithCode(int code, String message) {
        dismissProgressDialog();
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4100).build());
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_ANTI_ADDICTION, code, -1, message));
        }
    }

    /**
     * Queues a blocking tip dialog. When the user confirms, the dialog sends -1, which the
     * handler's default branch turns into finishing with -102.
     */
    @Override
    public void reportEvent(String message) {
        dismissProgressDialog();
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4100).build());
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_ERROR_INFO, message));
        }
    }

    /**
     * Holds at most one progress dialog. showProgress creates one only while this is null, and
     * dismissProgressDialog clears it after dismissing.
     */
    private ProgressDialog progressDialog;

    /**
     * Does nothing while a dialog is held, so a caller must dismiss first to change the text, as
     * the MSG_SHOW_PROGRESS case does.
     */
    public void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = ProgressDialogHelper.createProgressDialogWithMessage(getContext(), null, text);
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Uses the SDK context, whereas the MSG_TOAST case uses the page context.
     */
    public void showToast(String text) {
        Toast.makeText(SdkManager.getSdkContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike reportEvent, this does not end the page: a toast is queued and method selection
     * starts again so the user can log in by hand.
     */
    @Override
    public void reportError(String message) {
        dismissProgressDialog();
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4100).build());
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_TOAST, "自动登录失败，请手动登录。异常信息:" + message));
        }
        startLogin();
    }

    /**
     * Same recovery as reportError, but the toast text comes from formatErrorMessage; for code
     * 4004 the toast is "4004:" followed by that code's fixed text.
     */
    @Override
    public void reportErrorWithCode(String message, int code) {
        dismissProgressDialog();
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4100).build());
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_TOAST, formatErrorMessage(code, message)));
        }
        startLogin();
    }

    /**
     * The message is read as JSON with uid, openId, openSession and accountType. The handler runs
     * real-name verification with these values and, on success, completes the login through
     * applyLoginResult.
     */
    @Override
    public void reportWarning(String message) {
        dismissProgressDialog();
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2080).build());
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_REAL_NAME, message));
        }
    }

    /**
     * Shows a blocking tip dialog with the formatted text. The code also rides in arg1, but the
     * MSG_ERROR_WITH_CODE case reads only obj, and confirming the dialog finishes the page with
     * -102.
     */
    @Override
    public void reportWarningWithCode(String message, int code) {
        dismissProgressDialog();
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4100).build());
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_ERROR_WITH_CODE, code, 0, formatErrorMessage(code, message)));
        }
    }

    // blocks the calling thread until the launched action replies
    private int runSessionABlocking(Activity activity) {
        // Each call gets a fresh lock and flag, so concurrent calls share no state; the
        // one-element array lets the anonymous listener set a flag that this method reads.
        byte[] lock = new byte[0];
        final boolean[] replied = new boolean[1];
        ActionTransfor.ActionReply returnValue = new ActionTransfor.ActionReply();
        ActionLauncher.launchAction(activity, PayKeys.loginSelectMethodKey, returnValue,
                new ActionTransfor.ReplyListener() {
                    @Override
                    public void onReply(ActionTransfor.ActionReply result) {
                        // The copy is made before the flag is set under the lock, so once the
                        // waiting thread sees replied[0] as true it also sees the copied
                        // resultCode.
                        returnValue.copyFrom(result);
                        synchronized (lock) {
                            replied[0] = true;
                            lock.notifyAll();
                        }
                    }
                }, true);
        // Waits on the same private lock that onReply notifies under, until the reply flag is set,
        // so a reply that arrives before this wait starts is not missed.
        synchronized (lock) {
            try {
                while (!replied[0]) {
                    lock.wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If the wait throws, the exception is only printed and resultCode is returned as it
        // stands.
        return returnValue.resultCode;
    }

    // blocks the calling thread until the launched action replies
    private int runSessionBBlocking(Activity activity) {
        // Same blocking pattern as runSessionABlocking, but it launches the account-selection
        // action, and tryAutoLogin posts its code as MSG_CHECK_LOGIN.
        byte[] lock = new byte[0];
        final boolean[] replied = new boolean[1];
        ActionTransfor.ActionReply returnValue = new ActionTransfor.ActionReply();
        ActionLauncher.launchAction(activity, PayKeys.loginSelectAccountKey, returnValue,
                new ActionTransfor.ReplyListener() {
                    @Override
                    public void onReply(ActionTransfor.ActionReply result) {
                        returnValue.copyFrom(result);
                        synchronized (lock) {
                            replied[0] = true;
                            lock.notifyAll();
                        }
                    }
                }, true);
        // Looping on the flag while holding the listener's lock covers both a reply that came
        // before the wait and spurious wakeups; an exception here is dropped silently.
        synchronized (lock) {
            try {
                while (!replied[0]) {
                    lock.wait();
                }
            } catch (Exception e) {
            }
        }
        return returnValue.resultCode;
    }

    /**
     * Completes a login. A non-empty openSession puts the account, its register type and the uid
     * into the data action's extras, then finishes with result code 0. An empty or null session
     * sends -102 as a message code, which reaches the handler's default branch and finishes with
     * -102.
     */
    private void applyLoginResult(long openId, String openSession, int accountRegisterType, long uid) {
        if (!TextUtils.isEmpty(openSession)) {
            MiAccountInfo accountInfo = new MiAccountInfo(openId, openSession, null);
            // The extras bundle gets this class loader so the MiAccountInfo parcelable can be read
            // back from it.
            getDataAction().extras.setClassLoader(MiAccountInfo.class.getClassLoader());
            getDataAction().extras.putParcelable("account", accountInfo);
            getDataAction().extras.putInt("accountType", accountRegisterType);
            getDataAction().extras.putLong("uid", uid);

            setResult(ActionResult.ACTION_OK, 0);
            BaseLoginView.finishActivity(getContext());
        } else {
            sendMessageCode(-102);
        }
    }

    /**
     * A dialog that is held but no longer showing stays referenced, so showProgress will not
     * create a new one; any exception from dismiss is printed and ignored.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a login error code to user text. 7001 to 7003 and 4002, 4004, 4005 and 4006 get a fixed
     * text prefixed by the code, for example "7002:" plus its text. Any other code outside 7004 to
     * 7999, such as 5000, gives a generic retry line with the message and "异常代码:5000" appended.
     */
    private String formatErrorMessage(int code, String message) {
        // codes above 7003 up to 7999 keep the message as given
        if (code > 7003 && code <= 7999) {
            return message;
        } else {
            switch (code) {
                case 7001:
                    return code + ":当前游戏版本异常，请从示例游戏中心下载最新版本";
                case 7002:
                    return code + ":登录过于频繁，请休息5分钟后重新登录";
                case 7003:
                    return code + ":该账户存在风险，请联系示例游戏客服解决";
                case 4004:
                    return code + ":当前账号登录状态已失效，请尝试重新登录";
                case 4002:
                    return code + ":该账号长时间未登录，请尝试重新登录";
                case 4005:
                    return code + ":该账号已在其他设备登录，请重新登录账号";
                case 4006:
                    return code + ":当前账号最近修改过密码，请重新登录";
                default:
                    return "登录失败，请重新登录 " + message + "\n异常代码:" + code;
            }
        }
    }

    /**
     * Bound to the main looper, so every case runs on the UI thread whichever thread sent the
     * message. Overriding dispatchMessage sends each message, posted Runnables included, through
     * this switch; unknown codes such as -1 or -102 end in the default branch.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_ERROR_INFO:
                    dismissProgressDialog();
                    showTipDialog("异常信息:" + (String) msg.obj + "\nindex:" + ReportManager.getDeviceUuid(), -1);
                    break;
                case MSG_ANTI_ADDICTION:
                    // 8003 asks for visitor real-name verification
                    int msgCode = msg.arg1;
                    if (msgCode == 8003) {
                        TrackingFacade.reportEvent(
                                new AuthEvent.AuthEventBuilder().setNum(2058).build());

                        // optString yields an empty string for a missing key, and a parse failure
                        // leaves these null; both count as empty below and end the page with -102.
                        String uid = null;
                        String openId = null;
                        String openSession = null;
                        try {
                            JSONObject json = new JSONObject((String) msg.obj);
                            uid = json.optString("uid");
                            openId = json.optString("openId");
                            openSession = json.optString("openSession");
                        } catch (JSONException e) {
                        }
                        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(openId)) {
                            setResult(ActionResult.ACTION_OK, -102);
                            BaseLoginView.finishActivity(context);
                        } else {
                            // Started with this page's context. Its onStart callback finishes the
                            // page with -102, and onFailure does nothing.
                            RealNameVerifier.launchVerifyActivity(context, null, "visitorRealName", 404, uid, openSession,
                                    openId, new ActionCallback() {
                                        @Override
                                        public void onStart() {
                                            setResult(ActionResult.ACTION_OK, -102);
                                            BaseLoginView.finishActivity(context);
                                        }

                                        @Override
                                        public void onFailure() {
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // After visitor verification succeeds, the
                                            // stored-session check runs again. If tryAutoLogin
                                            // returns false, the method selection starts instead.
                                            if (!tryAutoLogin()) {
                                                startLogin();
                                            }
                                        }
                                    });
                        }
                    } else {
                        // The shared alert launcher gets a context only once; later messages reuse
                        // whatever context it already holds.
                        if (!AntiAlertLauncher.getInstance().hasContext()) {
                            AntiAlertLauncher.getInstance().setContext(context);
                        }
                        // Drawable ids are looked up by resource name at run time. Code 8004 swaps
                        // both the picture and the rest text, and any other code besides 8003
                        // keeps the defaults.
                        int id = ResourceLookup.getDrawableId(context, "anti_addiction_milk");
                        String agreeTip = AntiConfig.restTip;
                        String merchantName = (String) msg.obj;
                        String restTip;
                        if (msgCode == 8004) {
                            id = ResourceLookup.getDrawableId(context, "anti_addiction_tree");
                            restTip = "好好休息,才能健康成长哦";
                        } else {
                            restTip = "请您休息一下，注意保护眼睛哦";
                        }
                        TrackingFacade
                                .reportEvent(new AuthEvent.AuthEventBuilder().setNum(2057).build());
                        // obj, the reporter's message, is passed as merchantName, and agreeTip
                        // comes from AntiConfig.restTip. This branch does not finish the page.
                        AntiAlertLauncher.getInstance().showAlert(context.getPackageName(), id, restTip, merchantName, agreeTip, 2, false, "normal", 0L);
                    }
                    break;
                case MSG_REAL_NAME:
                    dismissProgressDialog();
                    // getLong, getString and getInt throw on a missing or mistyped key, so a
                    // partial payload is only printed, and the page stays open with its progress
                    // already dismissed.
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        final long uid = json.getLong("uid");
                        final long openId = json.getLong("openId");
                        final String openSession = json.getString("openSession");
                        final int accountType = json.getInt("accountType");
                        // Posting instead of calling showProgress delays the dialog until after
                        // this case returns.
                        if (handler != null) {
                            handler.sendMessage(
                                    handler.obtainMessage(MSG_SHOW_PROGRESS, "正在检查实名认证..."));
                        }
                        RealNameVerifier verifier = new RealNameVerifier((Activity) getContext(),
                                config.getPackageName(), "login", String.valueOf(uid),
                                openSession, String.valueOf(openId));
                                // onSuccess completes the login with the parsed values, onStart
                                // shows an error toast and finishes with -102, and onFailure only
                                // hides the progress.
                                verifier.verifyAsync(new ActionCallback() {
                                            @Override
                                            public void onSuccess() {
                                                applyLoginResult(openId, openSession, accountType, uid);
                                            }

                                            @Override
                                            public void onStart() {
                                                if (handler != null) {
                                                    handler.sendMessage(
                                                            handler.obtainMessage(MSG_TOAST, "实名认证出现异常"));
                                                }
                                                setResult(ActionResult.ACTION_OK, -102);
                                                BaseLoginView.finishActivity(context);
                                            }

                                            @Override
                                            public void onFailure() {
                                                dismissProgressDialog();
                                            }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_SHOW_PROGRESS:
                    dismissProgressDialog();

                    String text = (String) msg.obj;
                    showProgress(text);
                    break;
                case MSG_DISMISS_PROGRESS:
                    dismissProgressDialog();
                    break;
                case MSG_ERROR_WITH_CODE:
                    dismissProgressDialog();
                    showTipDialog("异常信息:" + (String) msg.obj + "\nindex:" + ReportManager.getDeviceUuid(), -1);
                    break;
                case MSG_TOAST:
                    String msgToast = (String) msg.obj;
                    Logger.errorTagged("MIO-showTipToast", " msg:" + msgToast);
                    Toast.makeText(getContext(), msgToast, Toast.LENGTH_SHORT).show();
                    break;
                // Handles the account-selection result. For 30001 it shows progress, reports a
                // tracking event for the saved account type, and opens a QqLoginDialog with this
                // page as reporter. 30002 falls back to method selection, and any other code
                // finishes with -102.
                case MSG_CHECK_LOGIN:
                    dismissProgressDialog();
                    int action = msg.arg1;
                    if (action == 30001) {
                        showProgress("载入中...");
                        AccountType accountType = AccountManager.getInstance().getAccountType(
                                config.getPackageName());
                        if (accountType == AccountType.AccountType_MI) {
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                    .setNum(2060).build());
                        } else if (accountType == AccountType.AccountType_QQ) {
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                    .setNum(2063).build());
                        } else if (accountType == AccountType.AccountType_WX) {
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                    .setNum(2061).build());
                        }
                        new QqLoginDialog(getContext(), LoginPage.this, loginParams);
                    } else if (action == 30002) {
                        startLogin();
                    } else {
                        setResult(ActionResult.ACTION_OK, -102);
                        BaseLoginView.finishActivity(context);
                    }
                    break;
                // Method-selection result. 40001 and 40002 start a web login for AccountType_MI
                // with account code 4, or for AccountType_QQ with code 201. 11, 50003, 50004 and
                // 50002 finish with -12, -15, -16 and -17, and any other code finishes with -102.
                case MSG_LOGIN_START:
                    dismissProgressDialog();
                    int methodAction = msg.arg1;

                    Logger.errorTagged(TAG, "startLogin method:" + methodAction);
                    if (methodAction == 40001) {
                        showProgress("载入中...");
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setNum(2060).build());
                        new AccountLoginTask((Activity) getContext(), AccountType.AccountType_MI).start(
                                new WebLoginListener(LoginPage.this, AccountType.AccountType_MI, 4));
                    } else if (methodAction == 40002) {
                        showProgress("载入中...");
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setNum(2063).build());
                        new AccountLoginTask((Activity) getContext(), AccountType.AccountType_QQ)
                                .start(new WebLoginListener(LoginPage.this, AccountType.AccountType_QQ, 201));
                    } else if (methodAction == 11) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setNum(11).build());
                        dismissProgressDialog();
                        setResult(ActionResult.ACTION_OK, -12);
                        BaseLoginView.finishActivity(context);
                    } else if (methodAction == 50003) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setNum(2306).build());
                        dismissProgressDialog();
                        setResult(ActionResult.ACTION_OK, -15);
                        BaseLoginView.finishActivity(context);
                    } else if (methodAction == 50004) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setNum(2306).build());
                        dismissProgressDialog();
                        setResult(ActionResult.ACTION_OK, -16);
                        BaseLoginView.finishActivity(context);
                    } else if (methodAction == 50002) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setNum(2306).build());
                        dismissProgressDialog();
                        setResult(ActionResult.ACTION_OK, -17);
                        BaseLoginView.finishActivity(context);
                    } else {
                        dismissProgressDialog();
                        setResult(ActionResult.ACTION_OK, -102);
                        BaseLoginView.finishActivity(context);
                    }
                    break;
                default:
                    dismissProgressDialog();
                    setResult(ActionResult.ACTION_OK, -102);
                    BaseLoginView.finishActivity(context);
                    break;
            }
        }
    };

    /**
     * Sends a bare message whose what is the code itself; for -1 and -102 the default branch
     * finishes the page with -102.
     */
    private void sendMessageCode(int code) {
        if (handler != null) {
            handler.sendEmptyMessage(code);
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the positive button, which passes
     * code to sendMessageCode; both callers here pass -1.
     */
    private void showTipDialog(String msg,final  int code) {
        Logger.errorTagged("MIO-showTipDialog", " msg:" + msg + " code:" + code);
        AlertDialog.Builder builder = AlertDialogFactory.createAlertDialogBuilder(getContext());
        builder.setTitle("登录提示");
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendMessageCode(code);
            }
        });
        builder.show();
    }

}
