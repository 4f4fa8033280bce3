// Stand-in for the game-center SDK's report-library report type.
package com.xiaomi.gamecenter.reportsdk;

public enum ReportType {
    STATISTICS,
    LOGIN,
    PAY,
    UPDATE
}
