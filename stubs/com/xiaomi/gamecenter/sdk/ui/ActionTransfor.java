/**
 * Stand-in for the game-service SDK's action transfer: request holders passed between a caller
 * thread and a hosted page, and the callbacks that receive them. One class covers every naming
 * variant used in the tree.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.UUID;

import app.cache.model.LoginParams;

public class ActionTransfor {
    private static final HashMap<String, Callback> callbacks = new HashMap<>();

    public enum ActionResult { ACTION_OK }

    public static class ActionRequest implements Parcelable {
        public String requestId = UUID.randomUUID().toString();
        public Bundle extras = new Bundle();
        /** -12: the page closed without a result. */
        public int resultCode = -12;

        public ActionRequest() {
        }

        protected ActionRequest(Parcel in) {
            requestId = in.readString();
            extras = in.readBundle(getClass().getClassLoader());
            resultCode = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(requestId);
            dest.writeBundle(extras);
            dest.writeInt(resultCode);
        }

        public static final Creator<ActionRequest> CREATOR = new Creator<ActionRequest>() {
            public ActionRequest createFromParcel(Parcel in) { return new ActionRequest(in); }
            public ActionRequest[] newArray(int size) { return new ActionRequest[size]; }
        };
    }

    public interface ActionCallback {
        void onActionResult(ActionRequest request);
    }

    public static class a_2 extends ActionRequest {
        public Bundle c = extras;
        public int d = resultCode;

        public a_2() {
        }

        a_2(Parcel in) {
            super(in);
            c = extras;
            d = resultCode;
        }

        public void a(a_2 r) {
            extras = c = r.extras;
            d = resultCode = r.resultCode;
        }

        public static final Creator<a_2> CREATOR = new Creator<a_2>() {
            public a_2 createFromParcel(Parcel in) { return new a_2(in); }
            public a_2[] newArray(int size) { return new a_2[size]; }
        };
    }

    public interface b_2 extends ActionCallback {
        void a(a_2 r);

        default void onActionResult(ActionRequest r) { a((a_2) r); }
    }

    public static class ActionReply extends ActionRequest {
        public ActionReply() {
        }

        ActionReply(Parcel in) {
            super(in);
        }

        public void copyFrom(ActionReply r) {
            extras = r.extras;
            resultCode = r.resultCode;
        }

        public static final Creator<ActionReply> CREATOR = new Creator<ActionReply>() {
            public ActionReply createFromParcel(Parcel in) { return new ActionReply(in); }
            public ActionReply[] newArray(int size) { return new ActionReply[size]; }
        };
    }

    public interface ReplyListener extends ActionCallback {
        void onReply(ActionReply r);

        default void onActionResult(ActionRequest r) { onReply((ActionReply) r); }
    }

    public static class TransferData extends ActionRequest {
        public TransferData(Bundle bundle) {
            extras = bundle;
        }

        TransferData(Parcel in) {
            super(in);
        }

        public static final Creator<TransferData> CREATOR = new Creator<TransferData>() {
            public TransferData createFromParcel(Parcel in) { return new TransferData(in); }
            public TransferData[] newArray(int size) { return new TransferData[size]; }
        };
    }

    public interface Callback extends ActionCallback {
        void onResult(TransferData d);

        default void onActionResult(ActionRequest r) { onResult((TransferData) r); }
    }

    /** Starts cls with the request; the callback waits for deliverResult. */
    public static boolean startForResult(Context context, Class<?> cls, TransferData data, Callback callback, boolean isDialog, LoginParams params) {
        try {
            synchronized (callbacks) {
                callbacks.put(data.requestId, callback);
            }
            Intent intent = new Intent(context, cls);
            Bundle bundle = new Bundle();
            bundle.putParcelable("action_request", data);
            intent.putExtra("action_bundle", bundle);
            intent.putExtra("isDialog", isDialog);
            intent.putExtra("app", params);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            synchronized (callbacks) {
                callbacks.remove(data.requestId);
            }
            return false;
        }
    }

    /** Called once by the started activity when it finishes. */
    public static void deliverResult(TransferData data) {
        Callback callback;
        synchronized (callbacks) {
            callback = callbacks.remove(data.requestId);
        }
        if (callback != null) {
            callback.onResult(data);
        }
    }
}
