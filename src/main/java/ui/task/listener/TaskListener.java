package ui.task.listener;

import com.game.sdk.app.menu.request.MediaItem;

/**
 * 任务执行完毕
 */
public interface TaskListener {
    /**
     * isSuccess reports the outcome for requestItem.
     */
    void onTaskDone(MediaItem requestItem, boolean isSuccess);
}
