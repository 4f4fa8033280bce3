package ui.task.listener;

import account.login.request.notice.MediaItem;

/**
 * 任务状态监听
 */
public interface TaskStateListener {
    /**
     * The flag is reported on close and confirm together with the item.
     */
    void onClose(MediaItem mediaItem, boolean bNeedToWifi);

    void onConfirm(MediaItem mediaItem, boolean bNeedToWifi);

    void onDownload(MediaItem mediaItem);

    void onBackUrlShow(MediaItem mediaItem);

    void onCancel(MediaItem mediaItem);

    void onShow(MediaItem mediaItem);

    /**
     * Separate from onClose, onConfirm and onCancel, which each report one outcome.
     */
    void onSkip(MediaItem mediaItem);
}
