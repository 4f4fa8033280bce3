/*
 * WebViewClient that routes page navigations and answers page requests for an embedded web view.
 * shouldOverrideUrlLoading sends bridge URLs to JsBridgeHandler as messages 256 and 257. Custom
 * schemes open activities or pages, and http URLs load in place. After a page on a trusted host
 * finishes, onPageFinished injects a bridge script whose src carries a marker;
 * shouldInterceptRequest turns that marker into an asset file. Handler methods taking (WebView,
 * msgType, jsCallbackId, params) reply through UrlUtils.loadJsMessage with JSON keyed __msg_type,
 * __callback_id and __params. A URL stack drives handleBack, and dialog state is shared between
 * showDialog and its listeners. Most methods first call PatchProxy.proxy and skip their body when
 * it reports isSupported.
 */
package app.web.bridge.client;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import account.login.DeviceInfo;
import app.cache.model.LoginParams;
import app.network.http.DebugFlags;
import app.network.http.Logger;
import app.ui.page.launch.BannerView;
import ui.resource.ResourceLookup;
import app.web.bridge.ClientListener;
import app.web.bridge.ToastHandler;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GameCenter 的 WebViewClient, 处理 JsBridge 和 Url跳转的逻辑
 */
public class GameWebViewClient extends WebViewClient {

    private static final String TAG = "GameCenterWebViewClient";

    /**
     * Static redirect handle passed to each PatchProxy.proxy call in this class, including the
     * ones made by the anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Created in both constructors around this client; shouldOverrideUrlLoading posts bridge
     * messages to it with the WebView as the message object.
     */
    public JsBridgeHandler bridgeHandler;
    /**
     * dismissProgress dismisses this dialog and nulls it, so the next call does nothing until a
     * new dialog is assigned.
     */
    public ProgressDialog progressDialog;
    private WebViewCallbacks callback;
    /**
     * Static, so it is shared by every instance; each onPageFinished overwrites it with the
     * finished URL's infoid query parameter, which is null when absent.
     */
    public static String infoId;
    private JsonResultCallback eventListener;
    private SdkWebView webView;
    /**
     * Callback id for the pending share reply; sendShareCallback answers it once and clears it,
     * and does nothing while it is null.
     */
    private String callbackId;
    /**
     * Reset to true by pushUrl, set to false by onHistoryJumpOut, and read through isCanGoBack.
     */
    private boolean canGoBack = true;
    /**
     * Page URLs recorded by pushUrl; the top is the current page, and popUrl and popStack remove
     * from it.
     */
    private Stack<String> urlStack = new Stack<>();
    public static final String STACK_TAG = "stack";
    /**
     * Set by popStack after it has already removed the top, so that popUrl only peeks instead of
     * removing a second entry; pushUrl clears it.
     */
    private boolean skipPop = false;
    /**
     * popUrl returns null until popStack has run at least once and set this.
     */
    private boolean hasHistory = false;

    /**
     * shouldOverrideUrlLoading swallows any URL with this prefix, except the longer
     * SCENE_FETCHQUEUE form, which it tests first.
     */
    public static final String SET_RESULT_PREFIX = "migamecenter://private/setresult/";
    public static final String SCENE_FETCHQUEUE_PREFIX = SET_RESULT_PREFIX + "SCENE_FETCHQUEUE&";
    /**
     * Prepended to the decoded prizeUrl before that page is opened in the MIGAMESDK branch.
     */
    public static final String BRAROZO_WEB_PREFIX = "miservicesdk://brarozo_web/";

    private static final String SDK_VERSION = "SDK-103";
    /**
     * Extra name under which the closeCurrentPage method returns its jump URL to the calling
     * activity.
     */
    public static final String JUMP_URL_KEY = "db_jmp_rl";
    public static final String SDK_TIME_KEY = "SDK_TIME";

    // js 消息类型
    public static final String CALLBACK_TYPE = "callback";
    public static final String EVENT_TYPE = "event";


    /**
     * Appears at the start of the injected script's src; shouldInterceptRequest serves asset
     * content only for URLs containing INJECT_ASSET_MARKER, which is this marker followed by the
     * asset URL prefix.
     */
    private static final String INJECT_MARKER = "**WXAILXAIMOMIinjection**";
    private static final String INJECT_ASSET_MARKER = INJECT_MARKER + "file:///android_asset/";

    private static final int STATE_OK = 1;
    /**
     * Written by a positive-button or list-item click; onDismiss reports "ok" only for this value.
     */
    private static final int STATE_CONFIRM = -1;
    /**
     * showDialog resets dialogResult to this value, so a dismissal without a confirming click
     * reports "cancel".
     */
    private static final int STATE_NONE = -2;
    private int dialogResult = STATE_NONE;
    /**
     * Index into choices of the tapped list item; reset to 0 for each select dialog.
     */
    private int selectedIndex = 0;
    /**
     * Key-to-label map from a select dialog's content object; when it is non-empty, onDismiss
     * builds a select reply rather than an input reply.
     */
    private HashMap<String, String> selectItems = new HashMap<>();
    /**
     * Labels from selectItems in HashMap iteration order, so an index tapped in the list maps back
     * to a label, and the label maps back to its key.
     */
    private String[] choices;
    /**
     * Non-null only while the current dialog is a submit:input dialog; onDismiss returns its text
     * as content.
     */
    private EditText inputView;
    /**
     * Share text that sendShareCallback uses when no text is passed and this value is non-empty.
     */
    private String defaultTxt;
    /**
     * When this equals "payment", a GAMECENTER link with action "mibi" goes to callback.onPageLoad
     * instead of opening an activity.
     */
    private String pageType;
    /**
     * True from onPageStarted until onPageFinished, unless setPageLoading overrides it.
     */
    private boolean pageLoading;
    /**
     * One-shot target set by setPendingClearUrl: when a page with exactly this URL finishes,
     * WebView history is cleared and this field is reset.
     */
    private String pendingClearUrl;
    private LoginParams jsBridge;

    /**
     * Leaves context null, so the prizeUrl branch of shouldOverrideUrlLoading never runs for this
     * instance and falls through to callback.onUrlSelected.
     */
    public GameWebViewClient(WebViewCallbacks callback,
                                 JsonResultCallback eventListener,
                                 SdkWebView webView, LoginParams jsBridge) {
        this.callback = callback;
        this.eventListener = eventListener;
        this.webView = webView;
        this.jsBridge = jsBridge;
        bridgeHandler = new JsBridgeHandler(this);

    }

    /**
     * Same as the other constructor but keeps context, which the MIGAMESDK prizeUrl branch needs
     * to open its page.
     */
    public GameWebViewClient(Context context,
                                 WebViewCallbacks callback,
                                 JsonResultCallback eventListener,
                                 SdkWebView webView, LoginParams jsBridge) {
        this.context = context;
        this.callback = callback;
        this.eventListener = eventListener;
        this.webView = webView;
        this.jsBridge = jsBridge;
        bridgeHandler = new JsBridgeHandler(this);
    }

    /**
     * 注入JS
     */
    public static void injectScript(WebView webView, String url, int version) {
        // Builds JavaScript that creates a script element with src set to url and appends it to
        // document.body; the whole string runs in the current page as a javascript: URL.
        if (PatchProxy.proxy(new Object[]{webView, url, new Integer(version)}, null, changeQuickRedirect, true, 2156, new Class[]{WebView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("var newscript = document.createElement(\"script\");");
        sb.append("newscript.src=\"" + url + "\";");
        // Only version 0 adds an onload handler that calls window.JsBridge._init with
        // {"version":"SDK-103"} after the script loads; any other version only loads the script.
        if (version == 0) {
            sb.append("newscript.onload=function(){window.JsBridge._init(");
            JSONObject initParams = new JSONObject();
            try {
                initParams.put("version", SDK_VERSION);
                sb.append(initParams.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sb.append(");};");
        }
        sb.append("document.body.appendChild(newscript);");

        try {
            String injection = sb.toString();
            webView.loadUrl("javascript:" + injection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bridge handler that launches the installed app named by params.packageName through its
     * launcher intent, adding NEW_TASK because the view's context need not be an activity; it
     * sends no reply to the page, and nothing happens when the package has no launch intent.
     */
    public static void openGame(WebView webView, String event, String callbackId, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{webView, event, callbackId, jsonObject}, null, changeQuickRedirect, true, 2161, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        String packageName = jsonObject.optString("packageName");
        if (TextUtils.isEmpty(packageName)) {
            Log.i("wetKit", "open_game params error");
            return;
        }
        if (!TextUtils.isEmpty(packageName)) {
            Context context = webView.getContext();
            Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (mIntent != null) {
                try {
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    Log.w("", "", e);
                }
            }
        }
    }

    /**
     * Starts a video-play intent with url as data and an optional mediaTitle extra. NEW_TASK is
     * added only when context is not an Activity, since starting an activity from another kind of
     * context needs it. Returns early on an empty url, and a failed start is printed and ignored.
     */
    public static void playVideo(Context context, String url, String title) {
        if (PatchProxy.proxy(new Object[]{context, url, title}, null, changeQuickRedirect, true, 2177, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(url)) {
            return;
        }
        Logger.errorTagged("GameCenterUtil", "playVideo=" + url);
        Intent mIntent = new Intent("duokan.intent.action.VIDEO_PLAY");
        mIntent.setData(Uri.parse(url));
        if (!TextUtils.isEmpty(title)) {
            mIntent.putExtra("mediaTitle", title);
        }
        try {
            if (!(context instanceof Activity)) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessors over the dialog state, called by the anonymous listeners in showDialog to
     * read and write this instance's fields.
     */
    public static int getDialogResult(GameWebViewClient gameWebViewClient) {
        return gameWebViewClient.dialogResult;
    }

    public static int setDialogResult(GameWebViewClient gameWebViewClient, int dialogResult) {
        gameWebViewClient.dialogResult = dialogResult;
        return dialogResult;
    }

    public static int getSelectedIndex(GameWebViewClient gameWebViewClient) {
        return gameWebViewClient.selectedIndex;
    }

    public static int setSelectedIndex(GameWebViewClient gameWebViewClient, int selectedIndex) {
        gameWebViewClient.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static HashMap getSelectItems(GameWebViewClient gameWebViewClient) {
        return gameWebViewClient.selectItems;
    }

    public static String[] getChoices(GameWebViewClient gameWebViewClient) {
        return gameWebViewClient.choices;
    }

    public static EditText getInputView(GameWebViewClient gameWebViewClient) {
        return gameWebViewClient.inputView;
    }

    private void noopCallback(WebView view, String msgType, String jsCallbackId, JSONObject params) {
    }

    /**
     * Dismisses only a dialog that is still showing, but drops the reference either way.
     */
    private void dismissProgress() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2168, new Class[0], Void.TYPE).isSupported && progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * True when url starts with any of the nine listed scheme prefixes; url must be non-null.
     */
    private boolean isNormalScheme(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2153, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return url.startsWith("migame://") || url.startsWith("misubject://") || url.startsWith("miaccount://") || url.startsWith("mistartgame://") || url.startsWith("micharge://") || url.startsWith("mihistory://") || url.startsWith("migameinstall://") || url.startsWith("miservicesdk://") || url.startsWith("mihttp://");
    }

    /**
     * Exact, case-insensitive match, so the same URL with a query or any extra path does not count
     * as a dispatch.
     */
    public static boolean isDispatchMessage(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2157, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "migamecenter://dispatch_message/".equalsIgnoreCase(url);
    }

    /**
     * Logs params.info when present, else the whole params JSON.
     */
    public void logClientMessage(WebView view, String msgType, String jsCallbackId, JSONObject params) {
        if (!PatchProxy.proxy(new Object[]{view, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2166, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && view != null && params != null && params != null) {
            Logger.debugTagged("client_log", params.optString("info", params.toString()));
        }
    }

    /**
     * Pushes an event message whose __event_id is "sys:" plus event, for example "sys:resume" for
     * event "resume". The message goes to the wrapped SdkWebView's inner WebView, not to the view
     * argument, which is only checked for null.
     */
    public void notifySysEvent(WebView view, String event) {
        if (!PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 2174, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported && view != null) {
            JSONObject message = new JSONObject();
            try {
                message.put("__msg_type", "event");
                message.put("__event_id", "sys:" + event);
            } catch (Exception e) {
            }
            UrlUtils.loadJsMessage(this.webView.getWebView(), message.toString());
        }
    }

    /**
     * Sends the fixed event "menu:show" to the wrapped web view in the same message shape as
     * notifySysEvent.
     */
    public void notifyMenuShow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2164, new Class[0], Void.TYPE).isSupported) {
            JSONObject message = new JSONObject();
            try {
                message.put("__msg_type", "event");
                message.put("__event_id", "menu:show");
            } catch (Exception e) {
            }
            UrlUtils.loadJsMessage(this.webView.getWebView(), message.toString());
        }
    }

    /**
     * Same as notifyMenuShow but with the fixed share event id.
     */
    public void notifyShareWeibo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2163, new Class[0], Void.TYPE).isSupported) {
            JSONObject message = new JSONObject();
            try {
                message.put("__msg_type", "event");
                message.put("__event_id", "menu:share:weibo");
            } catch (Exception e) {
            }
            UrlUtils.loadJsMessage(this.webView.getWebView(), message.toString());
        }
    }

    /**
     * Makes the wrapped SdkWebView stop answering the back key; params must be non-null but its
     * content is not read.
     */
    public void notifyBackKeyDisabled(WebView webView, String msgType, String jsCallbackId, JSONObject params) {
        if (!PatchProxy.proxy(new Object[]{webView, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2175, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && webView != null && params != null) {
            Logger.error("webview client:notify_back_key");
            if (this.webView != null && (this.webView instanceof SdkWebView)) {
                this.webView.setAnswerKeyBack(false);
            }
        }
    }

    /**
     * Counterpart of notifyBackKeyDisabled: makes the wrapped SdkWebView answer the back key
     * again.
     */
    public void enableBackKey(WebView webView, String msgType, String jsCallbackId, JSONObject params) {
        if (!PatchProxy.proxy(new Object[]{webView, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2176, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && webView != null && params != null) {
            Logger.error("webview client:close_back_key");
            if (this.webView != null && (this.webView instanceof SdkWebView)) {
                this.webView.setAnswerKeyBack(true);
            }
        }
    }

    /**
     * Opens params.url with ACTION_VIEW from the view's context, without NEW_TASK; a failed start
     * is only logged, and the page gets no reply.
     */
    public void openUrl(WebView view, String msgType, String jsCallbackId, JSONObject params) {
        if (!PatchProxy.proxy(new Object[]{view, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2171, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && view != null && params != null) {
            Context viewContext = view.getContext();
            String url = params.optString("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                try {
                    viewContext.startActivity(intent);
                } catch (Exception e) {
                    Log.w("", "", e);
                }
            } else {
                Logger.error("url is null");
            }
        }
    }

    @TargetApi(17)
    public void showDialog(WebView view, String msgType, String jsCallbackId, final JSONObject params) {
        AlertDialog.Builder builder;
        // Builds one of three dialog types from params and replies to jsCallbackId when the dialog
        // is dismissed.
        if (PatchProxy.proxy(new Object[]{view, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2170, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported || view == null || params == null) {
            return;
        }
        try {
            // Shared dialog state is reset first so that a previous dialog's choice or input field
            // cannot leak into this dialog's reply.
            dialogResult = STATE_NONE;
            inputView = null;
            selectItems.clear();
            // getString throws when type or title is missing; the outer catch then logs it, and no
            // dialog or reply is produced.
            String type = params.getString("type");
            String title = params.getString("title");
            boolean isShowCancelBtn = params.optBoolean("isShowCancelBtn", false);
            String cancelBtnTxt = params.optString("cancelBtnTxt");
            boolean isShowOkBtn = params.optBoolean("isShowOkBtn", false);
            String okBtnTxt = params.optString("okBtnTxt");
            String content = params.optString("content", "");
            boolean isLazyClose = params.optBoolean("isLazyClose", false);
            long lazyTime = params.optLong("lazyTime", 0);
            // Text dialog: the OK button records a confirm; the message body is set further down
            // only for this type.
            if ("show:txt".equalsIgnoreCase(type)) {
                builder = new AlertDialog.Builder(view.getContext());
                if (isShowOkBtn) {
                    builder.setPositiveButton(okBtnTxt, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (!PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(which)}, this, changeQuickRedirect, false, 2178, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                Logger.error("ok");
                                GameWebViewClient.setDialogResult(GameWebViewClient.this, GameWebViewClient.STATE_CONFIRM);
                            }
                        }
                    });
                }
                if (isShowCancelBtn) {
                    // A null listener only dismisses the dialog, leaving dialogResult at
                    // STATE_NONE, so the reply says "cancel".
                    builder.setNegativeButton(cancelBtnTxt, (DialogInterface.OnClickListener) null);
                }
            } else if ("submit:input".equalsIgnoreCase(type)) {
                AlertDialog.Builder inputBuilder = new AlertDialog.Builder(view.getContext());
                if (isShowOkBtn) {
                    inputBuilder.setPositiveButton(okBtnTxt, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (!PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(which)}, this, changeQuickRedirect, false, 2179, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                Logger.error("ok");
                                GameWebViewClient.setDialogResult(GameWebViewClient.this, GameWebViewClient.STATE_CONFIRM);
                            }
                        }
                    });
                }
                if (isShowCancelBtn) {
                    inputBuilder.setNegativeButton(cancelBtnTxt, (DialogInterface.OnClickListener) null);
                }
                // Input dialog: an EditText of up to ten lines becomes the dialog view, and
                // onDismiss returns its text.
                Context viewContext = view.getContext();
                inputView = new EditText(view.getContext());
                inputView.setMaxLines(10);
                inputView.setTextSize(viewContext.getResources().getDimensionPixelSize(ResourceLookup.getDimenId(viewContext, "text_font_size_big")));
                inputBuilder.setView(inputView);
                builder = inputBuilder;
            } else if ("submit:select".equalsIgnoreCase(type)) {
                // Select dialog: the index is reset so that a dismissal with no tap points at the
                // first choice.
                selectedIndex = 0;
                AlertDialog.Builder selectBuilder = new AlertDialog.Builder(view.getContext());
                if (isShowOkBtn) {
                    selectBuilder.setPositiveButton(okBtnTxt, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (!PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(which)}, this, changeQuickRedirect, false, 2180, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                GameWebViewClient.setDialogResult(GameWebViewClient.this, GameWebViewClient.STATE_CONFIRM);
                            }
                        }
                    });
                }
                if (isShowCancelBtn) {
                    selectBuilder.setNegativeButton(cancelBtnTxt, (DialogInterface.OnClickListener) null);
                }
                selectItems.clear();
                choices = null;
                JSONObject contentItems = params.optJSONObject("content");
                if (contentItems != null) {
                    Iterator keys = contentItems.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        selectItems.put(key, contentItems.getString(key));
                    }
                }
                // Copies labels into choices; for content {"a":"Red","b":"Blue"}, choices holds
                // "Red" and "Blue" in whatever order the HashMap yields.
                if (!selectItems.isEmpty()) {
                    Collection values = selectItems.values();
                    choices = new String[values.size()];
                    int i = 0;
                    Iterator it = values.iterator();
                    while (true) {
                        int index = i;
                        if (!it.hasNext()) {
                            break;
                        }
                        choices[index] = (String) it.next();
                        i = index + 1;
                    }
                    // Tapping an item records a confirm plus its index; an AlertDialog list
                    // dismisses on item tap, which sends the reply.
                    selectBuilder.setItems(choices, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (!PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(which)}, this, changeQuickRedirect, false, 2181, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                GameWebViewClient.setDialogResult(GameWebViewClient.this, GameWebViewClient.STATE_CONFIRM);
                                GameWebViewClient.setSelectedIndex(GameWebViewClient.this, which);
                            }
                        }
                    });
                }
                builder = selectBuilder;
            } else {
                // An unrecognized type leaves builder null, so nothing is shown and the page gets
                // no reply.
                builder = null;
            }
            if (builder != null) {
                // An empty title falls back to the app_name string resource.
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title);
                } else {
                    builder.setTitle(view.getContext().getString(ResourceLookup.getStringId(view.getContext(), "app_name")));
                }
                if ("show:txt".equalsIgnoreCase(type) && !TextUtils.isEmpty(content)) {
                    builder.setMessage(content);
                }
                builder.setCancelable(true);
                // Runs on every dismissal (button, item tap, back key or outside touch, since the
                // dialog is cancelable, or the timed close), so the page always gets exactly one
                // reply per shown dialog.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 2182, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            Logger.error("dismiss");
                            JSONObject message = new JSONObject();
                            try {
                                message.put("__msg_type", "callback");
                                message.put("__callback_id", jsCallbackId);
                                JSONObject replyParams = new JSONObject();
                                message.put("__params", replyParams);
                                // The select reply looks up the key whose label equals the chosen
                                // one; if two keys share a label, the first match in key-set order
                                // wins. For a tap on "Blue", params become
                                // {"content":{"b":"Blue"},"operat":"ok"}.
                                if (!GameWebViewClient.getSelectItems(GameWebViewClient.this).isEmpty()) {
                                    String selected = GameWebViewClient.getChoices(GameWebViewClient.this)[GameWebViewClient.getSelectedIndex(GameWebViewClient.this)];
                                    String selectedKey = "";
                                    for (String next : (Set<String>) GameWebViewClient.getSelectItems(GameWebViewClient.this).keySet()) {
                                        if (selected.equals(GameWebViewClient.getSelectItems(GameWebViewClient.this).get(next))) {
                                            selectedKey = next;
                                            break;
                                        }
                                    }
                                    JSONObject contentObject = new JSONObject();
                                    contentObject.put(selectedKey, selected);
                                    replyParams.put("content", contentObject);
                                } else if (GameWebViewClient.getInputView(GameWebViewClient.this) != null) {
                                    replyParams.put("content", GameWebViewClient.getInputView(GameWebViewClient.this).getEditableText().toString());
                                }
                                // -1 is STATE_CONFIRM; any other value, including STATE_NONE, is
                                // reported as "cancel".
                                replyParams.put("operat", -1 == GameWebViewClient.getDialogResult(GameWebViewClient.this) ? "ok" : "cancel");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            UrlUtils.loadJsMessage(view, message.toString());
                        }
                    }
                });
                Dialog shownDialog = builder.show();
                // With isLazyClose and a positive lazyTime, a dismiss is posted after that delay
                // through ToastHandler; the dismissal triggers the same reply.
                if (isLazyClose && lazyTime > 0) {
                    final Dialog dialog = shownDialog;
                    Runnable dismissTask = new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2183, new Class[0], Void.TYPE).isSupported) {
                                dialog.dismiss();
                            }
                        }
                    };
                    ToastHandler.getInstance().postDelayed(dismissTask, lazyTime);
                }
            }
        } catch (Exception e) {
            Log.w("", "", e);
        }
    }

    /**
     * Requires a "url" key. playVideo catches its own start failure, so the reply says "success"
     * once it returns, and "fail" comes only from an exception raised here.
     */
    public void playVideoCallback(WebView view, String msgType, String jsCallbackId, JSONObject params) {
        if (!PatchProxy.proxy(new Object[]{view, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2162, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && view != null && params != null && params.has("url")) {
            JSONObject replyParams = new JSONObject();
            try {
                String url = params.getString("url");
                String title = params.optString("title");
                playVideo(view.getContext(), url, title);
                replyParams.put("msg", "success");
            } catch (Exception e) {
                Log.w("", "", e);
                try {
                    replyParams.put("msg", "fail");
                } catch (JSONException e2) {
                    Log.w("", "", e2);
                }
            }
            JSONObject message = new JSONObject();
            try {
                message.put("__msg_type", "callback");
                message.put("__callback_id", jsCallbackId);
                message.put("__params", replyParams);
            } catch (JSONException e3) {
                Log.w("", "", e3);
            }
            UrlUtils.loadJsMessage(view, message.toString());
        }
    }

    /**
     * Replies to the stored share callbackId with imgUrl and txt. txt is the text argument when
     * non-null, else defaultTxt when non-empty, else "".
     */
    public void sendShareCallback(WebView view, String text, String imgUrl) {
        if (!PatchProxy.proxy(new Object[]{view, text, imgUrl}, this, changeQuickRedirect, false, 2172, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported && view != null && callbackId != null) {
            JSONObject message = new JSONObject();
            try {
                message.put("__msg_type", "callback");
                message.put("__callback_id", callbackId);
                JSONObject replyParams = new JSONObject();
                message.put("__params", replyParams);
                replyParams.put("imgUrl", imgUrl);
                if (text != null) {
                    replyParams.put("txt", text);
                } else if (TextUtils.isEmpty(defaultTxt)) {
                    replyParams.put("txt", "");
                } else {
                    replyParams.put("txt", defaultTxt);
                }
            } catch (Exception e) {
                Log.w("", "", e);
            }
            UrlUtils.loadJsMessage(view, message.toString());
            // Clearing the id makes later calls no-ops until a new id is stored, so one request
            // gets one reply.
            callbackId = null;
        }
    }

    /**
     * Marks the page as able to go back, clears skipPop and pushes url unless it equals the
     * current top. From [A], pushing A leaves [A], while pushing B gives [A, B]; a repeat that is
     * not on top is pushed again.
     */
    public void pushUrl(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2155, new Class[]{String.class}, Void.TYPE).isSupported) {
            canGoBack = true;
            skipPop = false;
            if (!urlStack.isEmpty()) {
                if (TextUtils.equals(url, (String) urlStack.peek())) {
                    return;
                }
                urlStack.push(url);
                StringBuilder sb = new StringBuilder();
                sb.append("push : ").append(url);
                Logger.errorTagged(STACK_TAG, sb.toString());
                return;
            }
            urlStack.push(url);
            StringBuilder sb = new StringBuilder();
            sb.append("push : ").append(url);
            Logger.errorTagged(STACK_TAG, sb.toString());
        }
    }

    /**
     * Returns null until hasHistory is set or when the stack is empty. Otherwise it removes the
     * current top (unless popStack already removed it) and returns the new top without removing
     * it. From [A, B, C] with skipPop false, C is removed and B is returned.
     */
    public String popUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2154, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!hasHistory || urlStack.isEmpty()) {
            return null;
        } else {
            if (!skipPop) {
                Logger.errorTagged(STACK_TAG, "pop : " + ((String) urlStack.pop()));
            }
            // A single-entry stack becomes empty after the removal, and handleBack then falls back
            // to WebView history.
            if (urlStack.isEmpty()) {
                return null;
            }
            return (String) urlStack.peek();
        }
    }

    /**
     * Page-driven removal of the top entry. It sets skipPop so that the next popUrl does not
     * remove another entry, and enables popUrl through hasHistory. No reply is sent.
     */
    public void popStack(WebView view, String msgType, String jsCallbackId, JSONObject params) {
        if (!PatchProxy.proxy(new Object[]{view, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2159, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            if (!urlStack.empty()) {
                Logger.errorTagged(STACK_TAG, "pop : " + ((String) urlStack.peek()));
                urlStack.pop();
            }
            skipPop = true;
            if (!hasHistory) {
                hasHistory = true;
                return;
            }
            return;
        }
    }

    /**
     * Only lowers canGoBack; handleBack does not read this flag, since it asks callback.canGoBack2
     * instead.
     */
    public void onHistoryJumpOut(WebView webView, String msgType, String jsCallbackId, JSONObject params) {
        if (!PatchProxy.proxy(new Object[]{webView, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2160, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            Logger.error("history_jumpout_webview mCurrPageCanGoback = false");
            canGoBack = false;
        }
    }

    /**
     * Runs one named native method from params.method; any other name is ignored and no reply is
     * sent.
     */
    public void executeMethod(WebView view, String msgType, String jsCallbackId, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{view, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2167, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported || view == null || params == null) {
            return;
        }
        Logger.errorTagged("client_method_execute", "parmas=" + params.toString());
        params.optString("param");
        String method = params.optString("method");
        // closeCurrentPage: when param.jump is non-empty, the activity result is set to -1
        // (RESULT_OK) with the jump URL under JUMP_URL_KEY before finish. The page is closed only
        // when the view's context is an Activity.
        if (TextUtils.equals(method, "closeCurrentPage")) {
            JSONObject methodParam = params.optJSONObject("param");
            Intent intent = null;
            if (methodParam != null) {
                String jumpUrl = methodParam.optString("jump");
                if (!TextUtils.isEmpty(jumpUrl)) {
                    intent = new Intent();
                    intent.putExtra(JUMP_URL_KEY, jumpUrl);
                }
            }
            Context viewContext = view.getContext();
            if (viewContext instanceof Activity) {
                Activity activity = (Activity) viewContext;
                if (intent != null) {
                    activity.setResult(-1, intent);
                }
                activity.finish();
            }
        } else if (TextUtils.equals(method, "login_risk_verify")) {
            JSONObject methodParam = params.optJSONObject("param");
            if (callback != null && methodParam != null) {
                callback.onUrlSelected(methodParam.optString("result"));
            }
        }
    }

    /**
     * Puts a non-empty params.txt on the clipboard, then replies to jsCallbackId with a callback
     * message without __params, whether or not anything was copied.
     */
    public void copyText(WebView view, String msgType, String jsCallbackId, JSONObject params) {
        if (!PatchProxy.proxy(new Object[]{view, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2169, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && view != null) {
            String text = params.optString("txt");
            if (!TextUtils.isEmpty(text)) {
                ((ClipboardManager) view.getContext().getApplicationContext().getSystemService("clipboard")).setText(text);
            }
            JSONObject message = new JSONObject();
            try {
                message.put("__msg_type", "callback");
                message.put("__callback_id", jsCallbackId);
            } catch (JSONException e) {
                Log.w("", "", e);
            }
            UrlUtils.loadJsMessage(view, message.toString());
        }
    }

    public void onNoopEvent(WebView webView, String msgType, String jsCallbackId, JSONObject params) {
    }

    public void onIgnoredEvent(WebView webView, String msgType, String jsCallbackId, JSONObject params) {
    }

    /**
     * Delegates to onNoop, an empty public hook that a subclass can override.
     */
    public void handleNoop(WebView webView, String msgType, String jsCallbackId, JSONObject params) {
        if (!PatchProxy.proxy(new Object[]{webView, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2165, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            onNoop();
        }
    }

    public void onNoop() {
    }

    public void onUnhandledEvent(WebView webView, String msgType, String jsCallbackId, JSONObject params) {
    }

    public void onSkippedEvent(WebView webView, String msgType, String jsCallbackId, JSONObject params) {
    }

    /**
     * Back-key handling in order. If callback.canGoBack2 is false, the activity finishes.
     * Otherwise a URL from popUrl is loaded through SdkWebView.loadPageUrl, then WebView history
     * is tried, and finally the activity finishes. From [A, B] after popStack has run once, B is
     * removed and A is loaded. callback must be non-null.
     */
    public void handleBack(WebView view, String msgType, String jsCallbackId, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{view, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2158, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        if (!callback.canGoBack2()) {
            Context viewContext = view.getContext();
            if (viewContext instanceof Activity) {
                ((Activity) viewContext).finish();
                return;
            }
            return;
        }
        String popUrl = popUrl();
        if (!TextUtils.isEmpty(popUrl)) {
            webView.loadPageUrl(popUrl);
        } else if (view.canGoBack()) {
            view.goBack();
        } else {
            Context viewContext = view.getContext();
            if (viewContext instanceof Activity) {
                ((Activity) viewContext).finish();
            }
        }
    }

    /**
     * Answers only type "base", with the imei from DeviceInfo; any other type gets no reply at
     * all.
     */
    public void sendDeviceInfo(WebView view, String msgType, String jsCallbackId, JSONObject params) {
        if (!PatchProxy.proxy(new Object[]{view, msgType, jsCallbackId, params}, this, changeQuickRedirect, false, 2173, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && view != null && params != null) {
            String type = params.optString("type");
            if ("base".equals(type)) {
                JSONObject message = new JSONObject();
                try {
                    message.put("__msg_type", "callback");
                    message.put("__callback_id", jsCallbackId);
                    JSONObject replyParams = new JSONObject();
                    message.put("__params", replyParams);
                    replyParams.put("imei", DeviceInfo.imei);
                } catch (Exception e) {
                    Log.w("", "", e);
                }
                UrlUtils.loadJsMessage(view, message.toString());
            }
        }
    }

    /**
     * The callback is told first. The loading flag and current URL are then set before
     * updateState, so the wrapper's state reflects the new page.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (!PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 2149, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            callback.onPageStarted(webView, url, favicon);
            pageLoading = true;
            this.webView.setCurrentUrl(url);
            this.webView.updateState();
            super.onPageStarted(webView, url, favicon);
        }
    }

    /**
     * pageLoading is cleared before updateState so the wrapper sees the finished state.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        if (!PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 2148, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            callback.onPageFinished(webView, url);
            pageLoading = false;
            // History is cleared only once the pending target URL itself has finished, so back
            // navigation cannot return to pages loaded before it; the field is reset so the clear
            // is not repeated.
            if (TextUtils.equals(url, pendingClearUrl)) {
                webView.clearHistory();
                pendingClearUrl = null;
            }
            this.webView.updateState();
            super.onPageFinished(webView, url);
            Logger.errorTagged(TAG, "loading url=" + url);
            try {
                infoId = Uri.parse(url).getQueryParameter("infoid");
                Logger.errorTagged(TAG, "infoId = " + infoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Injection is skipped in test mode and for empty URLs. The URL is decoded first, and
            // a malformed escape throws and is caught below. Only trusted hosts that also pass
            // isNotKefuUrl get the bridge script.
            if (!DebugFlags.isTestEnabled() && !TextUtils.isEmpty(url)) {
                try {
                    String decodedUrl = URLDecoder.decode(url, "UTF-8");
                    if (UrlUtils.isTrustedHost(decodedUrl)) {
                        if (UrlUtils.isNotKefuUrl(decodedUrl)) {
                            Logger.errorTagged(TAG, "注入JS:file:///android_asset/js/jsBridge-mix.js");
                            // The src uses the injection marker so that the script's request
                            // reaches shouldInterceptRequest, which serves it from the app's
                            // assets.
                            injectScript(webView, "**WXAILXAIMOMIinjection**file:///android_asset/js/jsBridge-mix.js", 0);
                            return;
                        }
                        Logger.errorTagged(TAG, "无须注入 Jsbridget");
                    }
                } catch (Exception e2) {
                    Log.w("", "", e2);
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Every reported error shows the wrapper's load-error view; the error details are not
        // used.
        if (!PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 2150, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            this.webView.showLoadError();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    }

    public boolean isCanGoBack() {
        return canGoBack;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String type) {
        pageType = type;
    }

    public boolean isPageLoading() {
        return pageLoading;
    }

    public void setPageLoading(boolean loading) {
        pageLoading = loading;
    }

    /**
     * Takes effect at the next onPageFinished whose URL equals this one exactly.
     */
    public void setPendingClearUrl(String url) {
        pendingClearUrl = url;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Serves bundled asset scripts for URLs containing INJECT_ASSET_MARKER; all other requests
        // get the default response.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 2151, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        WebResourceResponse defaultResponse = super.shouldInterceptRequest(webView, url);
        if (url == null || !url.contains(INJECT_MARKER) || !url.contains(INJECT_ASSET_MARKER)) {
            return defaultResponse;
        }
        // The asset path is whatever follows INJECT_ASSET_MARKER; for the injected bridge script
        // it becomes "js/jsBridge-mix.js", served as application/javascript.
        String assetPath = url.substring(url.indexOf(INJECT_ASSET_MARKER) + INJECT_ASSET_MARKER.length(), url.length());
        Logger.debugTagged("BaseWebViewClient", "assetPath=" + assetPath);
        try {
            return new WebResourceResponse("application/javascript", "UTF8", webView.getContext().getAssets().open(assetPath));
        } catch (Exception e) {
            // If the asset cannot be opened, the default response is returned instead.
            Log.w("", "", e);
            return defaultResponse;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Order matters. The exact dispatch URL is tested first, then the fetch-queue prefix,
        // which must come before the shorter SET_RESULT_PREFIX because it starts with it, then the
        // scheme type. Each bridge URL returns true so that the WebView does not navigate.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 2152, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        UiUtils.SchemeType schemeType = UiUtils.getSchemeType(url);
        if (isDispatchMessage(url)) {
            Message message = bridgeHandler.obtainMessage(256, webView);
            bridgeHandler.sendMessage(message);
            return true;
        } else if (url.startsWith(SCENE_FETCHQUEUE_PREFIX)) {
            // The text after the prefix is passed in the message data as "url"; for
            // ".../setresult/SCENE_FETCHQUEUE&abc" the handler receives "abc".
            int prefixIndex = url.indexOf(SCENE_FETCHQUEUE_PREFIX);
            Message message = bridgeHandler.obtainMessage(257, webView);
            message.getData().putString("url", url.substring(prefixIndex + SCENE_FETCHQUEUE_PREFIX.length()));
            bridgeHandler.sendMessage(message);
            return true;
        } else if (url.startsWith(SET_RESULT_PREFIX)) {
            return true;
        } else {
            // GAMECENTER links: on a payment page, action "mibi" goes to callback.onPageLoad.
            // Otherwise a VIEW intent is started after callback.onClose when an activity resolves,
            // or the URL opens through BannerView.openPage with a fixed title.
            if (schemeType == UiUtils.SchemeType.GAMECENTER) {
                String action = Uri.parse(url).getQueryParameter("action");
                if (!TextUtils.isEmpty(action) && action.equals("mibi") && !TextUtils.isEmpty(pageType) && pageType.equals("payment")) {
                    callback.onPageLoad(webView, url);
                    return true;
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(webView.getContext().getPackageManager()) != null) {
                    callback.onClose();
                    webView.getContext().startActivity(intent);
                } else {
                    BannerView.openPage(webView.getContext(), url, "\u6e38\u620f\u4e2d\u5fc3");
                }
                return true;
            } else if (schemeType == UiUtils.SchemeType.MIBICENTER) {
                // MIBICENTER links are consumed with no action.
                return true;
            } else {
                if (schemeType == UiUtils.SchemeType.HTTP) {
                    // http links load in this same WebView rather than through the default
                    // navigation.
                    webView.loadUrl(url);
                    return true;
                } else if (schemeType == UiUtils.SchemeType.MIGAMESDK) {
                    // MIGAMESDK links: a non-empty fullScreenWebUrl opens as a page. Otherwise a
                    // decoded prizeUrl opens under BRAROZO_WEB_PREFIX when the callback is a
                    // ClientListener and context exists. In all other cases the result parameter,
                    // which may be null, goes to callback.onUrlSelected.
                    Uri uri = Uri.parse(url);
                    String fullScreenWebUrl = uri.getQueryParameter("fullScreenWebUrl");
                    if (!TextUtils.isEmpty(fullScreenWebUrl)) {
                        if (!TextUtils.isEmpty(fullScreenWebUrl)) {
                            try {
                                URLDecoder.decode(fullScreenWebUrl, "UTF-8");
                            } catch (Throwable th) {
                                Logger.error("Full screen web url decode failed!!!");
                            }
                            BannerView.openPage(webView.getContext(), fullScreenWebUrl, "\u6b64");
                        }
                        return true;
                    }
                    String resultParam = uri.getQueryParameter("result");
                    String prizeUrl = uri.getQueryParameter("prizeUrl");
                    try {
                        if (!TextUtils.isEmpty(prizeUrl)) {
                            prizeUrl = URLDecoder.decode(prizeUrl, "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(prizeUrl) && (callback instanceof ClientListener) && context != null) {
                        ((ClientListener) callback).onComplete();
                        BannerView.openPage(context, BRAROZO_WEB_PREFIX + prizeUrl, "verify");
                        return true;
                    }
                    callback.onUrlSelected(resultParam);
                    return true;
                } else {
                    // Any other scheme opens through BannerView.openPage and then calls
                    // callback.onBack; if either throws, false lets the WebView load the URL
                    // itself.
                    try {
                        BannerView.openPage(webView.getContext(), url, "");
                        this.callback.onBack();
                        return true;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return false;
                    }
                }
            }
        }
    }
}
