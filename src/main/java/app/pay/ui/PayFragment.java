/*
 * Runs one payment screen. onCreate reads the app info and purchase from the launch bundle and
 * shows a blocking progress dialog. When a login session can be restored, it asks OrderPayment for
 * pay info on the first order id. OrderPayment answers through the OrderCallback methods: a
 * failure, an error code, or status 4012 or 4013 ends the screen at once. startOrderPolling
 * queries the order on a CountDownTimer and ends with a cancel code when time runs out. Both
 * finish methods tear down in the same order, notify the app's PayCallback and close the activity.
 */
package app.pay.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;

import account.login.SdkManager;
import app.login.session.LoginSession;
import app.pay.callback.PayCallback;
import app.pay.status.PayCodes;
import app.util2.ReportManager;
import app.network.http.Logger;
import pay.order.OrderCallback;
import pay.order.OrderPayment;

import com.xiaomi.gamecenter.sdk.hy.dj.model.AppInfo;
import com.xiaomi.gamecenter.sdk.hy.dj.model.CallModel;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.OrderPurchase;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.Purchase;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayFragment extends Fragment implements OrderCallback {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result is supported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from the app info in onCreate; only the first entry is sent when requesting pay info.
     */
    private String[] orderIds;
    /**
     * Passed to CallModel.a when a result is delivered, in both finish methods.
     */
    private long appId;

    /**
     * The launch arguments, saved again in onSaveInstanceState so that a recreated fragment reads
     * the same app info and purchase.
     */
    private Bundle argsBundle;
    private Purchase purchase;

    public OrderPayment payPresenter;

    /**
     * Made non-cancelable, so the user cannot dismiss it while order info or order status is
     * pending; only the finish methods close it.
     */
    public ProgressDialog progressDialog;

    //查询订单的定时器
    public CountDownTimer pollTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 679, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments come from the hosting activity's intent under _bundle. A saved state, when
        // present, replaces them so the values survive recreation.
        argsBundle = getActivity().getIntent().getBundleExtra("_bundle");
        if (savedInstanceState != null) {
            argsBundle = savedInstanceState.getBundle("_bundle");
        }

        AppInfo appInfo = (AppInfo) argsBundle.getSerializable("_appinfo");
        orderIds = appInfo.e();
        purchase = (Purchase) argsBundle.getSerializable("_purchase");
        appId = appInfo.c();

        // 获取订单信息中显示进度提示框
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在获取订单信息...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        payPresenter = new OrderPayment(getActivity(), appInfo, purchase);
        // Registering this fragment routes the presenter's results to the OrderCallback methods
        // below.
        payPresenter.setCallback(this);

        String loginSessionStr = SdkManager.appInfo.getPackageName();
        LoginSession loginSession = LoginSession.restoreFromString(loginSessionStr);
        // Order info is requested only when a login session can be restored. Otherwise the
        // payment ends with a session error and the screen closes.
        if (loginSession != null) {
            requestOrderInfo();
        } else {
            finishWithCode(PayCodes.SESSION_ERROR);
        }
    }

    private void requestOrderInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only an OrderPurchase leads to a request; any other purchase type is only logged.
        if (purchase instanceof OrderPurchase) {
            payPresenter.getPayInfo(orderIds[0]);
        } else {
            Logger.debugTagged("hydj", "purchase should be instance of OrderPurchase");
        }
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A failed request ends the screen with code 3060 and its text from the code table.
        finishWithCode(PayCodes.NETWORK_ERROR);
    }

    @Override
    public void onErrorCode(int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 681, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The code is passed on unchanged. Its text comes from MESSAGES_BY_CODE, or is null when
        // the code is not in the table.
        finishWithCode(errorCode);
    }


    @Override
    public void onQuerySuccess(String ret) {

    }

    @Override
    public void onPayUrl(String ret, String paymentType, String reason) {
    }


    @Override
    public void onSpecialCode(int statusCode, String message, String extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), message, extra}, this, changeQuickRedirect, false, 682, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        int resultCode;
        // Status 4012 ends with code 195 and joins message and extra with an ampersand, e.g.
        // "limit" and "2h" give "limit&2h". Status 4013 ends with 196 and keeps the message
        // unchanged.
        if (statusCode == 4012) {
            resultCode = PayCodes.ANTI_FRAUD_LIMIT_195;
            message = message + "&" + extra;
        } else {
            if (statusCode != 4013) {
                // Any other status is ignored, and the screen stays open.
                return;
            }
            resultCode = PayCodes.GUEST_ANTI_FRAUD_LIMIT_196;
        }

        // finishWithResult is used here so the server's message reaches the app instead of the
        // table text.
        finishWithResult(resultCode, message);
    }

    /**
     * Same teardown as finishWithCode, but it always calls onResult with the given message and
     * never onMessage. If any step throws, the exception is printed and the later steps, including
     * closing the activity, are skipped.
     */
    public void finishWithResult(int result, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(result), message}, this, changeQuickRedirect, false, 685, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.payPresenter.cancel();
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (this.pollTimer != null) {
                this.pollTimer.cancel();
                this.pollTimer = null;
            }
            CallModel.a(appId).onResult(result, message);
            getActivity().finish();
            // Passing 0 for both animations closes the screen without a transition.
            getActivity().overridePendingTransition(0, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 调用支付接口之后，开始轮询查询订单是否支付成功
     */
    public void startOrderPolling(final String payType, final long pollTime, long dur) {
        if (PatchProxy.proxy(new Object[]{payType, new Long(pollTime), new Long(dur)}, this, changeQuickRedirect, false, 683, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // pollTime is the total wait and dur the interval between queries, both in milliseconds.
        // For example, 60000 and 2000 query about every 2 s for one minute.
        progressDialog.setMessage("正在查询订单信息...");
        // A running timer is kept, so a repeated call only changes the dialog text and does not
        // restart the countdown.
        if (this.pollTimer == null) {
            this.pollTimer = new CountDownTimer(pollTime, dur) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTick(long millisUntilFinished) {
                    if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 688, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each tick only starts a query; this timer does not look at the query's
                    // result.
                    payPresenter.queryOrder();
                }

                @Override
                public void onFinish() {
                    ReportManager report;
                    int code;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 689, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Time ran out without a final result. The pay type picks which cancel code is
                    // reported as an event: ALIPAY gives 170, for example, and an unknown type
                    // gives 182.
                    if (payType.equals("WXMWEB")) {
                        report = ReportManager.getInstance();
                        code = PayCodes.PAY_CANCELLED_174;
                    } else if (payType.equals("WXNATIVE")) {
                        report = ReportManager.getInstance();
                        code = PayCodes.PAY_CANCELLED_178;
                    } else if (payType.equals("ALIPAY")) {
                        report = ReportManager.getInstance();
                        code = PayCodes.PAY_CANCELLED_170;
                    } else if (payType.equals("PAYECO")) {
                        report = ReportManager.getInstance();
                        code = PayCodes.PAY_CANCELLED_188;
                    } else if (payType.equals("SZFPAY")) {
                        report = ReportManager.getInstance();
                        code = PayCodes.PAY_CANCELLED_192;
                    } else {
                        report = ReportManager.getInstance();
                        code = PayCodes.PAY_CANCELLED_182;
                    }
                    report.reportEvent(code);
                    // The app itself gets 185, whatever the pay type.
                    finishWithCode(PayCodes.PAY_CANCELLED_185);
                }
            };
            this.pollTimer.start();
        }
    }

    /**
     * 通知应用支付结果，关闭支付界面
     */
    public void finishWithCode(int result) {
        if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 684, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Teardown runs before the callback: the presenter is cancelled, the dialog dismissed, and
        // the timer cancelled and cleared. Clearing it lets a later startOrderPolling create a
        // fresh timer.
        try {
            this.payPresenter.cancel();
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (this.pollTimer != null) {
                this.pollTimer.cancel();
                this.pollTimer = null;
            }

            PayCallback callback = CallModel.a(appId);
            // The six success codes, one per trio, call onMessage with purchase.d() instead of
            // onResult. Every other code goes to onResult with its table text, e.g. 3061 with
            // 获取session错误.
            if (result == PayCodes.PAY_SUCCEEDED_169
                    || result == PayCodes.PAY_SUCCEEDED_181
                    || result == PayCodes.PAY_SUCCEEDED_177
                    || result == PayCodes.PAY_SUCCEEDED_173
                    || result == PayCodes.PAY_SUCCEEDED_187
                    || result == PayCodes.PAY_SUCCEEDED_191) {
                callback.onMessage(purchase.d());
            } else {
                callback.onResult(result, PayCodes.MESSAGES_BY_CODE.get(result));
            }
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 686, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Stores the launch arguments under the same key that onCreate reads from a saved state.
        outState.putBundle("_bundle", argsBundle);
    }

}
