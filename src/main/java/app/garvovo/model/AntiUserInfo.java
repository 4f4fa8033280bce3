/*
 * Carries one user's id, name and token plus adult and pending flags and a raw extra string, which
 * AntiPolicyChecker reads to decide whether restrictions apply.
 */
package app.garvovo.model;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public class AntiUserInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String id;
    private String name;
    private String token;
    private boolean adult;
    private boolean pending;
    private String extraInfo;

    public AntiUserInfo() {
    }

    /**
     * Adult and pending stay false until they are set.
     */
    public AntiUserInfo(String uid, String name,String token) {
        this.id = uid;
        this.name = name;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setExtraInfo(String json) {
        this.extraInfo = json;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public String getName() {
        return name;
    }

    /**
     * Setting the adult verdict also clears pending, so a later isPending() returns false until
     * setPending(true) is called again.
     */
    public void setAdult(boolean adult) {
        this.adult = adult;
        this.pending = false;
    }

    public String getToken() {
        return token;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isAdult() {
        return adult;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
