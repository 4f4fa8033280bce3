/*
 * Bid report variant. The constructor rearranges the base fields so the device identifier is sent
 * under the lowercase key imei and the base session and type are dropped, then adds an ext object
 * carrying the package name. toString first turns ext into a JSON string so the whole payload
 * parses as a flat string map before URL encoding.
 */
package sdk.report.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class BidReport extends BaseReport {
	
	public String bidId;

	@SerializedName("imei")
	public String bidImei;

	public String bidCampaign;

	public String bidCreative;

	public String bidPlacement;
	
	public String bidSource;
	
	public BidReport(Context context) {
	    super(context);
		
		setAppId("bid522");
        // bidImei takes the IMEI read by the base constructor. Nulling imei, sessionId and
        // reportType afterwards makes Gson omit the IMEI, sessionId and reportType keys, so only
        // this field's imei key carries the value.
        bidImei = imei;
        
        imei = null;
        sessionId = null;
        setReportType(null);
        
        extInfo = new ExtInfo();
        extInfo.packageName = context.getPackageName();
    }

    public String getBidId() {
		return bidId;
	}

	public String getBidImei() {
		return bidImei;
	}

	public String getBidCampaign() {
		return bidCampaign;
	}

	public String getBidCreative() {
		return bidCreative;
	}

	public String getBidPlacement() {
		return bidPlacement;
	}
	
	public String getBidSource() {
        return bidSource;
    }
	
	public void setBidSource(String bidSource) {
        this.bidSource = bidSource;
    }

	public void setBidId(String bidId) {
		this.bidId = bidId;
	}

	public void setBidImei(String bidImei) {
		this.bidImei = bidImei;
	}

	public void setBidCampaign(String bidCampaign) {
		this.bidCampaign = bidCampaign;
	}

	public void setBidCreative(String bidCreative) {
		this.bidCreative = bidCreative;
	}

	public void setBidPlacement(String bidPlacement) {
		this.bidPlacement = bidPlacement;
	}

    @Override
    public String toString() {

        String json = toJson2();

        // turn the nested ext object into a string so the whole object parses as a string map
        JSONObject jObject = null;
		try {
			jObject = new JSONObject(json);

			JSONObject extObj = jObject.optJSONObject("ext");
			if (extObj != null) {
				jObject.put("ext", extObj.toString());
			} else {
				// With no ext the value is the empty string, which the loop below then skips.
				jObject.put("ext", "");
			}

			json = jObject.toString();
		} catch (Throwable e) {
			
            if(jObject != null) {
                
                jObject.remove("ext");
            }
			e.printStackTrace();
		}

        // ext now arrives as its JSON text and is percent-encoded as one value.
        Map<String, String> params = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());

        StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {

            if (builder.length() > 0)
                builder.append("&");

            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            builder.append(entry.getKey()).append("=");

            try {

                builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (Throwable e) {

                builder.append("");
                e.printStackTrace();
            }
        }

        return builder.toString();
    }
}
