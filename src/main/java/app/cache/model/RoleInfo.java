/*
 * Describes a game role (ids, name, level, realm, chapter) plus extra string pairs, and moves it
 * between forms. It goes to and from an Android Parcel through writeToParcel and the Parcel
 * constructor, to a JSONObject through toJson, and to text through toString. isValid checks the
 * limits a role must meet, using isValidText on each string. Each method with a PatchProxy.proxy
 * call returns the proxy's result instead of running its body whenever that result reports
 * isSupported.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏角色信息
 */
public class RoleInfo implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The Parcel machinery uses this creator: createFromParcel goes through parse to the Parcel
     * constructor, and newArray returns an all-null array of the requested length.
     */
    public static final Parcelable.Creator<RoleInfo> CREATOR = new Parcelable.Creator() {
        public RoleInfo parse(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 636, new Class[]{Parcel.class}, RoleInfo.class);
            if (proxyResult.isSupported) {
                return (RoleInfo) proxyResult.result;
            }
            return new RoleInfo(in);
        }

        public RoleInfo[] newRoleInfoArray(int size) {
            return new RoleInfo[size];
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public java.lang.Object[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 637, new Class[]{int.class}, java.lang.Object[].class);
            if (proxyResult.isSupported) {
                return (java.lang.Object[]) proxyResult.result;
            }
            return newRoleInfoArray(size);
        }


        @Override
        public java.lang.Object createFromParcel(android.os.Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 638, new Class[]{android.os.Parcel.class}, java.lang.Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return parse(in);
        }

    };

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String realmId;
    private String realmName;
    private String chapter;
    /**
     * Extra key/value pairs. The map may be null when set through the full constructor or setExt,
     * but the Parcel constructor always makes it a HashMap.
     */
    private Map<String, String> ext;


    /**
     * Keeps the given ext map itself, so later changes the caller makes to that map show up in
     * this role.
     */
    public RoleInfo(String roleId, String roleName, String roleLevel, String realmId, String realmName, String chapter, Map<String, String> ext) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.realmId = realmId;
        this.realmName = realmName;
        this.chapter = chapter;
        this.ext = ext;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. ext is filled into a fresh
     * HashMap, and the class loader lets readMap resolve the stored values.
     */
    public RoleInfo(Parcel in) {
        roleId = in.readString();
        roleName = in.readString();
        roleLevel = in.readString();
        realmId = in.readString();
        realmName = in.readString();
        chapter = in.readString();
        ext = new HashMap<>();
        in.readMap(ext, getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 632, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "MiRoloInfo{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", realmId='" + realmId + '\'' +
                ", realmName='" + realmName + '\'' +
                ", chapter='" + chapter + '\'' +
                ", ext=" + ext +
                '}';
    }

    /**
     * Writes six strings and then the ext map, and the Parcel constructor depends on this exact
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 631, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(roleLevel);
        dest.writeString(realmId);
        dest.writeString(realmName);
        dest.writeString(chapter);
        dest.writeMap(ext);
    }

    /**
     * Null or empty text passes; other text passes only at 100 characters or fewer, so a
     * 100-character name is valid and a 101-character one is not.
     */
    private boolean isValidText(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 634, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (!TextUtils.isEmpty(text)) {
            return text.length() <= 100;
        }
        return true;
    }

    /**
     * Requires a non-empty roleId, roleName and roleLevel, and at most 10 ext entries whose keys
     * and values all pass isValidText. All six string fields must also pass isValidText, though
     * realmId, realmName and chapter may be empty. For example, an ext map of 11 short entries
     * fails on the size check before any entry is examined.
     */
    public boolean isValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 633, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(roleName) || TextUtils.isEmpty(roleLevel)) {
            return false;
        }
        if (ext != null && !ext.isEmpty()) {
            if (ext.size() > 10) {
                return false;
            }
            for (Map.Entry<String, String> entry : ext.entrySet()) {
                if (!isValidText(entry.getKey()) || !isValidText(entry.getValue())) {
                    return false;
                }
            }
        }
        // Reached only after the required fields proved non-empty and ext passed, so this is the
        // final length check on all six fields.
        return (!isValidText(roleId) || !isValidText(roleName) || !isValidText(roleLevel) || !isValidText(realmId) || !isValidText(realmName) || !isValidText(chapter)) ? false : true;
    }

    /**
     * Builds a flat object of the six fields, with ext nested as its own object under "ext"; a
     * null ext yields an empty nested object. A null field is left out, because JSONObject.put
     * with a null value removes the key.
     */
    public JSONObject toJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 635, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject object = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            object.put("roleId", roleId);
            object.put("roleName", roleName);
            object.put("roleLevel", roleLevel);
            object.put("realmId", realmId);
            object.put("realmName", realmName);
            object.put("chapter", chapter);
            if (ext != null) {
                for (Map.Entry<String, String> e : ext.entrySet()) {
                    jsonObject.put(e.getKey(), e.getValue());
                }
            }
            object.put("ext", jsonObject);
        } catch (JSONException e) {
        }

        return object;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRealmId() {
        return realmId;
    }

    public String getRealmName() {
        return realmName;
    }

    public String getChapter() {
        return chapter;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it alter this role.
     */
    public Map<String, String> getExt() {
        return ext;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }
}
