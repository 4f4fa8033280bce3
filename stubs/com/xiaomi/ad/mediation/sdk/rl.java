// Stand-in for the ad-mediation SDK's internal event recorder: records nothing.
package com.xiaomi.ad.mediation.sdk;

import java.util.Map;

public class rl {
    public static void a(String event, Map params) {
    }
}
