package ui.task.listener;

import com.game.sdk.app.menu.request.MediaItem;

/**
 * 任务状态监听
 */
public interface TaskStateListener {
    /**
     * bNeedToWifi is reported on start and pause together with the item.
     */
    void onStarted(MediaItem mediaItem, boolean bNeedToWifi);

    void onPaused(MediaItem mediaItem, boolean bNeedToWifi);

    void onSuccess(MediaItem mediaItem);

    void onFailure(MediaItem mediaItem);

    void onCancel(MediaItem mediaItem);

    void onWaiting(MediaItem mediaItem);

    /**
     * Separate from onSuccess, onFailure and onCancel, which each report one outcome.
     */
    void onFinish(MediaItem mediaItem);
}
