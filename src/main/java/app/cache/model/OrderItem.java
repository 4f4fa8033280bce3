/*
 * Holds one order line, a product id and name with a quantity, that can be sent through a Parcel
 * and checked with isValid. The parcel format is id, name, quantity. writeToParcel writes it
 * through the getters and the creator reads it back in the same order into a new instance. Each
 * parcel method and isValid first let the patch proxy take over the call when it reports support.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class OrderItem implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int quantity;
    private String productId;
    private String productName;
    /**
     * Anonymous creator: createFromParcel returns readFromParcel's result and newArray returns
     * createArray's array, unless the patch proxy supplies its own.
     */
    public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OrderItem[] createArray(int size) {
            return new OrderItem[size];
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 619, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : readFromParcel(source);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 618, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : createArray(i);
        }

        public OrderItem readFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 617, new Class[]{Parcel.class}, OrderItem.class);
            if (proxy.isSupported) {
                return (OrderItem) proxy.result;
            }
            // Reads two strings then an int, matching writeToParcel; changing the order on one
            // side only breaks every parcel written by the other.
            OrderItem item = new OrderItem();
            item.setProductId(source.readString());
            item.setProductName(source.readString());
            item.setQuantity(source.readInt());
            return item;
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public boolean isValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 615, new Class[0], Boolean.TYPE);
        // Valid only when name and id are neither null nor empty and quantity lies in 1..9999. For
        // example, quantity 0 or 10000 gives false, and so does quantity 5 with an empty name.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !TextUtils.isEmpty(this.productName) && !TextUtils.isEmpty(this.productId) && this.quantity > 0 && this.quantity <= 9999;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 616, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(getProductId());
        parcel.writeString(getProductName());
        parcel.writeInt(getQuantity());
    }
}
