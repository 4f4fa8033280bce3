/*
 * Infers soft keyboard show and hide from changes in the activity window's visible height, and
 * reports them to one listener. The constructor records the orientation and hooks a global layout
 * listener on the decor view, so every layout pass runs checkKeyboardState. handleMessage runs the
 * same check for MSG_LAYOUT_CHANGED. rootViewVisibleHeight and screenOrientation are the shared
 * state: the first check only stores a baseline, and later checks compare against it. register is
 * the entry point; it builds an instance and attaches the listener.
 */
package b.g.b.c.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.network.http.Logger;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class SoftKeyBoardListener implements Handler.Callback {
    public static final int MSG_LAYOUT_CHANGED = 1000;
    /**
     * Each method checks PatchProxy against this first; when the result isSupported, the method
     * returns at once, using the proxy result where one is needed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SoftKeyBoardListener";
    private View decorView;
    public int rootViewVisibleHeight;/**记录根视图显示高度**/
    public int screenOrientation;/**存储屏幕方向**/

    private OnKeyboardChangeListener listener;

    /**
     * The lambda captures this instance, so it lives as long as the view tree observer keeps the
     * listener, and nothing here removes it.
     */
    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();// activity的根视图
        screenOrientation = decorView.getContext().getResources().getConfiguration().orientation;  // 获取界面屏幕方向状态
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout());
    }

    /**
     * @Description: 计算根视图的高度变化
     */
    private void checkKeyboardState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 获取当前屏幕方向状态
        int currentOrientation = decorView.getContext().getResources().getConfiguration().orientation;

        // The visible display frame leaves out window areas covered by system windows, which is
        // what the height comparisons below rely on.
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);// 获取根视图在屏幕上显示的大小

        int visibleHeight = rect.height();
        Logger.infoTagged(TAG, "onKeyboardLayoutChanged: start " + visibleHeight + "  :  " + rootViewVisibleHeight);
        // First pass only: store the baseline and report nothing, since there is no earlier height
        // to compare.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight;
            Logger.infoTagged(TAG, "rootViewVisibleHeight == 0, returned");
            return;
        }

        if (rootViewVisibleHeight == visibleHeight) {
            Logger.infoTagged(TAG, "视图显示高度没有变化, returned");
            return;
        }

        // 根视图显示高度变小超过300，可以看作软键盘显示了
        if (rootViewVisibleHeight - visibleHeight > 300) {
            // 判断是否是屏幕方向发生了变化，解决横竖屏切换的时候误判为键盘弹起
            if (currentOrientation != screenOrientation) {
                // 更新当前屏幕方向、重新设置整个可见区域大小
                screenOrientation = currentOrientation;
                // 重置根视图高度，退出
                rootViewVisibleHeight = visibleHeight;
                // A rotation also shifts the visible height by more than 300, so in that case the
                // baseline is only reset and no callback fires.
                Logger.infoTagged(TAG, "屏幕方向发生变化, returned");
                return;
            } else if (listener != null) {
                Logger.infoTagged(TAG, "keyBoardShow");
                // Example: a baseline of 1920 and a visible height of 1100 give 820, so
                // onKeyboardShow(820) runs and the baseline becomes 1100.
                listener.onKeyboardShow(rootViewVisibleHeight - visibleHeight);
            }

            // 更新根视图显示高度
            screenOrientation = currentOrientation;
            // The baseline moves even with no listener set, so a listener set later measures from
            // the current height.
            rootViewVisibleHeight = visibleHeight;
            return;
        }

        // 根视图显示高度变大超过300，可以看作软键盘隐藏了
        if (visibleHeight - rootViewVisibleHeight > 300) {
            // 判断是否是屏幕方向发生了变化，解决横竖屏切换的时候误判为键盘隐藏
            if (currentOrientation != screenOrientation) {
                // 更新当前屏幕方向、重新设置整个可见区域大小
                screenOrientation = currentOrientation;
                // 重置根视图高度，退出
                rootViewVisibleHeight = visibleHeight;
                Logger.infoTagged(TAG, "屏幕方向发生变化, returned");
                return;
            } else if (listener != null) {
                Logger.infoTagged(TAG, "keyBoardHide");
                // Continuing the example, going back from 1100 to 1920 reports
                // onKeyboardHide(820).
                listener.onKeyboardHide(visibleHeight - rootViewVisibleHeight);
            }

            // 更新根视图显示高度
            screenOrientation = currentOrientation;
            // Changes of 300 or less skip both branches and leave the baseline and orientation as
            // they were, so small changes add up against the old height: going from 1920 to 1700
            // is ignored, but a later 1600 counts as 320 and reports a show.
            rootViewVisibleHeight = visibleHeight;
        }
    }

    /**
     * The new instance is reachable only through the layout listener added by the constructor; the
     * caller gets no handle to it.
     */
    public static void register(Activity activity, OnKeyboardChangeListener l) {
        if (PatchProxy.proxy(new Object[]{activity, l}, null, changeQuickRedirect, true, 1251, new Class[]{Activity.class, OnKeyboardChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new SoftKeyBoardListener(activity).setListener(l);
    }

    private void setListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * @Description: 软键盘显示状态变化监听接口
     */
    public interface OnKeyboardChangeListener {
        /**
         * @param keyboardHeight 显示后键盘高度
         * @Description 键盘显示
         */
        void onKeyboardShow(int keyboardHeight);

        /**
         * @param keyboardHeight 隐藏前键盘高度
         * @Description 键盘隐藏
         */
        void onKeyboardHide(int keyboardHeight);
    }

    /**
     * Runs on every global layout pass of the decor view, which can be frequent;
     * checkKeyboardState returns early when the height has not changed.
     */
    private void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkKeyboardState();
    }

    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1252, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Null messages and other what codes are ignored; returning false leaves the message
        // unconsumed, so the Handler still handles it itself.
        if (msg != null && msg.what == SoftKeyBoardListener.MSG_LAYOUT_CHANGED) {
            checkKeyboardState();
        }
        return false;
    }

}
