/*
 * Turns anti-addiction state changes into user-facing alerts. onAntiStateChanged maps each
 * MiAntiState to one of four outcomes: a modal dialog through AntiAlertLauncher, a marquee built
 * by showMarqueeAlert, the visitor login-or-exit path, or nothing. Marquee alerts become a JSON
 * payload that is Base64-encoded and broadcast to an action formed from the package name plus
 * actionSuffix. Strings and icons are looked up by resource name through ResourceLookup. Time
 * values come from the PlayRecord and AntiConfig, and every alert shown is reported through
 * TrackingFacade.
 */
package app.zenvario;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Process;
import android.text.TextUtils;

import account.login.ResourceLookup;
import anti.model.PlayRecord;
import app.network.http.Logger;
import app.tracking.PageTrackEvent;
import app.tracking.TrackingFacade;
import app.garvovo.service.AppStateMonitor;
import app.garvovo.service.MiuiUtils;
import app.util2.Base64Codec;
import anti.dialog.AntiAlertLauncher;
import app.thread.ThreadPoolManager;

import com.xiaomi.gamecenter.sdk.anti.MiAntiState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiStateNotifier implements AntiStateListener {
    /**
     * Queried on a pool thread, and only in the visitor-out-of-time state, to choose between
     * keeping the session and ending the process.
     */
    public interface LoginChecker {
        boolean isLoggedIn();
    }

    /**
     * Extra keys and the marquee type value go into the broadcast intent; the action is the target
     * package followed by actionSuffix.
     */
    public static final String extraBroadcastMessage = "broadcast_messgae";
    public static final String actionSuffix = ".jar.brarozo.message";
    public static final String marqueeMessageType = "marquee_message";
    public static final String extraBroadcastType = "broadcast_type";

    /**
     * May be null, in which case the visitor-out-of-time state runs no background task.
     */
    private LoginChecker callback;
    private Context context;

    public AntiStateNotifier(Context context, LoginChecker callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Resolves a string by its resource name; ResourceLookup maps the name to an id using the
     * stored context.
     */
    private String getResString(Resources res, String name) {
        return res.getString(ResourceLookup.getStringId(context, name));
    }

    /**
     * The message extra is added only when non-empty. It is decoded here from Base64 solely for
     * the debug log, so the broadcast still carries the encoded form.
     */
    public static void sendBroadcastToJar(Context context, String type, String message, String pkg) {
        String msg = "";
        Intent ooPsIMissedYou = new Intent();
        ooPsIMissedYou.putExtra(AntiStateNotifier.extraBroadcastType, type);
        if (!TextUtils.isEmpty(message)) {
            ooPsIMissedYou.putExtra(AntiStateNotifier.extraBroadcastMessage, message);
            msg = new String(Base64Codec.decode(message));
        }
        // Example: package com.example.game gives the action com.example.game.jar.brarozo.message.
        ooPsIMissedYou.setAction(pkg + AntiStateNotifier.actionSuffix);
        context.sendBroadcast(ooPsIMissedYou);
        Logger.debug("sendBroadcastToJar========>type:" + type + "====action:" + ooPsIMissedYou.getAction() + "\n message:" + msg);
    }

    /**
     * Builds a marquee only for the two duration states and the two night states; any other state
     * returns before anything is built or sent. antiType is passed straight into the alert URL.
     */
    private void showMarqueeAlert(MiAntiState state, PlayRecord info, String antiType) {
        Resources res = context.getResources();
        String title = getResString(res, "anti_addiction_tired");
        String okText = getResString(res, "anti_addiction_ok");
        // Each case branch assigns all of these, and the default branch returns, so none is read
        // unassigned.
        int drawable;
        String content;
        String viewMessage;
        long remainTime;
        String pageEventName;
        switch (state) {
            case STATE_20_MIN_LEFT:
                drawable = ResourceLookup.getDrawableId(context, "anti_duration_limit_icon");
                // Worked example: a limit of 5,400,000 ms is 5,400,000 / 1000 / 60 = 90 minutes,
                // so the format arguments are 90 − 20 = 70 and 20.
                content = String.format(Locale.getDefault(), getResString(res, "anti_addiction_today_time_left"), info.getLimitTime() / 1000 / 60 - 20, 20);
                remainTime = 20;
                viewMessage = String.format(
                        Locale.getDefault(),
                        getResString(res, "anti_addiction_time_left"),
                        20);
                pageEventName = "view_show_20_min_left_marquee";
                break;
            case STATE_10_MIN_LEFT:
                drawable = ResourceLookup.getDrawableId(context, "anti_duration_limit_icon");
                content = String.format(Locale.getDefault(), getResString(res, "anti_addiction_today_time_left"), info.getLimitTime() / 1000 / 60 - 10, 10);
                remainTime = 10;
                viewMessage = String.format(
                        Locale.getDefault(),
                        getResString(res, "anti_addiction_time_left"),
                        10);
                pageEventName = "view_show_10_min_left_marquee";
                break;
            case STATE_20_MIN_TO_10_PM:
                drawable = ResourceLookup.getDrawableId(context, "anti_time_limit_icon");
                // The night states swap in a different title and fill the content from the
                // AntiConfig forbidden window instead of the play limit.
                title = getResString(res, "anti_addiction_night_late");
                content = String.format(
                        Locale.getDefault(),
                        getResString(res, "anti_addiction_daily_time_left"),
                        MiuiUtils.formatDuration(AntiConfig.forbiddenStartTime),
                        MiuiUtils.formatDuration(AntiConfig.forbiddenEndTime),
                        20);
                viewMessage = String.format(
                        Locale.getDefault(),
                        getResString(res, "anti_addiction_time_left_new"),
                        20);
                pageEventName = "view_show_20_min_forbidden_marquee";
                remainTime = 20L;
                break;
            case STATE_10_MIN_TO_10_PM:
                drawable = ResourceLookup.getDrawableId(context, "anti_time_limit_icon");
                title = getResString(res, "anti_addiction_night_late");
                content = String.format(
                        Locale.getDefault(),
                        getResString(res, "anti_addiction_daily_time_left"),
                        MiuiUtils.formatDuration(AntiConfig.forbiddenStartTime),
                        MiuiUtils.formatDuration(AntiConfig.forbiddenEndTime),
                        10);
                remainTime = 10;
                viewMessage = String.format(
                        Locale.getDefault(),
                        getResString(res, "anti_addiction_time_left_new"),
                        10);
                pageEventName = "view_show_10_min_forbidden_marquee";
                break;
            default:
                return;
        }
        // If URL encoding throws, url stays null and the isEmpty check below skips sending and
        // tracking.
        String url = null;
        try {
            url = String.format(
                    Locale.getDefault(),
                    "mioauthsdk://open_anti_alert?titleRes=%d&title=%s&content=%s&okText=%s&clickType=%d&state=%d&visitor=%s&packageName=%s&antiType=%s&remainTime=%s",
                    drawable,
                    URLEncoder.encode(title, "utf-8"),
                    URLEncoder.encode(content, "utf-8"),
                    URLEncoder.encode(okText, "utf-8"),
                    1,
                    state.toInt(),
                    info.getLevel() == 1,
                    info.getTitle(),
                    antiType,
                    remainTime + ""
            );
            // Appended after formatting, so the timestamp is concatenated as-is rather than passed
            // through the format string.
            url = url + "&us=" + info.getTimestamp();
        } catch (UnsupportedEncodingException ignore) {
        }

        if (!TextUtils.isEmpty(url)) {
            JSONObject msg = new JSONObject();
            try {
                // The id includes the state's number, so the 20- and 10-minute marquees get
                // distinct ids.
                msg.put("id", "anti_marquee_" + state.toInt());
                // getBytes uses the platform default charset; the notice ends up Base64-encoded
                // inside a payload that sendMarqueeMessage encodes again as a whole.
                msg.put("notice", Base64Codec.encode(viewMessage.getBytes()));
                msg.put("url", url);
                msg.put("hideIcon", true);
            } catch (JSONException ignore) {
                return;
            }

            sendMarqueeMessage(msg, info.getTitle());

            TrackingFacade.reportClick(
                    new PageTrackEvent.PageEventBuilder()
                            .setPageName("view_show_anti_marquee")
                            .setPageEventName(pageEventName)
                            .setFuid(info.getTimestamp() + "")
                            .build()
            );
        }

    }

    /**
     * Sends only when AntiSdkFacade.getCurrentUserId returns a non-empty value. The message is
     * wrapped under marqueeMsg, and the whole JSON text is Base64-encoded and broadcast to this
     * app's own package action.
     */
    private void sendMarqueeMessage(JSONObject msg, String packageName) {
        Logger.debugTagged(AntiSdkFacade.TAG, packageName + " show alert view ");
        if (!TextUtils.isEmpty(AntiSdkFacade.getCurrentUserId())) {
            JSONObject wrapper = new JSONObject();
            try {
                wrapper.put("marqueeMsg", msg);
            } catch (JSONException ignore) {
                return;
            }
            String content = wrapper.toString();
            sendBroadcastToJar(
                    context,
                    marqueeMessageType,
                    Base64Codec.encode(content.getBytes()),
                    context.getPackageName()
            );
        }
    }

    @Override
    public void onAntiStateChanged(String pkgName, MiAntiState state, PlayRecord info) {
        Logger.debugTagged(AntiSdkFacade.TAG, pkgName + " onAntiStateChanged : " + state);
        boolean checked = false;
        AntiAlertLauncher launcher = AntiAlertLauncher.getInstance();
        // The launcher is a shared singleton; it receives this notifier's context only if it has
        // none yet.
        if (!launcher.hasContext()) {
            launcher.setContext(context);
        }

        Resources res = context.getResources();

        int drawable = ResourceLookup.getDrawableId(context, "anti_addiction_milk");
        String title = getResString(res, "anti_addiction_please_rest");
        // info must be non-null: getLimitTime is read here for every state, before the switch.
        // Example: 3,600,000 ms formats as 60.
        String content = String.format(Locale.getDefault(), getResString(res, "anti_addiction_no_time_left"), info.getLimitTime() / 1000 / 60);
        String okText = AntiConfig.restTip;
        String pageEventName = "view_dialog_no_time_dialog";
        long remainTime = 0;
        String antiType = "normal";
        int clickType = 2;

        switch (state) {
            // Keeps the default rest-tip button, click type 2 and the normal type; only the icon,
            // text and event name change.
            case STATE_CAN_NOT_PLAY:
                drawable = ResourceLookup.getDrawableId(context, "anti_addiction_tree");
                title = getResString(res, "anti_addiction_grown_healthy");
                content = getResString(res, "anti_addiction_cannot_play_new");
                pageEventName = "view_dialog_forbidden_dialog";
                break;
            case STATE_VISITOR_NO_TIME_LEFT:
                // No dialog is shown; when a user id exists and a LoginChecker was given, a pool
                // task decides what happens next.
                checked = true;
                if (!TextUtils.isEmpty(AntiSdkFacade.getCurrentUserId()) && callback != null) {
                    ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // A logged-in user keeps playing and the monitor's task info is
                            // cleared. Otherwise the monitor's tracking is finished and this app's
                            // own process is killed.
                            if (callback.isLoggedIn()) {
                                AppStateMonitor.getInstance().setTaskInfo(null);
                            } else {
                                AntiSdkFacade.clearState();
                                Process.killProcess(Process.myPid());
                            }
                        }
                    });
                }
                break;
            case STATE_5_MIN_LEFT:
                drawable = ResourceLookup.getDrawableId(context, "anti_duration_limit_icon");
                title = getResString(res, "anti_addiction_tired");
                // Example: a 60-minute limit gives the arguments 55 and 5.
                content = String.format(Locale.getDefault(), getResString(res, "anti_addiction_today_time_left"), info.getLimitTime() / 1000 / 60 - 5, 5);
                okText = getResString(res, "anti_addiction_play_again_for_a_while");
                pageEventName = "view_dialog_5_left_dialog";
                antiType = "local";
                remainTime = 5;
                // Both five-minute states switch clickType from 2 to 1 and set remainTime to 5.
                clickType = 1;
                break;
            case STATE_20_MIN_LEFT:
            case STATE_10_MIN_LEFT:
                checked = true;
                showMarqueeAlert(state, info, "local");
                break;
            case STATE_5_MIN_TO_10_PM:
                remainTime = 5;
                drawable = ResourceLookup.getDrawableId(context, "anti_time_limit_icon");
                title = getResString(res, "anti_addiction_night_late");
                // This night string takes a single argument, the five remaining minutes.
                content = String.format(Locale.getDefault(), getResString(res, "anti_addiction_daily_time_left_new"), remainTime);
                okText = getResString(res, "anti_addiction_play_again_for_a_while");
                pageEventName = "view_show_5_min_forbidden_dialog";
                antiType = "server";
                clickType = 1;
                break;
            case STATE_20_MIN_TO_10_PM:
            case STATE_10_MIN_TO_10_PM:
                checked = true;
                showMarqueeAlert(state, info, "server");
                break;
            // Keeps every default, so the out-of-time dialog appears with the AntiConfig.restTip
            // button.
            case STATE_NO_TIME_LEFT:
                break;
            case STATE_APP_BACKGROUND:
            // Foreground and background changes produce no UI.
            case STATE_APP_FOREGROUND:
                checked = true;
                break;
            // Any other state is logged and ignored.
            default:
                Logger.info("ignore");
                checked = true;
        }
        if (checked) {
            return;
        }

        // Reached only for the can't-play, five-minute and no-time-left states; the visitor flag
        // is true when the record's level is 1.
        launcher.showAlert(
                pkgName,
                drawable,
                title, content, okText, clickType,
                info.getLevel() == 1,
                antiType,
                remainTime
        );

        // The record's timestamp is sent as the fuid field of the tracking event, the same as in
        // showMarqueeAlert.
        TrackingFacade.reportClick(
                new PageTrackEvent.PageEventBuilder()
                        .setPageName("view_show_anti_dialog")
                        .setPageEventName(pageEventName)
                        .setFuid(info.getTimestamp() + "")
                        .build()
        );

    }

}
