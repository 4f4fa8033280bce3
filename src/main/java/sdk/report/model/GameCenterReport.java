/*
 * Game center report that adds player, package and session fields to the base report and sets two
 * key parts and a creation timestamp at construction. The key parts come from XorCipher using the
 * DbHelper key, the appSign field and the report type name. They are computed only once, so later
 * calls to setAppSign or setReportType leave gameKeyA and gameKeyB unchanged unless they are
 * replaced through their own setters. Serialization and submission are inherited from BaseReport.
 */
package sdk.report.model;

import android.content.Context;

import sdk.report.DbHelper;
import app.util.base.XorCipher;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class GameCenterReport extends BaseReport {

    public String userId;

    public String packageVersion;

    public String appSign;

    public String deviceModel;

    public String gameToken;
    
    public String sessionKey;
    
    public String gameKeyA;

    public String gameKeyB;

    /**
     * Set once in the constructor; setTimestamp overwrites it.
     */
    public String timestamp;
    
    public String gameTime;
    
    @SerializedName("cv")
    public String cacheVersion;

    public String region;
    
    public String language;
    
    public String extra;
    
    @SerializedName("adId")
    public String adId;
    
    public String sceneId;
    
    public GameCenterReport(Context context) {
        super(context);

        // Fixed report identity; a later setAppId call changes the appId key in the output.
        setAppId("game_center");

        // derive the two key parts from the shared key, the app signature and the report type
        String gameKeys[] = XorCipher.buildTokenParts(DbHelper.getInstance().key, appSign, getType().toString());

        setGameKeyA(gameKeys[0]);
        setGameKeyB(gameKeys[1]);

        // Milliseconds since the epoch at construction, stored as decimal text.
        setTimestamp("" + Calendar.getInstance().getTimeInMillis());
    }

    public String getGameToken() {
        return gameToken;
    }

    public void setCacheVersion(String cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setGameToken(String gameToken) {
        this.gameToken = gameToken;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setGameTime(String gameTime) {
        this.gameTime = gameTime;
    }

    public void setGameKeyA(String gameKeyA) {
        this.gameKeyA = gameKeyA;
    }

    public void setGameKeyB(String gameKeyB) {
        this.gameKeyB = gameKeyB;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getGameKeyA() {
        return gameKeyA;
    }

    public String getGameKeyB() {
        return gameKeyB;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getExtra() {
        return extra;
    }

    public String getCacheVersion() {
        return cacheVersion;
    }

    public String getAdId() {
        return adId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Returns the same gameToken field as getGameToken.
     */
    public String getGameToken2() {
        return gameToken;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public String getAppSign() {
        return appSign;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }
}
