/*
 * Shows a centered web page inside a fragment for an identity-verification step and turns its
 * outcomes into VerifyCallback calls. onCreate reads the URL, result code, action type and account
 * fields from the arguments, then onCreateView builds a transparent root holding the web view and
 * loads the URL. Web messages (onUrlSelected), back presses (keyListener, onKey) and tip-panel
 * clicks mostly end in onFinish, onCancel or a native tip panel. The first two also remove the
 * fragment tagged "VerifyWebView". Most methods first hand their arguments to PatchProxy.proxy
 * and, when the returned result isSupported, return that result instead of running their own body.
 */
package app.verify.web;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import account.login.SdkManager;
import app.zenvario.AntiConfig;
import app.zenvario.AntiSdkFacade;
import app.garvovo.model.GarvoVoAction;
import app.garvovo.model.AntiUserInfo;
import app.network.http.DebugFlags;
import app.tracking.AuthEvent;
import app.tracking.TrackingFacade;
import app.util2.ClickGuard;
import app.util2.DensityUtil;
import app.web.bridge.client.WebViewCallbacks;
import ui.resource.ResourceLookup;
import ui.verify.VerifyTipView;
import ui.verify.VerifyVisitorView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.web.webview.MiProgressView;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

/**
 * Implements WebViewCallbacks so the web view can report progress and messages back here, while
 * the View listener interfaces serve tip-panel clicks and key events.
 */
public class VerifyFragment extends Fragment implements View.OnClickListener, View.OnKeyListener, WebViewCallbacks {
    /**
     * Passed to PatchProxy.proxy by every guarded method, each of which also passes its own
     * distinct int, from 2096 to 2111.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String accountId;
    private FrameLayout rootLayout;
    /**
     * Result code from the "_code" argument. Only 404 is special: it sends handleExit to a tip
     * panel instead of finishing. Bundle.getInt yields 0 when the key is absent, which takes the
     * finishing path.
     */
    private int code;
    private String bgUrl;
    private String url;
    private String session;
    private String openId;
    private String userId;
    /**
     * URL saved just before the last goBack. It starts empty rather than null, so the equals call
     * in the back handler cannot throw.
     */
    private String lastUrl = "";
    private String packageName;
    private int configId;
    private SdkWebView webView;
    /**
     * Flow selector from "_actionType". The values checked here are "pay", "cp", "payFinish",
     * "login" and "visitorNoTimeLeft"; anything else follows the default branches.
     */
    private String actionType;
    private VerifyTipView realNameLayout;
    private VerifyVisitorView visitorLayout;
    private boolean visitorMode;
    /**
     * May be null. Every call site checks it, and the back handler removes the fragment without
     * notifying anyone when it is null.
     */
    private VerifyCallback callback;
    // Back key walks the web history first, then leaves the verification flow.
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2111, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Only the release of the back key (code 4, ACTION_UP 1) is handled, so the down event
            // passes through and one press acts once.
            if (keyCode == 4 && event.getAction() == 1) {
                // With no callback the fragment is removed silently. With no web view the callback
                // is cancelled, but the fragment stays.
                if (VerifyFragment.getListener(VerifyFragment.this) == null) {
                    VerifyFragment.dismissFragment(VerifyFragment.this);
                } else if (VerifyFragment.getWebView2(VerifyFragment.this) == null) {
                    VerifyFragment.getListener(VerifyFragment.this).onCancel();
                } else {
                    String viewUrl = VerifyFragment.getWebView2(VerifyFragment.this).getUrl();
                    // Exits when history is empty or when the page still shows the URL saved
                    // before the previous goBack, so a page that bounces back cannot trap the
                    // user. Example: on page B, a back press stores B and goes to A; if A
                    // redirects to B, the next press sees B equal to lastUrl and exits.
                    if (!VerifyFragment.getWebView2(VerifyFragment.this).getWebView().canGoBack() || VerifyFragment.getLastUrl(VerifyFragment.this).equals(viewUrl)) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2024).build());
                        VerifyFragment.exitFragment(VerifyFragment.this);
                    } else {
                        // A null URL is not stored, which keeps lastUrl non-null.
                        if (viewUrl != null) {
                            VerifyFragment.setLastUrl(VerifyFragment.this, viewUrl);
                        }
                        VerifyFragment.getWebView2(VerifyFragment.this).getWebView().goBack();
                    }
                }
                // Every handled back release is consumed.
                return true;
            }
            return false;
        }
    };

    /**
     * These static accessors let the anonymous keyListener reach private fields through the
     * fragment instance.
     */
    public static VerifyCallback getListener(VerifyFragment verifyFragment) {
        return verifyFragment.callback;
    }

    /**
     * Returns the value it stores.
     */
    public static String setLastUrl(VerifyFragment verifyFragment, String lastUrl) {
        verifyFragment.lastUrl = lastUrl;
        return lastUrl;
    }

    private void reportAction(int actionCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionCode)}, this, changeQuickRedirect, false, 2107, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(actionCode).build());
    }

    // Pay flows report their own event codes; codes without a pay counterpart become -1.
    private int mapActionCode(int originalCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(originalCode)}, this, changeQuickRedirect, false, 2108, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Non-pay flows keep their code unchanged; for example, 2207 stays 2207.
        if (!"pay".equals(this.actionType)) {
            return originalCode;
        }
        // Only 2022 to 2027 shift, in order, to 3030 to 3035. For example, 2024 becomes 3032,
        // while 2207 and 2208 from the tip panels become -1.
        if (originalCode == 2022) {
            originalCode = 3030;
        } else if (originalCode == 2023) {
            originalCode = 3031;
        } else if (originalCode == 2024) {
            originalCode = 3032;
        } else if (originalCode == 2025) {
            originalCode = 3033;
        } else if (originalCode == 2026) {
            originalCode = 3034;
        } else if (originalCode == 2027) {
            originalCode = 3035;
        } else {
            originalCode = -1;
        }
        return originalCode;
    }

    /**
     * Static entry used by keyListener that removes the fragment without calling the callback.
     */
    public static void dismissFragment(VerifyFragment verifyFragment) {
        if (PatchProxy.proxy(new Object[]{verifyFragment}, null, changeQuickRedirect, true, 2109, new Class[]{VerifyFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        verifyFragment.removeFragment();
    }

    public static SdkWebView getWebView2(VerifyFragment verifyFragment) {
        return verifyFragment.webView;
    }

    public static String getLastUrl(VerifyFragment verifyFragment) {
        return verifyFragment.lastUrl;
    }

    /**
     * Shared exit path for back presses and the "closed" web message. "cp" cancels and "payFinish"
     * finishes. Other flows finish unless code is 404; in that case the web view is hidden, a tip
     * panel is shown, and the fragment stays in place.
     */
    private void handleExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("cp".equals(this.actionType)) {
            VerifyCallback verifyCallback = this.callback;
            if (verifyCallback != null) {
                verifyCallback.onCancel();
            }
            removeFragment();
        } else if ("payFinish".equals(this.actionType)) {
            VerifyCallback verifyCallback = this.callback;
            if (verifyCallback != null) {
                verifyCallback.onFinish();
            }
            removeFragment();
        } else {
            if (this.code != 404) {
                VerifyCallback verifyCallback = this.callback;
                if (verifyCallback != null) {
                    verifyCallback.onFinish();
                }
                removeFragment();
            } else {
                this.webView.setVisibility(View.INVISIBLE);
                // The visitor panel is offered only for login while AntiConfig.isAntiLocked is
                // set; every other 404 case gets the real-name panel.
                if ("login".equals(this.actionType) && AntiConfig.isAntiLocked) {
                    showVisitorTip();
                } else {
                    showRealNameTip();
                }
            }
        }
    }

    /**
     * Static bridge that lets keyListener run the private handleExit.
     */
    public static void exitFragment(VerifyFragment verifyFragment) {
        if (PatchProxy.proxy(new Object[]{verifyFragment}, null, changeQuickRedirect, true, 2110, new Class[]{VerifyFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        verifyFragment.handleExit();
    }

    /**
     * Removes the fragment found under tag "VerifyWebView" rather than this instance directly.
     * commitAllowingStateLoss lets the removal go through even after the activity state is saved.
     * Nothing happens once getFragmentManager returns null.
     */
    private void removeFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("VerifyWebView")).commitAllowingStateLoss();
        }
    }

    /**
     * Hides the web view and the visitor panel, then shows the real-name panel. The panel is
     * created and added to rootLayout only on first use, so repeated calls reuse one view.
     */
    private void showRealNameTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.webView.setVisibility(View.GONE);
        VerifyVisitorView verifyVisitorView = this.visitorLayout;
        if (verifyVisitorView != null) {
            verifyVisitorView.setVisibility(View.GONE);
        }
        if (this.realNameLayout == null) {
            this.realNameLayout = new VerifyTipView(getActivity(), this);
            String okText = "退出游戏";
            String tipText = "您未完成真实身份登记，根据国家规定，无法继续操作";
            // Texts are fixed when the panel is created. "pay" gets its own button and tip text,
            // "login" and "visitorNoTimeLeft" get their own tip text, and other flows keep the
            // defaults.
            if ("pay".equals(this.actionType)) {
                okText = "取消支付";
                tipText = "您未完成真实身份登记，根据国家规定，无法为游戏充值";
            } else if ("login".equals(this.actionType) || "visitorNoTimeLeft".equals(this.actionType)) {
                tipText = "您未完成真实身份登记，根据国家规定，无法登录游戏";
            }
            this.realNameLayout.setTipText(tipText);
            this.realNameLayout.setOkBtnText(okText);
            // 326 dp wide, wrap-content height (-2) and centered (gravity 17).
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(getActivity(), 326.0f), -2);
            layoutParams.gravity = 17;
            this.rootLayout.addView(this.realNameLayout, layoutParams);
        }
        this.realNameLayout.setVisibility(View.VISIBLE);
        // In pay flows mapActionCode turns 2207 into -1, so -1 is what gets reported.
        reportAction(mapActionCode(2207));
    }

    /**
     * Mirrors showRealNameTip for the visitor panel: it hides the other views, lazily adds one
     * VerifyVisitorView and reports mapActionCode(2208).
     */
    private void showVisitorTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.webView.setVisibility(View.GONE);
        VerifyTipView verifyTipView = this.realNameLayout;
        if (verifyTipView != null) {
            verifyTipView.setVisibility(View.GONE);
        }
        if (this.visitorLayout == null) {
            this.visitorLayout = new VerifyVisitorView(getActivity(), this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(getActivity(), 326.0f), -2);
            layoutParams.gravity = 17;
            this.rootLayout.addView(this.visitorLayout, layoutParams);
        }
        this.visitorLayout.setVisibility(View.VISIBLE);
        reportAction(mapActionCode(2208));
    }

    /**
     * The WebViewCallbacks hooks left empty, or returning a constant, take no action in this
     * fragment.
     */
    @Override
    public void onBack() {
    }

    @Override
    public void onProgress(WebView webView, int newProgress) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(newProgress)}, this, changeQuickRedirect, false, 2100, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the progress bar from the webView field, not from the parameter, and skips a null
        // bar.
        MiProgressView progress = this.webView.getMiprogress();
        if (progress != null) {
            // The bar is hidden at 0 or below and at 100 or above, and shown in between; for
            // example, 50 shows it and 100 hides it. setProgress runs in every case.
            if (newProgress <= 0 || newProgress >= 100) {
                progress.setVisibility(View.GONE);
            } else if (!progress.isShown()) {
                progress.setVisibility(View.VISIBLE);
            }
            progress.setProgress(newProgress);
        }
    }

    @Override
    public void onUrlSelected(String message) {
        // Null or empty messages return here, and unrecognised messages fall through all branches
        // with no effect.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2101, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(message)) {
            return;
        }
        // "success" and "successWithToast" both report 2029, call onFinish and remove the
        // fragment; the second also shows a long toast first.
        boolean success = TextUtils.equals(message, "success");
        if (success) {
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2029).build());
            VerifyCallback verifyCallback = this.callback;
            if (verifyCallback != null) {
                verifyCallback.onFinish();
            }
            removeFragment();
        } else if (TextUtils.equals(message, "successWithToast")) {
            Toast.makeText(getActivity(), "已为您保存在小宝箱-优惠券中", Toast.LENGTH_LONG).show();
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2029).build());
            VerifyCallback verifyCallback = this.callback;
            if (verifyCallback != null) {
                verifyCallback.onFinish();
            }
            removeFragment();
        } else if (TextUtils.equals(message, "closed")) {
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2023).build());
            handleExit();
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    @Override
    public boolean canGoBack2() {
        return false;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }

    @Override
    public void onTitle(WebView webView, String title) {
    }

    @Override
    public void onPageLoad(WebView webView, String url) {
    }

    @Override
    public void onIconReceived(WebView webView, Bitmap bitmap) {
    }

    @Override
    public void onSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return false;
    }

    /**
     * A null callback is allowed, and the paths that remove the fragment still do so.
     */
    public void setCallback(VerifyCallback verifyCallback) {
        this.callback = verifyCallback;
    }

    /**
     * Handles the buttons of both tip panels, which are constructed with this fragment as their
     * listener.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2099, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // A click that ClickGuard.isRapidRepeat() flags is dropped before any id is matched.
        if (ClickGuard.isRapidRepeat()) {
            return;
        }
        VerifyTipView verifyTipView = this.realNameLayout;
        if (verifyTipView != null) {
            // The real-name OK button cancels and removes the fragment. Its verify button hides
            // the panel and shows the web view again.
            if (id == verifyTipView.getOkBtnId()) {
                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2025).build());
                VerifyCallback verifyCallback = this.callback;
                if (verifyCallback != null) {
                    verifyCallback.onCancel();
                }
                removeFragment();
                return;
            } else if (id == this.realNameLayout.getVerifyBtnId()) {
                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2026).build());
                this.realNameLayout.setVisibility(View.GONE);
                this.webView.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Ids that do not match the real-name panel fall through to here; without a visitor panel
        // nothing more happens.
        VerifyVisitorView verifyVisitorView = this.visitorLayout;
        if (verifyVisitorView == null) {
            return;
        }
        if (id == verifyVisitorView.getVisitorBtnId()) {
            // Visitor mode needs all four account fields to be non-empty; otherwise a toast
            // appears and the panel stays.
            if (TextUtils.isEmpty(this.accountId) || TextUtils.isEmpty(this.userId) || TextUtils.isEmpty(this.openId) || TextUtils.isEmpty(this.session)) {
                Toast.makeText(getActivity(), "获取账号信息失败,无法进入游客模式", Toast.LENGTH_LONG).show();
                return;
            }
            // Registers the account with AntiSdkFacade and passes user info whose pending flag
            // follows AntiConfig.isAntiLocked. It then hands packageName to setUserToken, reports
            // 2029 and finishes the same way a success does.
            AntiSdkFacade.registerStateListener(new GarvoVoAction(this.accountId, getActivity().getPackageName(), true, false));
            AntiUserInfo userInfo = new AntiUserInfo(this.userId, this.openId, this.session);
            userInfo.setPending(AntiConfig.isAntiLocked);
            AntiSdkFacade.registerTimeListener(userInfo);
            AntiSdkFacade.setUserToken(this.packageName);
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2029).build());
            VerifyCallback verifyCallback = this.callback;
            if (verifyCallback != null) {
                verifyCallback.onFinish();
            }
            removeFragment();
        } else if (id == this.visitorLayout.getVerifyBtnId()) {
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2026).build());
            this.visitorLayout.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2096, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN is also the mask passed to setFlags, so only that bit is changed.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getArguments() must be non-null, because every field read here dereferences it.
        this.url = getArguments().getString("_url");
        this.code = getArguments().getInt("_code");
        this.bgUrl = getArguments().getString("_bgUrl");
        this.configId = getArguments().getInt("_configId");
        this.actionType = getArguments().getString("_actionType");
        this.visitorMode = getArguments().getBoolean("_visitorMode");
        this.session = getArguments().getString("_session");
        this.openId = getArguments().getString("_openId");
        this.userId = getArguments().getString("_uId");
        // packageName comes from the host activity and accountId from the SDK app info. The
        // visitor button needs accountId to be non-empty.
        this.packageName = getActivity().getPackageName();
        this.accountId = SdkManager.getInstance().getAppInfo().getPackageName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] argTypes = new Class[3];
        argTypes[0] = LayoutInflater.class;
        argTypes[1] = ViewGroup.class;
        argTypes[2] = Bundle.class;
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect2, false, 2097, argTypes, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The root is transparent (color 0), so only the centered 320 by 300 dp web view is seen.
        this.rootLayout = new FrameLayout(getActivity());
        this.rootLayout.setBackgroundColor(0);
        this.webView = new SdkWebView(getActivity());
        int width = DensityUtil.dpToPx(getActivity(), 320.0f);
        int height = DensityUtil.dpToPx(getActivity(), 300.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = 17;
        // Remote debugging is switched on only when DebugFlags.isTestEnabled() and on API 19 or
        // later, where setWebContentsDebuggingEnabled exists.
        if (DebugFlags.isTestEnabled() && Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        this.webView.setLayoutParams(layoutParams);
        this.webView.setBackgroundColor(0);
        this.webView.setCorner(getResources().getDimension(ResourceLookup.getDimenId(getActivity(), "view_dimen_10")));
        // Back presses on the page go through keyListener, which walks the history before exiting.
        this.webView.setOnKeyListener(this.keyListener);
        this.rootLayout.addView(this.webView);
        this.webView.c(this, null, "test", null);
        this.webView.l(this.url);
        // Reported each time the view is created.
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2022).build());
        return this.rootLayout;
    }

    /**
     * In "visitorNoTimeLeft" every key is consumed, so back cannot leave the flow. Otherwise a
     * back release reports 2024 and runs handleExit without walking the web history.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2102, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.equals("visitorNoTimeLeft", this.actionType)) {
            return true;
        }
        if (keyCode != 4 || event.getAction() != 1) {
            return false;
        }
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2024).build());
        handleExit();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 2098, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns the same history-walking listener that is set on the web view.
     */
    public View.OnKeyListener getKeyListener() {
        return this.keyListener;
    }
}
