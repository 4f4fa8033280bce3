// Stand-in for the SDK log library's upload status.
package com.xiaomi.gamecenter.sdk.log;

public enum NetworkSuccessStatus {
    OK,
    IO_ERROR
}
