/*
 * Carries a contact's name, mobile, email, address, city and zip code as strings, and flattens
 * them into an Android Parcel and back. writeToParcel writes the six fields in a fixed order, and
 * CREATOR rebuilds an instance by reading them in that same order through the setters. Every
 * Parcel method first calls PatchProxy.proxy; when the returned result reports isSupported, that
 * result is used and the body below it is skipped.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ContactInfo implements Parcelable {

    /**
     * The Parcel machinery uses this creator: createFromParcel hands off to parse, and newArray
     * hands off to newContactInfoArray.
     */
    public static final Parcelable.Creator<ContactInfo> CREATOR = new Parcelable.Creator() {
        public ContactInfo parse(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 646, new Class[]{Parcel.class}, ContactInfo.class);
            if (proxyResult.isSupported) {
                return (ContactInfo) proxyResult.result;
            }
            // The instance is built with the no-argument default constructor and then filled field
            // by field. The reads must stay in the order writeToParcel writes, because the strings
            // carry no names and a swap would put, say, the email into mobile.
            ContactInfo userInfo = new ContactInfo();
            userInfo.setName(in.readString());
            userInfo.setMobile(in.readString());
            userInfo.setEmail(in.readString());
            userInfo.setAddress(in.readString());
            userInfo.setCity(in.readString());
            userInfo.setZipCode(in.readString());
            return userInfo;
        }


        // Returns an array of the given length with every slot null.
        public ContactInfo[] newContactInfoArray(int size) {
            return new ContactInfo[size];
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public java.lang.Object[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 647, new Class[]{int.class}, java.lang.Object[].class);
            if (proxyResult.isSupported) {
                return (java.lang.Object[]) proxyResult.result;
            }
            return newContactInfoArray(size);
        }


        @Override
        public java.lang.Object createFromParcel(android.os.Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 648, new Class[]{android.os.Parcel.class}, java.lang.Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return parse(in);
        }

    };

    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    private String mobile;
    private String email;
    private String address;
    private String city;
    private String zipCode;


    /**
     * 0 means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Writes the six strings in the exact order parse reads them, so a new field must go at the
     * same position in both places. A null field is written as null and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 645, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(zipCode);
    }
}
