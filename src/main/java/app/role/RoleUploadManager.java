/*
 * Uploads the game role on a background thread: the first call posts the upload at once, and later
 * calls post a five-minute delayed upload unless one is already waiting. uploadRole stores the
 * role in a static field and the callback in an instance field, then posts message 1 carrying the
 * LoginParams. RoleHandler runs on its own HandlerThread, reads the latest role when the message
 * is dispatched, sends it with LaunchInfoRequest and reports success or an error code to the
 * callback. The holder class creates the single instance lazily.
 */
package app.role;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import account.login.ErrorCallback;
import account.login.SdkManager;
import app.cache.model.LoginParams;
import app.cache.model.RoleInfo;
import app.network.http.Logger;
import app.network.http.SdkUtils;
import app.tracking.AuthEvent;
import app.tracking.TrackingFacade;
import sdk.menu.request.LaunchInfoRequest;

import com.xiaomi.gamecenter.sdk.log.FlowLogger;

public class RoleUploadManager {
     private final String tag = "RoleUploadManager";

    private final int sourceType = 1;
    /**
     * Bound to the looper of the thread started in the constructor, so uploads never run on the
     * caller's thread.
     */
    private final Handler handler;
    private final String entryKey = "AppEntry";
    /**
     * Stays true until the first upload is posted; resetFirstUpload sets it back so the next call
     * sends at once.
     */
    private boolean firstUpload = true;
    /**
     * Static and overwritten by every uploadRole call; the handler reads it when the message runs,
     * not when the message was posted.
     */
    private static RoleInfo roleInfo;
    /**
     * Kept across calls; passing null to uploadRole leaves the previous callback in place.
     */
    private ErrorCallback callback = null;

    private RoleUploadManager() {
        HandlerThread handlerThread = new HandlerThread(tag);
        handlerThread.start();
        handler = new RoleHandler(handlerThread.getLooper());
    }

    public static RoleUploadManager getInstance() {
        return RoleUploadManagerHolder.getInstance();
    }

    public static RoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * 开启服务，定时提交游戏角色上报
     *
     * @param roleInfo 角色信息
     * @param errorCallback 错误/成功返回CP的CallBack
     * @param loginParams 启动信息
     */
    public void uploadRole(final RoleInfo roleInfo,
                           final ErrorCallback errorCallback,
                           final LoginParams loginParams) {

        Logger.infoTagged(tag, "RoleUploadManager_uploadRole_begin_firstUpload:" + firstUpload);

        if (handler == null){
            return;
        }
        
        if (errorCallback != null) {
            callback = errorCallback;
        }
        
        RoleUploadManager.roleInfo = roleInfo;
        
        // When a delayed upload is already queued, only the role changes; the queued message picks
        // up the new role, so no second message or new track id is created.
        if (!firstUpload && handler.hasMessages(1)) {
            Logger.infoTagged(tag, "RoleUploadManager_uploadRole_only_update_roleInfo");
        } else {

            // Each new track id starts a separate logging flow, and the handler ends that flow
            // after the upload.
            String trackID = SdkUtils.generateUniqueId();
            TrackingFacade.setTrackId(trackID);
            FlowLogger.getInstance().startFlow(SdkManager.appInfo.getPackageName(), "role", trackID);
            Message msg = handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putParcelable(entryKey, loginParams);
            msg.setData(bundle);

            Logger.infoTagged(tag, "RoleUploadManager_uploadRole_begin_firstUpload:" + firstUpload);

            if (firstUpload) {
                firstUpload = false;
                handler.sendMessage(msg);
            } else {
                if (!handler.hasMessages(1)) { //没有等待中的上报消息时才延迟上报
                    // 1000*60*5 = 300000 ms, which is five minutes.
                    handler.sendMessageDelayed(msg, 1000*60*5);//5分钟
                }

            }

        }
    }

    public void resetFirstUpload() {
        firstUpload = true;
    }

    public static class RoleUploadManagerHolder {
        /**
         * Built on first access to the holder, which the JVM initializes once, so every caller
         * shares one instance and one upload thread.
         */
        private static final RoleUploadManager instance = new RoleUploadManager();

        private RoleUploadManagerHolder() {}

        public static RoleUploadManager getInstance() {
            return instance;
        }
    }

    public class RoleHandler extends Handler{

        public RoleHandler(Looper looper) {
            super(looper);
        }

        /**
         * Message 1 is handled here directly; all other messages take the normal Handler path
         * through super.
         */
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 1) {
                    //开始上报角色
                    Logger.infoTagged(tag, "Role_upload_start");
                    if (msg.getData() != null && msg.getData().containsKey(entryKey)) {

                        LoginParams launchInfoEntry = msg.getData().getParcelable(entryKey);

                        // Without LoginParams or a role nothing is sent and the callback is not
                        // called, but the flow is still ended below.
                        if (launchInfoEntry != null && getRoleInfo() != null){

                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setNum(2325).build());

                        Logger.infoTagged(tag, "RoleHandler_uploadRole_by_local_begin");

                        // A blocking network call on this handler thread; its result selects one
                        // of the three outcomes below.
                        int ret = LaunchInfoRequest.send(getRoleInfo(),launchInfoEntry);

                        Logger.infoTagged(tag, "RoleHandler_uploadRole_by_local_end_ret:"
                                                                + ret);

                        // 200 means success; any other non-zero value reports -122 and records the
                        // code in the event, and 0 reports -124.
                        if (ret == 200) {

                            Logger.infoTagged(tag, "RoleHandler_uploadRole_by_local_success_return_to_CP");

                            //应该返回给游戏的提交游戏角色成功
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                    .setNum(2328).build());
                        } else if (ret != 0) {
                            Logger.infoTagged(tag, "RoleHandler_uploadRole_by_local_fail_return_to_CP_retCode=" + ret);
                            if (callback != null) {
                                callback.
                                        onError(-122);
                            }
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                    .setNum(2329).setTrackId(String.valueOf(ret)).build());
                        } else {
                            Logger.infoTagged(tag, "RoleHandler_uploadRole_by_local_fail_return_to_CP_retCode=" + ret);
                            if (callback != null) {
                                callback.
                                        onError(-124);
                            }
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                    .setNum(2340).build());
                        }
                        }
                    }
                    Logger.infoTagged(tag, "RoleHandler_MSG_ROLO_UPLOAD_end");
                // Runs for every message 1, ending the flow that uploadRole started when it posted
                // the message.
                FlowLogger.getInstance().endFlow(SdkManager.appInfo.getPackageName(), "role");
            } else {
                super.dispatchMessage(msg);
            }
        }
    }

}
