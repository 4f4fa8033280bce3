/*
 * Describes a product by its code, unit price and description, as a Parcelable with a validity
 * check. writeToParcel writes code, price and description in that order, and the creator reads
 * them back the same way into a new instance. The patch proxy may supply the result of any of
 * these methods instead.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class Product implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String description;
    private String productCode;
    /**
     * An int that defaults to 0, which isValid rejects until a positive price is set.
     */
    private int unitPrice;
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Product[] createArray(int size) {
            return new Product[size];
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 624, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : readFromParcel(source);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 623, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : createArray(i);
        }

        public Product readFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 622, new Class[]{Parcel.class}, Product.class);
            if (proxy.isSupported) {
                return (Product) proxy.result;
            }
            // Reads string, int, string to mirror writeToParcel; the two sides must change
            // together, or the price would be read from a string slot.
            Product product = new Product();
            product.setProductCode(source.readString());
            product.setUnitPrice(source.readInt());
            product.setDescription(source.readString());
            return product;
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public String getDescription() {
        return this.description;
    }

    public int getUnitPrice() {
        return this.unitPrice;
    }

    public boolean isValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 620, new Class[0], Boolean.TYPE);
        // description is not checked: valid means a non-empty productCode and a unitPrice from 1
        // to 20000 inclusive, so 0, a negative price or 20001 all fail.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !TextUtils.isEmpty(this.productCode) && this.unitPrice > 0 && this.unitPrice <= 20000;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 621, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(getProductCode());
        parcel.writeInt(getUnitPrice());
        parcel.writeString(getDescription());
    }
}
