/*
 * Pairs an int state with a PlayRecord and makes the pair Parcelable. writeToParcel writes the
 * state and then the record as a nested parcelable. The Parcel constructor reads them back in that
 * order, and readParcelable uses PlayRecord's class loader to find PlayRecord.CREATOR. CREATOR
 * here offers each call to PatchProxy before falling back to parseParcel or createArray.
 */
package anti.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class PlayStateInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int state;
    private PlayRecord record;

    /**
     * Leaves state at 0 and record at null.
     */
    public PlayStateInfo() {
    }

    public PlayStateInfo(int state, PlayRecord record) {
        this.state = state;
        this.record = record;
    }

    public PlayStateInfo(Parcel in) {
        state = in.readInt();
        // The class loader lets readParcelable resolve PlayRecord.CREATOR. A null record written
        // by writeParcelable reads back as null.
        record = in.readParcelable(PlayRecord.class.getClassLoader());
    }

    public int getState() {
        return state;
    }

    public int describeContents() {
        return 0;
    }

    public PlayRecord getRecord() {
        return record;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A supported PatchProxy result ends the call before anything is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 482, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(state);
        // flags pass through to the nested record's writeToParcel.
        dest.writeParcelable(record, flags);
    }

    public static final Creator<PlayStateInfo> CREATOR = new Creator<PlayStateInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PlayStateInfo parseParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 483, new Class[]{Parcel.class}, PlayStateInfo.class);
            if (proxy.isSupported) {
                return (PlayStateInfo) proxy.result;
            }
            return new PlayStateInfo(source);
        }

        public PlayStateInfo[] createArray(int size) {
            // Returns size null slots; a negative size throws NegativeArraySizeException.
            return new PlayStateInfo[size];
        }

        @Override
        public PlayStateInfo[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 484, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (PlayStateInfo[]) proxy.result;
            }
            return createArray(size);
        }

        @Override
        public PlayStateInfo createFromParcel(Parcel source) {
            // Object.class is the erased return type of this Creator method, while parseParcel
            // passes PlayStateInfo.class.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 485, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (PlayStateInfo) proxy.result;
            }
            return parseParcel(source);
        }
    };
}
