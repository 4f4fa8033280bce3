// Stand-in for the ad-mediation library's diagnosis steps: the two that the request base names.
package com.xiaomi.ad.common.diagnosis;

public enum DiagnosisStep {
    KEY_EXCEPTION_WHEN_CONNECT,
    KEY_FAIL_WHEN_SERVER_RESPONSE_IS_NULL
}
