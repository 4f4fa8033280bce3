/*
 * Base report tagged with a fixed appId that adds nine client description fields, each with a
 * getter and a setter. The fields are public and unannotated, so Gson serializes them under their
 * own names in toJson2 and toString. Any field left unset stays null and is omitted.
 */
package sdk.report.model;

import android.content.Context;

public class XmClientReport extends BaseReport {

    public String clientOs;

    public String clientChannel;

    public String clientLocale;

    public String clientBrand;

    public String clientModel;
    
    public String clientName;

    public String clientNetwork;

    public String clientToken;

    public String clientVersion;

    /**
     * Only appId changes here. The client fields all start null until their setters are called,
     * and the base constructor's device and session values are kept.
     */
    public XmClientReport(Context context) {
        super(context);

        setAppId("xm_client");
    }

    public void setClientOs(String clientOs) {
        this.clientOs = clientOs;
    }

    public void setClientLocale(String clientLocale) {
        this.clientLocale = clientLocale;
    }

    public void setClientBrand(String clientBrand) {
        this.clientBrand = clientBrand;
    }

    public void setClientModel(String clientModel) {
        this.clientModel = clientModel;
    }

    public void setClientNetwork(String clientNetwork) {
        this.clientNetwork = clientNetwork;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientChannel() {
        return clientChannel;
    }

    public String getClientOs() {
        return clientOs;
    }

    public String getClientLocale() {
        return clientLocale;
    }

    public String getClientBrand() {
        return clientBrand;
    }

    public String getClientModel() {
        return clientModel;
    }

    public String getClientNetwork() {
        return clientNetwork;
    }

    public String getClientToken() {
        return clientToken;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientChannel(String clientChannel) {
        this.clientChannel = clientChannel;
    }
}
