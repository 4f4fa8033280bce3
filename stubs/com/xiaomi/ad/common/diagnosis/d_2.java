// Stand-in for the ad-mediation library's diagnosis store: diagnosis is off, so every message is dropped and nothing
// is kept.
package com.xiaomi.ad.common.diagnosis;

import android.content.Context;

import ad.diagnosis.ConfigMessage;
import ad.diagnosis.DiagnosisResult;
import ad.diagnosis.InitMessage;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 b() {
        return INSTANCE;
    }

    public void e(Context context, boolean debug) {
    }

    public void f(InitMessage message) {
    }

    public void i(ConfigMessage message) {
    }

    public void j(String source) {
    }

    public void k(String source, DiagnosisResult result) {
    }

    public void m() {
    }

    public void n(ConfigMessage message) {
    }

    public void p() {
    }

    public void q(ConfigMessage message) {
    }

    public void r() {
    }

    /** Whether diagnosis is on: never in this stand-in. */
    public boolean s() {
        return false;
    }
}
