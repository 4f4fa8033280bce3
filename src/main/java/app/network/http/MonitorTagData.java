/*
 * Describes one monitoring event, with payment fields such as payCode, orderId and payId alongside
 * identifiers such as appId, pkgName and sdkIndex, and converts it to a flat JSONObject for
 * MonitorRequest. The fifteen-argument constructor chains to the fourteen-argument one and then
 * adds errCode. Setters allow fields to be filled or changed after construction, before toJson is
 * called.
 */
package app.network.http;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorTagData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String type;
    private String client;
    private String index;
    private long time;
    private String step;
    private String exception;
    private int payCode;
    private String payType;
    private String orderId;
    private String payId;

    private String appId;

    private String errCode;

    private String pkgName;

    private int sdkIndex;
    private int num;

    /**
     * Sets only type, client, num, appId and pkgName. The other string fields stay null, so toJson
     * omits them, and time, payCode and sdkIndex are written as 0.
     */
    public MonitorTagData(String type, String client, int num, String appId, String pkgName) {
        this.type = type;
        this.client = client;
        this.num = num;
        this.appId = appId;
        this.pkgName = pkgName;
    }

    /**
     * Fills every field except errCode, which stays null and is therefore left out of toJson
     * output.
     */
    public MonitorTagData(String type, String client, String index, long time, String step, String exception, int payCode, String payType, String orderId, String payId, int num, String appId, int sdkIndex, String pkgName) {
        this.type = type;
        this.client = client;
        this.index = index;
        this.time = time;
        this.step = step;
        this.exception = exception;
        this.payCode = payCode;
        this.payType = payType;
        this.orderId = orderId;
        this.payId = payId;
        this.num = num;
        this.appId = appId;
        this.sdkIndex = sdkIndex;
        this.pkgName = pkgName;

    }

    public MonitorTagData(String type, String client, String index, long time, String step, String exception, int payCode, String payType, String orderId, String payId, int num, String appId, int sdkIndex, String pkgName, String errCode) {
        // Delegating keeps the fourteen shared assignments in one place; errCode is the only extra
        // field.
        this(type, client, index, time, step, exception, payCode, payType, orderId, payId, num, appId, sdkIndex, pkgName);
        this.errCode = errCode;
    }

    public int getNum() {
        return num;
    }

    public int getSdkIndex() {
        return sdkIndex;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getErrCode() {
        return errCode;
    }

    public JSONObject toJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 883, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Every field is written under a key of the same name. org.json drops string fields that
        // are null, while the numeric fields time, payCode, num and sdkIndex are always present,
        // as 0 when unset.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("client", client);
            jsonObject.put("index", index);
            jsonObject.put("time", time);
            jsonObject.put("step", step);
            jsonObject.put("exception", exception);
            jsonObject.put("payCode", payCode);
            jsonObject.put("payType", payType);
            jsonObject.put("orderId", orderId);
            jsonObject.put("payId", payId);
            jsonObject.put("num", num);
            jsonObject.put("appId", appId);
            jsonObject.put("sdkIndex", sdkIndex);
            jsonObject.put("pkgName", pkgName);
            jsonObject.put("errCode", errCode);
        } catch (JSONException e) {
            // A failed put is logged through Logger.debug, which writes to LogManager even when
            // logcat output is off; the object built so far is still returned.
            Logger.debug("MonitorTagData_toJson_ex:" + Logger.getStackTrace(e));
        }
        return jsonObject;
    }

    public String getException() {
        return exception;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public long getTime() {
        return time;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setSdkIndex(int sdkIndex) {
        this.sdkIndex = sdkIndex;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getClient() {
        return client;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getStep() {
        return step;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getPayCode() {
        return payCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPayId() {
        return payId;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
