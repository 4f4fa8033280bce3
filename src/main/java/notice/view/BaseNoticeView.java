package notice.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import account.login.request.notice.MediaItem;
import app.game.sdk.core.ui.common.dialog.NoticeDialog;
import ui.task.listener.TaskListener;
import ui.task.listener.TaskStateListener;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * 公告页面的父容器，由此扩展不同的UI
 */
public abstract class BaseNoticeView extends RelativeLayout
{
    /**
     * Shared by every instance and passed to each PatchProxy.proxy call; when a patch is installed
     * here, a supported proxy result replaces the method body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read at key-event time, so setting it after setDialog or setNoticeDialog still takes effect;
     * while null, a back release is still consumed but nothing closes the view.
     */
    public TaskListener closeListener;
    /**
     * Called before closeListener on a back release, so the close is reported even when no close
     * listener is set.
     */
    public TaskStateListener reportListener;
    public AlertDialog dialog;
    public NoticeDialog noticeDialog;

    public BaseNoticeView(Context context)
    {
        super(context);
    }

    public BaseNoticeView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    /**
     * Fetched once per back release and passed as the first argument to both listeners, so report
     * and close see the same config.
     */
    public abstract MediaItem getNoticeConfig();

    /**
     * Called separately for each listener and passed as the second argument.
     */
    public abstract boolean isCancelable();

    /**
     * Runs only after closeListener has handled a back close; empty here so subclasses override it
     * only when they need extra cleanup.
     */
    public void onBackClosed()
    {
    }

    /**
     * Passing null clears the field and installs no key listener, leaving any listener on a
     * previously set dialog as it was.
     */
    public void setDialog(AlertDialog dialog1)
    {
        if (PatchProxy.proxy(new Object[]{dialog1}, this, changeQuickRedirect, false, 1605, new Class[]{AlertDialog.class},
                Void.TYPE).isSupported)
        {
            // A patch handled the call, so neither the field nor the key listener is set.
            return;
        }
        dialog = dialog1;
        if (dialog1 != null)
        {
            dialog1.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Returning true consumes the key so the dialog's own back handling does not run;
                // returning false lets the dialog handle every other key.
                public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
                {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dialoginterface, Integer.valueOf(i), keyevent}, this, changeQuickRedirect, false, 1607, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported)
                    {
                        return ((Boolean) result.result).booleanValue();
                    }
                    // back key released, first event only
                    if (i == 4 && keyevent.getAction() == 1 && keyevent.getRepeatCount() == 0)
                    {
                        MediaItem config = getNoticeConfig();
                        if (reportListener != null)
                        {
                            reportListener.onClose(config, isCancelable());
                        }
                        if (closeListener != null)
                        {
                            closeListener.onClose(config, isCancelable());
                            onBackClosed();
                            return true;
                        }
                        // Back is consumed even without a close listener, so the dialog is not
                        // dismissed by its default back handling.
                        return true;
                    } else
                    {
                        return false;
                    }
                }

            });
        }
    }

    /**
     * Same flow as setDialog but for a NoticeDialog, with its own patch indices 1606 and 1608; a
     * null argument clears the field only.
     */
    public void setNoticeDialog(NoticeDialog noticedialog)
    {
        if (PatchProxy.proxy(new Object[]{noticedialog}, this, changeQuickRedirect, false, 1606, new Class[]{NoticeDialog.class},
                Void.TYPE).isSupported)
        {
            return;
        }
        noticeDialog = noticedialog;
        if (noticedialog != null)
        {
            noticedialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
                {
                    // If a patch handles the key, its boolean result decides whether the event is
                    // consumed.
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dialoginterface, Integer.valueOf(i), keyevent}, this, changeQuickRedirect, false, 1608, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported)
                    {
                        return ((Boolean) result.result).booleanValue();
                    }
                    // back key released, first event only
                    if (i == 4 && keyevent.getAction() == 1 && keyevent.getRepeatCount() == 0)
                    {
                        MediaItem config = getNoticeConfig();
                        if (reportListener != null)
                        {
                            reportListener.onClose(config, isCancelable());
                        }
                        if (closeListener != null)
                        {
                            closeListener.onClose(config, isCancelable());
                            // onBackClosed runs after the close listener, so a subclass sees the
                            // notice already closed by the caller.
                            onBackClosed();
                            return true;
                        }
                        return true;
                    } else
                    {
                        return false;
                    }
                }

            });
        }
    }

    /**
     * No proxy check here, so this assignment always happens; the handlers pick up the new
     * listener on the next back release.
     */
    public void setOnCloseListener(TaskListener tasklistener)
    {
        closeListener = tasklistener;
    }

    public void setOnNoticeReportListener(TaskStateListener taskstatelistener)
    {
        reportListener = taskstatelistener;
    }
}
