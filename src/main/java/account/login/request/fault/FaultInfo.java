package account.login.request.fault;

import org.json.JSONObject;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

/** Fault-notice answer: code 0 means a notice to show. */
public class FaultInfo extends SdkInitResult.CrashNotice {
    private final int code;

    public FaultInfo(JSONObject json) {
        super(json);
        // -1 when the answer has no code, so a missing code never reads as a notice.
        code = json.optInt("code", -1);
    }

    public int getCode() {
        return code;
    }
}
