/*
 * Opens MiActivity for an action identified by a class key and keeps the caller's callback in a
 * static map under the request id. completeAction later looks up that id, invokes the callback and
 * removes the entry. launchAction must come first for a callback to fire, and a second launch with
 * the same request id replaces the earlier callback.
 */
package b.g.b.c.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiActivity;

import java.util.HashMap;

public class ActionLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by request id; an entry stays until completeAction is called with the same id.
     */
    private static HashMap<String, ActionTransfor.ActionCallback> actionMap = new HashMap<>();

    public static void launchAction(Context context, String classKey, ActionTransfor.ActionRequest request, ActionTransfor.ActionCallback callback, boolean isDialog) {
        if (PatchProxy.proxy(new Object[]{context, classKey, request, callback, new Byte(isDialog ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 1087, new Class[]{Context.class, String.class, ActionTransfor.ActionRequest.class, ActionTransfor.ActionCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, MiActivity.class);
        intent.putExtra(PayKeys.classKeyName, classKey);
        intent.putExtra("isDialog", isDialog);
        Bundle bundle = new Bundle();
        // The class loader lets ActionRequest be resolved when the bundle is unparcelled.
        bundle.setClassLoader(ActionTransfor.ActionRequest.class.getClassLoader());
        bundle.putParcelable("action_request", request);
        intent.putExtra("action_bundle", bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The callback is stored before the activity starts, so it is in place before the action
        // can complete.
        actionMap.put(request.requestId, callback);
        context.startActivity(intent);
    }

    public static void completeAction(ActionTransfor.ActionRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, (Object) null, changeQuickRedirect, true, 1089, new Class[]{ActionTransfor.ActionRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        ActionTransfor.ActionCallback callback = actionMap.get(request.requestId);
        if (callback != null) {
            callback.onActionResult(request);
        }
        // The entry is removed whether or not a callback was found, so each id is answered at most
        // once.
        actionMap.remove(request.requestId);
    }

    public static void startIntent(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, (Object) null, changeQuickRedirect, true, 1088, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        context.startActivity(intent);
    }
}
