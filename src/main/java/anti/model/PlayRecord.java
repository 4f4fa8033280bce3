/*
 * Carries one play record as a Parcelable: a title, an int kind, six long time values, a forbidden
 * flag and an int level. Getters and setters read and write the fields with no checks.
 * writeToParcel and the Parcel constructor must keep the same field order. CREATOR rebuilds
 * records through that constructor after PatchProxy gets a chance to supply its own.
 */
package anti.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class PlayRecord implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private int kind;
    /**
     * This class stores the long values as given and does no arithmetic on them, so their units
     * follow whatever callers set.
     */
    private long startTime;
    private long duration;
    private long limitTime;
    private long restTime;
    private long extraTime;
    private boolean forbidden;
    private int level;
    private long timestamp;

    /**
     * Leaves every field at its default: null title, zero numbers and forbidden false.
     */
    public PlayRecord() {
    }

    /**
     * Sets only the title; the other fields keep their defaults.
     */
    public PlayRecord(String title) {
        this.title = title;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int describeContents() {
        return 0;
    }


    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public int getLevel() {
        return level;
    }

    public long getStartTime() {
        return startTime;
    }


    /**
     * Reads in the exact order writeToParcel writes: kind, title, five longs from startTime to
     * extraTime, the flag byte, level, then timestamp. Reordering either side shifts every later
     * value.
     */
    public PlayRecord(Parcel in) {
        kind = in.readInt();
        title = in.readString();
        startTime = in.readLong();
        duration = in.readLong();
        limitTime = in.readLong();
        restTime = in.readLong();
        extraTime = in.readLong();
        // The flag travels as one byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        forbidden = in.readByte() != 0;
        level = in.readInt();
        timestamp = in.readLong();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }

    public long getRestTime() {
        return restTime;
    }

    public void setExtraTime(long extraTime) {
        this.extraTime = extraTime;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A supported PatchProxy result ends the call before any field is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 486, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(kind);
        dest.writeString(title);
        dest.writeLong(startTime);
        dest.writeLong(duration);
        dest.writeLong(limitTime);
        dest.writeLong(restTime);
        dest.writeLong(extraTime);
        dest.writeByte((byte) (forbidden ? 1 : 0));
        dest.writeInt(level);
        dest.writeLong(timestamp);
    }

    public long getExtraTime() {
        return extraTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Rebuilds records for the Parcelable framework. createFromParcel goes through parseParcel,
     * and newArray goes through createArray, each first offered to PatchProxy.
     */
    public static final Creator<PlayRecord> CREATOR = new Creator<PlayRecord>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PlayRecord parseParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 487, new Class[]{Parcel.class}, PlayRecord.class);
            if (proxy.isSupported) {
                return (PlayRecord) proxy.result;
            }
            return new PlayRecord(source);
        }

        public PlayRecord[] createArray(int size) {
            // Returns size null slots; a negative size throws NegativeArraySizeException.
            return new PlayRecord[size];
        }

        @Override
        public PlayRecord[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 488, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (PlayRecord[]) proxy.result;
            }
            return createArray(size);
        }

        @Override
        public PlayRecord createFromParcel(Parcel source) {
            // Object.class is passed as the return type, the erased type of this Creator method,
            // while parseParcel passes PlayRecord.class.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 489, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (PlayRecord) proxy.result;
            }
            return parseParcel(source);
        }
    };
}
