/*
 * Carries one purchase request, with its order id, product code, count, user info, amount,
 * optional extras bundle and purchase name, and moves it across a Parcel. writeToParcel and the
 * creator's readFromParcel must use the same field order. Both decide whether the trailing
 * purchase name is present from the version field. Version is written first, so the reader already
 * knows it when it reaches that point. The parcel methods, toString and hasCpOrderId first ask the
 * patch proxy; when it reports support they return its result instead of running their own body.
 */
package app.cache.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class BuyInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int amount = 0;
    private Bundle extras;
    private int count;
    private String cpOrderId;
    private String productCode;
    private String purchaseName;
    private String cpUserInfo;
    /**
     * Defaults to 1, so a freshly built instance does write purchaseName; setting it to 0 or below
     * makes both writer and reader skip that field.
     */
    private int version = 1;
    /**
     * Raw Creator, so createFromParcel and newArray return Object and Object[], while the typed
     * work sits in readFromParcel and createArray.
     */
    public static final Parcelable.Creator<BuyInfo> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BuyInfo[] createArray(int size) {
            return new BuyInfo[size];
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 614, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : readFromParcel(source);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 613, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : createArray(i);
        }

        public BuyInfo readFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 612, new Class[]{Parcel.class}, BuyInfo.class);
            if (proxy.isSupported) {
                return (BuyInfo) proxy.result;
            }
            // Fields are read in exactly the order writeToParcel wrote them; swapping two reads of
            // one type silently fills the wrong fields, and a type mismatch misreads the rest of
            // the parcel.
            BuyInfo buyInfo = new BuyInfo();
            buyInfo.setVersion(source.readInt());
            buyInfo.setCpOrderId(source.readString());
            buyInfo.setProductCode(source.readString());
            buyInfo.setCount(source.readInt());
            buyInfo.setCpUserInfo(source.readString());
            buyInfo.setAmount(source.readInt());
            buyInfo.setExtras(source.readBundle());
            // Tests the version just read from the parcel, not the default: a parcel written with
            // version 0 holds seven values, so purchaseName is not read and stays null.
            if (BuyInfo.getVersion(buyInfo) > 0) {
                buyInfo.setPurchaseName(source.readString());
                return buyInfo;
            }
            return buyInfo;
        }
    };

    /**
     * Static accessor the creator uses on the object it is filling; returns the same value as the
     * instance getVersion().
     */
    public static int getVersion(BuyInfo buyInfo) {
        return buyInfo.version;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setPurchaseName(String purchaseName) {
        this.purchaseName = purchaseName;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getAmount() {
        return this.amount;
    }

    public int getCount() {
        return this.count;
    }

    public String getCpOrderId() {
        return this.cpOrderId;
    }

    public String getCpUserInfo() {
        return this.cpUserInfo;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 611, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // extras is left out of this text; only the version and six other fields appear.
        return "MiBuyInfo{miBuyInfoVersion=" + this.version + ", cpOrderId='" + this.cpOrderId + "', productCode='" + this.productCode + "', count=" + this.count + ", cpUserInfo='" + this.cpUserInfo + "', amount=" + this.amount + ", purchaseName='" + this.purchaseName + "'}";
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public int getVersion() {
        return this.version;
    }

    public String getProductCode() {
        return this.productCode;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 610, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This sequence is the wire format shared with readFromParcel: version first so the reader
        // can decide on purchaseName, then order id, product code, count, user info, amount and
        // extras.
        parcel.writeInt(this.version);
        parcel.writeString(this.cpOrderId);
        parcel.writeString(this.productCode);
        parcel.writeInt(this.count);
        parcel.writeString(this.cpUserInfo);
        parcel.writeInt(this.amount);
        parcel.writeBundle(this.extras);
        // Mirrors the reader's check; with the default version 1 the parcel carries eight values,
        // the last being purchaseName.
        if (this.version > 0) {
            parcel.writeString(this.purchaseName);
        }
    }

    public String getPurchaseName() {
        return this.purchaseName;
    }

    public boolean hasCpOrderId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 609, new Class[0], Boolean.TYPE);
        // False when cpOrderId is null or the empty string, since TextUtils.isEmpty treats both as
        // empty.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !TextUtils.isEmpty(this.cpOrderId);
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
