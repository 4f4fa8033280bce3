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

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    public JsBridgeHandler bridgeHandler;
    public ProgressDialog progressDialog;
    private WebViewCallbacks callback;
    public static String infoId;
    private JsonResultCallback eventListener;
    private SdkWebView webView;
    private String callbackId;
    private boolean canGoBack = true;
    private Stack<String> urlStack = new Stack<>();
    public static final String STACK_TAG = "stack";
    private boolean skipPop = false;
    private boolean hasHistory = false;

    public static final String SET_RESULT_PREFIX = "migamecenter://private/setresult/";
    public static final String SCENE_FETCHQUEUE_PREFIX = SET_RESULT_PREFIX + "SCENE_FETCHQUEUE&";
    public static final String BRAROZO_WEB_PREFIX = "miservicesdk://brarozo_web/";

    private static final String SDK_VERSION = "SDK-103";
    public static final String JUMP_URL_KEY = "db_jmp_rl";
    public static final String SDK_TIME_KEY = "SDK_TIME";

    // js 消息类型
    public static final String CALLBACK_TYPE = "callback";
    public static final String EVENT_TYPE = "event";


    private static final String INJECT_MARKER = "**WXAILXAIMOMIinjection**";
    private static final String INJECT_ASSET_MARKER = INJECT_MARKER + "file:///android_asset/";

    private static final int STATE_OK = 1;
    private static final int STATE_CONFIRM = -1;
    private static final int STATE_NONE = -2;
    private int dialogResult = STATE_NONE;
    private int selectedIndex = 0;
    private HashMap<String, String> selectItems = new HashMap<>();
    private String[] choices;
    private EditText inputView;
    private String defaultTxt;
    private String pageType;
    private boolean pageLoading;
    private String pendingClearUrl;
    private LoginParams jsBridge;

    public GameWebViewClient(WebViewCallbacks callback,
                                 JsonResultCallback eventListener,
                                 SdkWebView webView, LoginParams jsBridge) {
        this.callback = callback;
        this.eventListener = eventListener;
        this.webView = webView;
        this.jsBridge = jsBridge;
        bridgeHandler = new JsBridgeHandler(this);

    }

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
        if (PatchProxy.proxy(new Object[]{webView, url, new Integer(version)}, null, changeQuickRedirect, true, 2156, new Class[]{WebView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("var newscript = document.createElement(\"script\");");
        sb.append("newscript.src=\"" + url + "\";");
        if (version == 0) {
            sb.append("newscript.onload=function(){window.JsBridge._init(");
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("version", SDK_VERSION);
                sb.append(jSONObject.toString());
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
                mIntent.addFlags(268435456);
            }
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getDialogResult(GameWebViewClient gameWebViewClient) {
        return gameWebViewClient.dialogResult;
    }

    public static int setDialogResult(GameWebViewClient gameWebViewClient, int i) {
        gameWebViewClient.dialogResult = i;
        return i;
    }

    public static int getSelectedIndex(GameWebViewClient gameWebViewClient) {
        return gameWebViewClient.selectedIndex;
    }

    public static int setSelectedIndex(GameWebViewClient gameWebViewClient, int i) {
        gameWebViewClient.selectedIndex = i;
        return i;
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

    private void noopCallback(WebView webView2, String str, String str2, JSONObject jSONObject) {
    }

    private void dismissProgress() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2168, new Class[0], Void.TYPE).isSupported && progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    private boolean isNormalScheme(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2153, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return str.startsWith("migame://") || str.startsWith("misubject://") || str.startsWith("miaccount://") || str.startsWith("mistartgame://") || str.startsWith("micharge://") || str.startsWith("mihistory://") || str.startsWith("migameinstall://") || str.startsWith("miservicesdk://") || str.startsWith("mihttp://");
    }

    public static boolean isDispatchMessage(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 2157, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "migamecenter://dispatch_message/".equalsIgnoreCase(str);
    }

    public void logClientMessage(WebView webView2, String str, String str2, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{webView2, str, str2, jSONObject}, this, changeQuickRedirect, false, 2166, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && webView2 != null && jSONObject != null && jSONObject != null) {
            Logger.debugTagged("client_log", jSONObject.optString("info", jSONObject.toString()));
        }
    }

    public void notifySysEvent(WebView webView2, String str) {
        if (!PatchProxy.proxy(new Object[]{webView2, str}, this, changeQuickRedirect, false, 2174, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported && webView2 != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("__msg_type", "event");
                jSONObject.put("__event_id", "sys:" + str);
            } catch (Exception e) {
            }
            UrlUtils.loadJsMessage(this.webView.getWebView(), jSONObject.toString());
        }
    }

    public void notifyMenuShow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2164, new Class[0], Void.TYPE).isSupported) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("__msg_type", "event");
                jSONObject.put("__event_id", "menu:show");
            } catch (Exception e) {
            }
            UrlUtils.loadJsMessage(this.webView.getWebView(), jSONObject.toString());
        }
    }

    public void notifyShareWeibo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2163, new Class[0], Void.TYPE).isSupported) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("__msg_type", "event");
                jSONObject.put("__event_id", "menu:share:weibo");
            } catch (Exception e) {
            }
            UrlUtils.loadJsMessage(this.webView.getWebView(), jSONObject.toString());
        }
    }

    public void notifyBackKeyDisabled(WebView webView, String str, String str2, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{webView, str, str2, jSONObject}, this, changeQuickRedirect, false, 2175, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && webView != null && jSONObject != null) {
            Logger.error("webview client:notify_back_key");
            if (this.webView != null && (this.webView instanceof SdkWebView)) {
                this.webView.setAnswerKeyBack(false);
            }
        }
    }

    public void enableBackKey(WebView webView, String str, String str2, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{webView, str, str2, jSONObject}, this, changeQuickRedirect, false, 2176, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && webView != null && jSONObject != null) {
            Logger.error("webview client:close_back_key");
            if (this.webView != null && (this.webView instanceof SdkWebView)) {
                this.webView.setAnswerKeyBack(true);
            }
        }
    }

    public void openUrl(WebView webView2, String str, String str2, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{webView2, str, str2, jSONObject}, this, changeQuickRedirect, false, 2171, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && webView2 != null && jSONObject != null) {
            Context context2 = webView2.getContext();
            String url = jSONObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                try {
                    context2.startActivity(intent);
                } catch (Exception e) {
                    Log.w("", "", e);
                }
            } else {
                Logger.error("url is null");
            }
        }
    }

    @TargetApi(17)
    public void showDialog(WebView webView2, String str, String str2, final JSONObject jSONObject) {
        AlertDialog.Builder builder;
        if (PatchProxy.proxy(new Object[]{webView2, str, str2, jSONObject}, this, changeQuickRedirect, false, 2170, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported || webView2 == null || jSONObject == null) {
            return;
        }
        try {
            dialogResult = STATE_NONE;
            inputView = null;
            selectItems.clear();
            String type = jSONObject.getString("type");
            String title = jSONObject.getString("title");
            boolean isShowCancelBtn = jSONObject.optBoolean("isShowCancelBtn", false);
            String cancelBtnTxt = jSONObject.optString("cancelBtnTxt");
            boolean isShowOkBtn = jSONObject.optBoolean("isShowOkBtn", false);
            String okBtnTxt = jSONObject.optString("okBtnTxt");
            String content = jSONObject.optString("content", "");
            boolean isLazyClose = jSONObject.optBoolean("isLazyClose", false);
            long lazyTime = jSONObject.optLong("lazyTime", 0);
            if ("show:txt".equalsIgnoreCase(type)) {
                builder = new AlertDialog.Builder(webView2.getContext());
                if (isShowOkBtn) {
                    builder.setPositiveButton(okBtnTxt, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (!PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 2178, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                Logger.error("ok");
                                GameWebViewClient.setDialogResult(GameWebViewClient.this, GameWebViewClient.STATE_CONFIRM);
                            }
                        }
                    });
                }
                if (isShowCancelBtn) {
                    builder.setNegativeButton(cancelBtnTxt, (DialogInterface.OnClickListener) null);
                }
            } else if ("submit:input".equalsIgnoreCase(type)) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(webView2.getContext());
                if (isShowOkBtn) {
                    builder2.setPositiveButton(okBtnTxt, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (!PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 2179, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                Logger.error("ok");
                                GameWebViewClient.setDialogResult(GameWebViewClient.this, GameWebViewClient.STATE_CONFIRM);
                            }
                        }
                    });
                }
                if (isShowCancelBtn) {
                    builder2.setNegativeButton(cancelBtnTxt, (DialogInterface.OnClickListener) null);
                }
                Context context2 = webView2.getContext();
                inputView = new EditText(webView2.getContext());
                inputView.setMaxLines(10);
                inputView.setTextSize(context2.getResources().getDimensionPixelSize(ResourceLookup.getDimenId(context2, "text_font_size_big")));
                builder2.setView(inputView);
                builder = builder2;
            } else if ("submit:select".equalsIgnoreCase(type)) {
                selectedIndex = 0;
                AlertDialog.Builder builder3 = new AlertDialog.Builder(webView2.getContext());
                if (isShowOkBtn) {
                    builder3.setPositiveButton(okBtnTxt, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (!PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 2180, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                GameWebViewClient.setDialogResult(GameWebViewClient.this, GameWebViewClient.STATE_CONFIRM);
                            }
                        }
                    });
                }
                if (isShowCancelBtn) {
                    builder3.setNegativeButton(cancelBtnTxt, (DialogInterface.OnClickListener) null);
                }
                selectItems.clear();
                choices = null;
                JSONObject optJSONObject = jSONObject.optJSONObject("content");
                if (optJSONObject != null) {
                    Iterator keys = optJSONObject.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        selectItems.put(key, optJSONObject.getString(key));
                    }
                }
                if (!selectItems.isEmpty()) {
                    Collection values = selectItems.values();
                    choices = new String[values.size()];
                    int i = 0;
                    Iterator it = values.iterator();
                    while (true) {
                        int i2 = i;
                        if (!it.hasNext()) {
                            break;
                        }
                        choices[i2] = (String) it.next();
                        i = i2 + 1;
                    }
                    builder3.setItems(choices, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (!PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 2181, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                GameWebViewClient.setDialogResult(GameWebViewClient.this, GameWebViewClient.STATE_CONFIRM);
                                GameWebViewClient.setSelectedIndex(GameWebViewClient.this, i);
                            }
                        }
                    });
                }
                builder = builder3;
            } else {
                builder = null;
            }
            if (builder != null) {
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title);
                } else {
                    builder.setTitle(webView2.getContext().getString(ResourceLookup.getStringId(webView2.getContext(), "app_name")));
                }
                if ("show:txt".equalsIgnoreCase(type) && !TextUtils.isEmpty(content)) {
                    builder.setMessage(content);
                }
                builder.setCancelable(true);
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 2182, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            Logger.error("dismiss");
                            JSONObject jSONObject2 = new JSONObject();
                            try {
                                jSONObject2.put("__msg_type", "callback");
                                jSONObject2.put("__callback_id", str2);
                                JSONObject jSONObject3 = new JSONObject();
                                jSONObject2.put("__params", jSONObject3);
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
                                    jSONObject3.put("content", contentObject);
                                } else if (GameWebViewClient.getInputView(GameWebViewClient.this) != null) {
                                    jSONObject3.put("content", GameWebViewClient.getInputView(GameWebViewClient.this).getEditableText().toString());
                                }
                                jSONObject3.put("operat", -1 == GameWebViewClient.getDialogResult(GameWebViewClient.this) ? "ok" : "cancel");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            UrlUtils.loadJsMessage(webView2, jSONObject2.toString());
                        }
                    }
                });
                Dialog p = builder.show();
                if (isLazyClose && lazyTime > 0) {
                    final Dialog dialog = p;
                    Runnable r0 = new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2183, new Class[0], Void.TYPE).isSupported) {
                                dialog.dismiss();
                            }
                        }
                    };
                    ToastHandler.getInstance().postDelayed(r0, lazyTime);
                }
            }
        } catch (Exception e) {
            Log.w("", "", e);
        }
    }

    public void playVideoCallback(WebView webView2, String str, String str2, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{webView2, str, str2, jSONObject}, this, changeQuickRedirect, false, 2162, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && webView2 != null && jSONObject != null && jSONObject.has("url")) {
            JSONObject jSONObject2 = new JSONObject();
            try {
                String url = jSONObject.getString("url");
                String optString = jSONObject.optString("title");
                playVideo(webView2.getContext(), url, optString);
                jSONObject2.put("msg", "success");
            } catch (Exception e) {
                Log.w("", "", e);
                try {
                    jSONObject2.put("msg", "fail");
                } catch (JSONException e2) {
                    Log.w("", "", e2);
                }
            }
            JSONObject jSONObject3 = new JSONObject();
            try {
                jSONObject3.put("__msg_type", "callback");
                jSONObject3.put("__callback_id", str2);
                jSONObject3.put("__params", jSONObject2);
            } catch (JSONException e3) {
                Log.w("", "", e3);
            }
            UrlUtils.loadJsMessage(webView2, jSONObject3.toString());
        }
    }

    public void sendShareCallback(WebView webView2, String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{webView2, str, str2}, this, changeQuickRedirect, false, 2172, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported && webView2 != null && callbackId != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("__msg_type", "callback");
                jSONObject.put("__callback_id", callbackId);
                JSONObject jSONObject2 = new JSONObject();
                jSONObject.put("__params", jSONObject2);
                jSONObject2.put("imgUrl", str2);
                if (str != null) {
                    jSONObject2.put("txt", str);
                } else if (TextUtils.isEmpty(defaultTxt)) {
                    jSONObject2.put("txt", "");
                } else {
                    jSONObject2.put("txt", defaultTxt);
                }
            } catch (Exception e) {
                Log.w("", "", e);
            }
            UrlUtils.loadJsMessage(webView2, jSONObject.toString());
            callbackId = null;
        }
    }

    public void pushUrl(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2155, new Class[]{String.class}, Void.TYPE).isSupported) {
            canGoBack = true;
            skipPop = false;
            if (!urlStack.isEmpty()) {
                if (TextUtils.equals(str, (String) urlStack.peek())) {
                    return;
                }
                urlStack.push(str);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("push : ").append(str);
                Logger.errorTagged(STACK_TAG, sb2.toString());
                return;
            }
            urlStack.push(str);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("push : ").append(str);
            Logger.errorTagged(STACK_TAG, sb3.toString());
        }
    }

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
            if (urlStack.isEmpty()) {
                return null;
            }
            return (String) urlStack.peek();
        }
    }

    public void popStack(WebView webView2, String str, String str2, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{webView2, str, str2, jSONObject}, this, changeQuickRedirect, false, 2159, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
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

    public void onHistoryJumpOut(WebView webView, String str, String str2, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{webView, str, str2, jSONObject}, this, changeQuickRedirect, false, 2160, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            Logger.error("history_jumpout_webview mCurrPageCanGoback = false");
            canGoBack = false;
        }
    }

    public void executeMethod(WebView webView2, String str, String str2, JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{webView2, str, str2, jSONObject}, this, changeQuickRedirect, false, 2167, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported || webView2 == null || jSONObject == null) {
            return;
        }
        Logger.errorTagged("client_method_execute", "parmas=" + jSONObject.toString());
        jSONObject.optString("param");
        String optString = jSONObject.optString("method");
        if (TextUtils.equals(optString, "closeCurrentPage")) {
            JSONObject optJSONObject2 = jSONObject.optJSONObject("param");
            Intent intent = null;
            if (optJSONObject2 != null) {
                String optString2 = optJSONObject2.optString("jump");
                if (!TextUtils.isEmpty(optString2)) {
                    intent = new Intent();
                    intent.putExtra(JUMP_URL_KEY, optString2);
                }
            }
            Context context2 = webView2.getContext();
            if (context2 instanceof Activity) {
                Activity activity = (Activity) context2;
                if (intent != null) {
                    activity.setResult(-1, intent);
                }
                activity.finish();
            }
        } else if (TextUtils.equals(optString, "login_risk_verify")) {
            JSONObject optJSONObject = jSONObject.optJSONObject("param");
            if (callback != null && optJSONObject != null) {
                callback.onUrlSelected(optJSONObject.optString("result"));
            }
        }
    }

    public void copyText(WebView webView2, String str, String str2, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{webView2, str, str2, jSONObject}, this, changeQuickRedirect, false, 2169, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && webView2 != null) {
            String optString = jSONObject.optString("txt");
            if (!TextUtils.isEmpty(optString)) {
                ((ClipboardManager) webView2.getContext().getApplicationContext().getSystemService("clipboard")).setText(optString);
            }
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("__msg_type", "callback");
                jSONObject2.put("__callback_id", str2);
            } catch (JSONException e) {
                Log.w("", "", e);
            }
            UrlUtils.loadJsMessage(webView2, jSONObject2.toString());
        }
    }

    public void onNoopEvent(WebView webView, String str, String str2, JSONObject jSONObject) {
    }

    public void onIgnoredEvent(WebView webView, String str, String str2, JSONObject jSONObject) {
    }

    public void handleNoop(WebView webView, String str, String str2, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{webView, str, str2, jSONObject}, this, changeQuickRedirect, false, 2165, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            onNoop();
        }
    }

    public void onNoop() {
    }

    public void onUnhandledEvent(WebView webView, String str, String str2, JSONObject jSONObject) {
    }

    public void onSkippedEvent(WebView webView, String str, String str2, JSONObject jSONObject) {
    }

    public void handleBack(WebView webView2, String str, String str2, JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{webView2, str, str2, jSONObject}, this, changeQuickRedirect, false, 2158, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported || webView2 == null) {
            return;
        }
        if (!callback.canGoBack2()) {
            Context context2 = webView2.getContext();
            if (context2 instanceof Activity) {
                ((Activity) context2).finish();
                return;
            }
            return;
        }
        String popUrl = popUrl();
        if (!TextUtils.isEmpty(popUrl)) {
            webView.loadPageUrl(popUrl);
        } else if (webView2.canGoBack()) {
            webView2.goBack();
        } else {
            Context context3 = webView2.getContext();
            if (context3 instanceof Activity) {
                ((Activity) context3).finish();
            }
        }
    }

    public void sendDeviceInfo(WebView webView2, String str, String str2, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{webView2, str, str2, jSONObject}, this, changeQuickRedirect, false, 2173, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported && webView2 != null && jSONObject != null) {
            String optString = jSONObject.optString("type");
            if ("base".equals(optString)) {
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject2.put("__msg_type", "callback");
                    jSONObject2.put("__callback_id", str2);
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject2.put("__params", jSONObject3);
                    jSONObject3.put("imei", DeviceInfo.imei);
                } catch (Exception e) {
                    Log.w("", "", e);
                }
                UrlUtils.loadJsMessage(webView2, jSONObject2.toString());
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        if (!PatchProxy.proxy(new Object[]{webView, str, bitmap}, this, changeQuickRedirect, false, 2149, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            callback.onPageStarted(webView, str, bitmap);
            pageLoading = true;
            this.webView.setCurrentUrl(str);
            this.webView.updateState();
            super.onPageStarted(webView, str, bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        if (!PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 2148, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            callback.onPageFinished(webView, str);
            pageLoading = false;
            if (TextUtils.equals(str, pendingClearUrl)) {
                webView.clearHistory();
                pendingClearUrl = null;
            }
            this.webView.updateState();
            super.onPageFinished(webView, str);
            Logger.errorTagged(TAG, "loading url=" + str);
            try {
                infoId = Uri.parse(str).getQueryParameter("infoid");
                Logger.errorTagged(TAG, "infoId = " + infoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!DebugFlags.isTestEnabled() && !TextUtils.isEmpty(str)) {
                try {
                    String decode = URLDecoder.decode(str, "UTF-8");
                    if (UrlUtils.isTrustedHost(decode)) {
                        if (UrlUtils.isNotKefuUrl(decode)) {
                            Logger.errorTagged(TAG, "注入JS:file:///android_asset/js/jsBridge-mix.js");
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
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{webView, new Integer(i), str, str2}, this, changeQuickRedirect, false, 2150, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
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

    public void setPageType(String pageType2) {
        pageType = pageType2;
    }

    public boolean isPageLoading() {
        return pageLoading;
    }

    public void setPageLoading(boolean pageLoading2) {
        pageLoading = pageLoading2;
    }

    public void setPendingClearUrl(String pendingClearUrl2) {
        pendingClearUrl = pendingClearUrl2;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 2151, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        WebResourceResponse shouldInterceptRequest = super.shouldInterceptRequest(webView, str);
        if (str == null || !str.contains(INJECT_MARKER) || !str.contains(INJECT_ASSET_MARKER)) {
            return shouldInterceptRequest;
        }
        String substring = str.substring(str.indexOf(INJECT_ASSET_MARKER) + INJECT_ASSET_MARKER.length(), str.length());
        Logger.debugTagged("BaseWebViewClient", "assetPath=" + substring);
        try {
            return new WebResourceResponse("application/javascript", "UTF8", webView.getContext().getAssets().open(substring));
        } catch (Exception e) {
            Log.w("", "", e);
            return shouldInterceptRequest;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 2152, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        UiUtils.SchemeType schemeType = UiUtils.getSchemeType(str);
        if (isDispatchMessage(str)) {
            Message obtainMessage = bridgeHandler.obtainMessage(256, webView);
            bridgeHandler.sendMessage(obtainMessage);
            return true;
        } else if (str.startsWith(SCENE_FETCHQUEUE_PREFIX)) {
            int indexOf = str.indexOf(SCENE_FETCHQUEUE_PREFIX);
            Message obtainMessage2 = bridgeHandler.obtainMessage(257, webView);
            obtainMessage2.getData().putString("url", str.substring(indexOf + SCENE_FETCHQUEUE_PREFIX.length()));
            bridgeHandler.sendMessage(obtainMessage2);
            return true;
        } else if (str.startsWith(SET_RESULT_PREFIX)) {
            return true;
        } else {
            if (schemeType == UiUtils.SchemeType.GAMECENTER) {
                String queryParameter = Uri.parse(str).getQueryParameter("action");
                if (!TextUtils.isEmpty(queryParameter) && queryParameter.equals("mibi") && !TextUtils.isEmpty(pageType) && pageType.equals("payment")) {
                    callback.onPageLoad(webView, str);
                    return true;
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(str));
                intent.addFlags(268435456);
                if (intent.resolveActivity(webView.getContext().getPackageManager()) != null) {
                    callback.onClose();
                    webView.getContext().startActivity(intent);
                } else {
                    BannerView.openPage(webView.getContext(), str, "\u6e38\u620f\u4e2d\u5fc3");
                }
                return true;
            } else if (schemeType == UiUtils.SchemeType.MIBICENTER) {
                return true;
            } else {
                if (schemeType == UiUtils.SchemeType.HTTP) {
                    webView.loadUrl(str);
                    return true;
                } else if (schemeType == UiUtils.SchemeType.MIGAMESDK) {
                    Uri parse = Uri.parse(str);
                    String queryParameter2 = parse.getQueryParameter("fullScreenWebUrl");
                    if (!TextUtils.isEmpty(queryParameter2)) {
                        if (!TextUtils.isEmpty(queryParameter2)) {
                            try {
                                URLDecoder.decode(queryParameter2, "UTF-8");
                            } catch (Throwable th) {
                                Logger.error("Full screen web url decode failed!!!");
                            }
                            BannerView.openPage(webView.getContext(), queryParameter2, "\u6b64");
                        }
                        return true;
                    }
                    String queryParameter3 = parse.getQueryParameter("result");
                    String queryParameter4 = parse.getQueryParameter("prizeUrl");
                    try {
                        if (!TextUtils.isEmpty(queryParameter4)) {
                            queryParameter4 = URLDecoder.decode(queryParameter4, "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(queryParameter4) && (callback instanceof ClientListener) && context != null) {
                        ((ClientListener) callback).onComplete();
                        BannerView.openPage(context, BRAROZO_WEB_PREFIX + queryParameter4, "verify");
                        return true;
                    }
                    callback.onUrlSelected(queryParameter3);
                    return true;
                } else {
                    try {
                        BannerView.openPage(webView.getContext(), str, "");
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
