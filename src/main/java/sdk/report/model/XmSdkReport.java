/*
 * SDK report variant whose constructor adds an ext object with the creation time and package name.
 * setSdkKey stores the key and also derives sdkSession and sdkNonce from an MD5 hex of imei and
 * the key, so it must run after imei has its final value. toString flattens ext to a JSON string,
 * parses a flat string map and joins only nonempty values with &.
 */
package sdk.report.model;

import android.content.Context;
import android.text.TextUtils;

import app.util.base.Md5Utils;
import app.util.base.RandomUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class XmSdkReport extends BaseReport {

	public String sdkSeq;
	
	@SerializedName("time")
	public String requestTime;
	
	public String sdkVer;
	
	public String sdkNonce;
	
	public String sdkKey;
	
	public String sdkAuth;
	
	public String sdkSession;
	
	public String sdkTime;
	
	public String sdkSignature;
	
	public String sdkCode;

	public XmSdkReport(Context context) {
	    super(context);
        
        setAppId("xmsdk");
        
        extInfo = new ExtInfo();
        // Millisecond creation time as decimal text, sent inside ext.
        extInfo.timestamp = "" + System.currentTimeMillis();
        extInfo.packageName = context.getPackageName();
    }

    public void setSdkTime(String sdkTime) {
		this.sdkTime = sdkTime;
	}

	public void setSdkSeq(String sdkSeq) {
		this.sdkSeq = sdkSeq;
	}

	public void setSdkAuth(String sdkAuth) {
		this.sdkAuth = sdkAuth;
	}
	
	public void setSdkCode(String sdkCode) {
        this.sdkCode = sdkCode;
    }
	
	public void setSdkSession(String sdkSession) {
        this.sdkSession = sdkSession;
    }

	
	public void setSdkNonce(String sdkNonce) {
		this.sdkNonce = sdkNonce;
	}

	public void setSdkVer(String sdkVer) {
		this.sdkVer = sdkVer;
	}
	
	public void setSdkSignature(String sdkSignature) {
		this.sdkSignature = sdkSignature;
	}
	
	public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }
	
	public String getSdkKey() {
		return sdkKey;
	}

	public String getSdkTime() {
		return sdkTime;
	}

	public String getSdkSeq() {
		return sdkSeq;
	}

	public String getSdkAuth() {
		return sdkAuth;
	}
	
	public String getSdkCode() {
        return sdkCode;
    }
	
	public String getSdkSession() {
        return sdkSession;
    }

	public String getSdkNonce() {
		return sdkNonce;
	}

	public String getSdkVer() {
		return sdkVer;
	}
	
	public String getSdkSignature() {
		return sdkSignature;
	}
	
	public String getRequestTime() {
        return requestTime;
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
				jObject.put("ext", "");
			}

			json = jObject.toString();
		} catch (Throwable e) {
			
            if(jObject != null) {
                
                jObject.remove("ext");
            }
			e.printStackTrace();
		}
        Map<String, String> params = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());

        StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {

            // The separator is added only before a pair that will actually be written. For
            // example, a:1, b:empty and c:x y give a=1&c=x+y.
            if ((builder.length() > 0) && (!TextUtils.isEmpty(entry.getValue()))) {
                builder.append("&");
            }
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

	/**
	 * sdkKey is itself a serialized field, so it is sent along with the session and nonce derived
	 * from it.
	 */
	public void setSdkKey(String sdkKey) {
		this.sdkKey = sdkKey;

        // The key signs with imei as it stands now.
        String signKey = imei + "_" + sdkKey;
        String signHex = Md5Utils.md5Hex(signKey.getBytes());

        // take a random slice of the hash and keep its offset and length as "offset.length"
        int signPos = RandomUtils.randomInt(20);
        int signLen = RandomUtils.randomInt(signHex.length() - signPos);

        // For example, signPos 5 and signLen 12 give hex characters 5 through 16 and the nonce
        // text 5.12. A length of 0 yields an empty session, which toString leaves out.
        String signStr = signHex.substring(signPos, signPos + signLen);
        String signRid = signPos + "." + signLen;
        
        setSdkSession(signStr);
        setSdkNonce(signRid);
	}
}
