/*
 * Single callback reporting that a media item's task closed, and whether it succeeded.
 */
package ui.task.listener;

import account.login.request.notice.MediaItem;

/**
 * 任务执行完毕
 */
public interface TaskListener {
    void onClose(MediaItem requestItem, boolean isSuccess);
}
