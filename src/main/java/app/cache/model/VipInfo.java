/*
 * Holds VIP level values parsed from one JSONObject: a level, its experience and icon strings, the
 * same set for a next level, a game center URL and a note. All values are read once in the
 * constructor and exposed only through getters, so the object does not change after it is built.
 * toString lists every field.
 */
package app.cache.model;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONObject;

public class VipInfo {
    /**
     * Each level field has a nextLevel counterpart, read from the key of the same name.
     */
    private int level;
    private int levelExp;
    private String levelBigIcon;
    private String levelSmallIconForOn;
    private String levelSmallIconForOff;
    private String levelNickIcon;
    private int nextLevel;
    private int nextLevelExp;
    private String nextLevelBigIcon;
    private String nextLevelSmallIconForOn;
    private String nextLevelSmallIconForOff;
    private String nextLevelNickIcon;
    /**
     * Read from the key gameCenterUrl like the rest; nothing here checks that it is a well-formed
     * URL.
     */
    private String gameCenterUrl;
    private String note;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads each field from the JSON key of the same name. optInt and optString do not throw, so a
     * missing key leaves an int at 0 and a string empty, while a null ob throws
     * NullPointerException at the first read.
     */
    public VipInfo(JSONObject ob) {
        level = ob.optInt("level");
        levelExp = ob.optInt("levelExp");
        levelBigIcon = ob.optString("levelBigIcon");
        levelSmallIconForOn = ob.optString("levelSmallIconForOn");
        levelSmallIconForOff = ob.optString("levelSmallIconForOff");
        levelNickIcon = ob.optString("levelNickIcon");
        nextLevel = ob.optInt("nextLevel");
        nextLevelExp = ob.optInt("nextLevelExp");
        nextLevelBigIcon = ob.optString("nextLevelBigIcon");
        nextLevelSmallIconForOn = ob.optString("nextLevelSmallIconForOn");
        nextLevelSmallIconForOff = ob.optString("nextLevelSmallIconForOff");
        nextLevelNickIcon = ob.optString("nextLevelNickIcon");
        gameCenterUrl = ob.optString("gameCenterUrl");
        note = ob.optString("note");
    }

    /**
     * No setters exist, so changing any value means building a new VipInfo from fresh JSON.
     */
    public String getGameCenterUrl() {
        return gameCenterUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelBigIcon() {
        return levelBigIcon;
    }

    public int getLevelExp() {
        return levelExp;
    }

    public String getLevelNickIcon() {
        return levelNickIcon;
    }

    public String getLevelSmallIconForOff() {
        return levelSmallIconForOff;
    }

    public String getLevelSmallIconForOn() {
        return levelSmallIconForOn;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public String getNextLevelBigIcon() {
        return nextLevelBigIcon;
    }

    public int getNextLevelExp() {
        return nextLevelExp;
    }

    public String getNextLevelNickIcon() {
        return nextLevelNickIcon;
    }

    public String getNextLevelSmallIconForOff() {
        return nextLevelSmallIconForOff;
    }

    public String getNextLevelSmallIconForOn() {
        return nextLevelSmallIconForOn;
    }

    public String getNote() {
        return note;
    }

    /**
     * String fields are wrapped in single quotes and int fields are printed bare, following the
     * order in which the fields are declared.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 649, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "VipInfo{" +
                "level=" + level +
                ", levelExp=" + levelExp +
                ", levelBigIcon='" + levelBigIcon + '\'' +
                ", levelSmallIconForOn='" + levelSmallIconForOn + '\'' +
                ", levelSmallIconForOff='" + levelSmallIconForOff + '\'' +
                ", levelNickIcon='" + levelNickIcon + '\'' +
                ", nextLevel=" + nextLevel +
                ", nextLevelExp=" + nextLevelExp +
                ", nextLevelBigIcon='" + nextLevelBigIcon + '\'' +
                ", nextLevelSmallIconForOn='" + nextLevelSmallIconForOn + '\'' +
                ", nextLevelSmallIconForOff='" + nextLevelSmallIconForOff + '\'' +
                ", nextLevelNickIcon='" + nextLevelNickIcon + '\'' +
                ", gameCenterUrl='" + gameCenterUrl + '\'' +
                ", note='" + note + '\'' +
                '}';
    }
}
