/*
 * Static facade that sends mediation diagnosis calls (init, message writes, clears, ad-load
 * records and an enabled check) to the object returned by d_2.b(). Each d_2.b() call sits in its
 * own try/catch, so an Exception never reaches the caller. The void methods log it under TAG with
 * a message naming the step, and isDiagnosisEnabled returns false instead. writeConfigMessage and
 * clearConfigMessages choose between the appId and ad config methods by matching source against
 * two fixed server names.
 */
package ad.diagnosis;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

public class MediationDiagnosis {
    private static final String TAG = "Mediation-Diagnosis";

    /**
     * Catches Exception only, so an Error thrown by the call still propagates to the caller.
     */
    public static void clearAppIdMessages() {
        try {
            com.xiaomi.ad.common.diagnosis.d_2.b().m();
        } catch (Exception e) {
            MLog.e(TAG, "Diagnosis clear appId config messages exception ", e);
        }
    }

    /**
     * The context and isDebug are passed through unchanged; a failure here is only logged, and the
     * other methods still make their own calls afterwards.
     */
    public static void initDiagnosis(Context context, boolean isDebug) {
        try {
            com.xiaomi.ad.common.diagnosis.d_2.b().e(context, isDebug);
        } catch (Exception e) {
            MLog.e(TAG, "Diagnosis init exception ", e);
        }
    }

    public static void writeInitMessage(InitMessage msg) {
        try {
            com.xiaomi.ad.common.diagnosis.d_2.b().f(msg);
        } catch (Exception e) {
            MLog.e(TAG, "Diagnosis write init message exception ", e);
        }
    }

    public static void writeAppIdConfigMessage(ConfigMessage msg) {
        try {
            com.xiaomi.ad.common.diagnosis.d_2.b().i(msg);
        } catch (Exception e) {
            MLog.e(TAG, "Diagnosis write appId config message exception ", e);
        }
    }

    // Clears the stored messages of the config server named by source.
    public static void clearConfigMessages(String source) {
        // TextUtils.equals handles null, so a null source, or any name other than these two,
        // matches no branch and nothing is cleared.
        if (TextUtils.equals(source, "UpidToAppidServer")) {
            clearAppIdMessages();
        } else if (TextUtils.equals(source, "MediationConfigServer")) {
            clearAdConfigMessages();
        }
    }

    /**
     * The source and result are passed on as given, with no null check made here.
     */
    public static void recordAdLoadMessage(String source, DiagnosisResult result) {
        try {
            com.xiaomi.ad.common.diagnosis.d_2.b().k(source, result);
        } catch (Exception e) {
            MLog.e(TAG, "Diagnosis record ad load message exception ", e);
        }
    }

    // Writes the message to the store of the config server named by source.
    public static void writeConfigMessage(String source, ConfigMessage msg) {
        // Matching works as in clearConfigMessages: any other source, including null, drops the
        // message without writing or logging anything.
        if (TextUtils.equals(source, "UpidToAppidServer")) {
            writeAppIdConfigMessage(msg);
        } else if (TextUtils.equals(source, "MediationConfigServer")) {
            writeAdConfigMessage(msg);
        }
    }

    public static void clearAdConfigMessages() {
        try {
            com.xiaomi.ad.common.diagnosis.d_2.b().p();
        } catch (Exception e) {
            MLog.e(TAG, "Diagnosis clear ad config messages exception ", e);
        }
    }

    public static void writeAdConfigMessage(ConfigMessage msg) {
        try {
            com.xiaomi.ad.common.diagnosis.d_2.b().n(msg);
        } catch (Exception e) {
            MLog.e(TAG, "Diagnosis write ad config message exception ", e);
        }
    }

    public static void clearAdLoadMessages(String source) {
        try {
            com.xiaomi.ad.common.diagnosis.d_2.b().j(source);
        } catch (Exception e) {
            MLog.e(TAG, "Diagnosis clear ad load message exception ", e);
        }
    }

    public static void recordAdStartLoad() {
        try {
            com.xiaomi.ad.common.diagnosis.d_2.b().r();
        } catch (Exception e) {
            MLog.e(TAG, "Diagnosis record ad start load exception ", e);
        }
    }

    public static void writeSdkInitMessage(ConfigMessage msg) {
        try {
            com.xiaomi.ad.common.diagnosis.d_2.b().q(msg);
        } catch (Exception e) {
            MLog.e(TAG, "Diagnosis write sdk init message exception ", e);
        }
    }

    /**
     * Any Exception from the lookup or the check yields false, so callers can gate diagnosis work
     * on this without their own try/catch.
     */
    public static boolean isDiagnosisEnabled() {
        try {
            return com.xiaomi.ad.common.diagnosis.d_2.b().s();
        } catch (Exception e) {
            return false;
        }
    }
}
