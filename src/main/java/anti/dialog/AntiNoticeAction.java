/*
 * Declares a Parcelable click listener whose parcel form is empty. writeToParcel writes nothing
 * and the Parcel constructor reads nothing, so an instance rebuilt from a parcel is the same as a
 * fresh one. onClick does nothing. CREATOR routes createFromParcel through parseParcel and
 * newArray through createArray, and each first offers the call to PatchProxy, which can return its
 * own result instead.
 */
package anti.dialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class AntiNoticeAction implements Parcelable, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int describeContents() {
        return 0;
    }

    public void onClick(View v) {
    }

    public AntiNoticeAction() {
    }

    /**
     * Writes no bytes. Any field added later must be written here and read back in the same order
     * in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
    }

    public AntiNoticeAction(Parcel in) {
    }

    /**
     * The Parcelable framework looks up this static field by name to rebuild instances.
     */
    public static final Creator<AntiNoticeAction> CREATOR = new Creator<AntiNoticeAction>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AntiNoticeAction parseParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 492, new Class[]{Parcel.class}, AntiNoticeAction.class);
            if (proxy.isSupported) {
                return (AntiNoticeAction) proxy.result;
            }
            return new AntiNoticeAction(source);
        }

        public AntiNoticeAction[] createArray(int size) {
            // Returns size null slots; a negative size throws NegativeArraySizeException.
            return new AntiNoticeAction[size];
        }

        @Override
        public AntiNoticeAction[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 493, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (AntiNoticeAction[]) proxy.result;
            }
            return createArray(size);
        }

        @Override
        public AntiNoticeAction createFromParcel(Parcel source) {
            // Object.class is passed as the return type, the erased type of this Creator method,
            // while parseParcel passes AntiNoticeAction.class.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 494, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (AntiNoticeAction) proxy.result;
            }
            return parseParcel(source);
        }
    };
}
