/*
 * A Parcelable record of one app entry's display data: text fields, an icon URL, a package name,
 * counters, four boolean flags and two free-form strings, with plain getters and setters.
 * writeToParcel flattens the fields into a Parcel, and the Parcel constructor reads them back in
 * the same order. CREATOR is how the Parcelable framework rebuilds instances and arrays.
 * writeToParcel and the CREATOR methods first call PatchProxy, and they use its result instead of
 * their own logic only when isSupported is set.
 */
package app.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class AppInfo2 implements Parcelable {
	/**
	 * Passed to each PatchProxy.proxy call in this class; its value decides nothing here directly,
	 * only the proxy result's isSupported flag is checked.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private boolean checked;
	private int count;
	private long timestamp;
	private String title;
	private String subtitle;
	private boolean clickable;
	private boolean selected;
	private int priority;
	private String iconUrl;
	private String description;
	private String packageName;
	/**
	 * Reads fields in exactly the order writeToParcel writes them: int, long, five strings, two
	 * ints, four bytes, two strings. Any reordering on one side without the other shifts every
	 * later value, so for example a string would be read where an int was written.
	 */
	public AppInfo2(Parcel parcel) {
		type = parcel.readInt();
		timestamp = parcel.readLong();
		title = parcel.readString();
		subtitle = parcel.readString();
		iconUrl = parcel.readString();
		packageName = parcel.readString();
		description = parcel.readString();
		count = parcel.readInt();
		priority = parcel.readInt();
		// Booleans arrive as single bytes; any nonzero byte means true, matching the 1 or 0 that
		// writeToParcel writes.
		enabled = parcel.readByte() != 0;
		clickable = parcel.readByte() != 0;
		checked = parcel.readByte() != 0;
		selected = parcel.readByte() != 0;
		// Both trailing strings are read as written, so note ends up null if null was written, not
		// the "" from its field initializer.
		extra = parcel.readString();
		note = parcel.readString();
	}


	/**
	 * A raw Creator, so createFromParcel and newArray return Object types and delegate to the
	 * typed createItem and createArray helpers.
	 */
	public static final Parcelable.Creator<AppInfo2> CREATOR = new Parcelable.Creator() {
		public static ChangeQuickRedirect changeQuickRedirect;

		public AppInfo2 createItem(Parcel parcel) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 340, new Class[]{Parcel.class}, AppInfo2.class);
			if (proxy.isSupported) {
				return (AppInfo2) proxy.result;
			}
			// Only reached when the proxy did not handle the call; builds the object through the
			// Parcel constructor.
			return new AppInfo2(parcel);
		}

		public AppInfo2[] createArray(int size) {
			// Array elements start as null; the framework fills them.
			return new AppInfo2[size];
		}

		@Override
		public Object createFromParcel(Parcel parcel) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 342, new Class[]{Parcel.class}, Object.class);
			if (proxy.isSupported) {
				return proxy.result;
			}
			// Goes through createItem, so one unmarshal passes two proxy checks, first 342 here
			// and then 340 inside createItem.
			return createItem(parcel);
		}

		@Override
		public Object[] newArray(int size) {
			// The int size is boxed so it fits the proxy's Object[] argument list; Integer.TYPE
			// records that it was a primitive.
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 341, new Class[]{Integer.TYPE}, Object[].class);
			if (proxy.isSupported) {
				return (Object[]) proxy.result;
			}
			return createArray(size);
		}
	};


	private boolean enabled;
	private String extra;
	private String note = "";
	private int type;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setDescription(String value) {
		description = value;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setExtra(String value) {
		extra = value;
	}

	public String getDescription() {
		return description;
	}

	public void setNote(String value) {
		note = value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getExtra() {
		return extra;
	}

	public String getNote() {
		return note;
	}

	public int getType() {
		return type;
	}

	public void setType(int value) {
		type = value;
	}

	public void setPriority(int value) {
		priority = value;
	}

	public void setTimestamp(long value) {
		timestamp = value;
	}

	public void setTitle(String value) {
		title = value;
	}

	@Override
	public int describeContents() {
		// Zero means the flattened data carries no file descriptors.
		return 0;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public int getCount() {
		return count;
	}

	public int getPriority() {
		return priority;
	}

	public boolean isClickable() {
		return clickable;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setCount(int value) {
		count = value;
	}

	public void setSubtitle(String value) {
		subtitle = value;
	}

	public void setClickable(boolean value) {
		clickable = value;
	}

	public String getTitle() {
		return title;
	}

	public void setIconUrl(String value) {
		iconUrl = value;
	}

	public void setChecked(boolean value) {
		checked = value;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setPackageName(String value) {
		packageName = value;
	}

	public void setSelected(boolean value) {
		selected = value;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// When the proxy reports the call handled, nothing at all is written to the parcel.
		if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 339, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		parcel.writeInt(type);
		parcel.writeLong(timestamp);
		parcel.writeString(title);
		parcel.writeString(subtitle);
		parcel.writeString(iconUrl);
		parcel.writeString(packageName);
		parcel.writeString(description);
		parcel.writeInt(count);
		parcel.writeInt(priority);
		// Each flag takes one byte, 1 for true and 0 for false, as the constructor expects.
		parcel.writeByte(this.enabled ? (byte) 1 : 0);
		parcel.writeByte(this.clickable ? (byte) 1 : 0);
		parcel.writeByte(this.checked ? (byte) 1 : 0);
		parcel.writeByte(this.selected ? (byte) 1 : 0);
		parcel.writeString(this.extra);
		parcel.writeString(this.note);
	}


}
