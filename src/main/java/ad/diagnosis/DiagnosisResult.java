/*
 * Holds one diagnosis outcome: the step it belongs to, plus an optional error and message.
 * Instances come only from the two static factories, which set fields directly and never change
 * them afterwards. Each factory first asks PatchProxy whether a hot-fix patch handles the call. If
 * the patch result is supported it is returned as is, and the normal body is skipped.
 */
package ad.diagnosis;

import com.xiaomi.ad.common.diagnosis.DiagnosisStep;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * DiagnosisResult 存储诊断结果数据，实现步骤信息提供的接口
 */
public class DiagnosisResult implements DiagnosisStepProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DiagnosisStep step;
    private MMAdError error;
    private String message;

    /**
     * Builds a result with only the step set, so getError and getMessage return null for it;
     * callers must handle that.
     */
    public static DiagnosisResult ofStep(DiagnosisStep diagnosisStep) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{diagnosisStep}, null, changeQuickRedirect, true, 9, new Class[]{DiagnosisStep.class}, DiagnosisResult.class);
        if (proxyResult.isSupported) {
            return (DiagnosisResult) proxyResult.result;
        }
        DiagnosisResult diagnosisResult = new DiagnosisResult();
        diagnosisResult.step = diagnosisStep;
        return diagnosisResult;
    }

    /**
     * No argument is checked, so a null step, error or message is stored and later returned
     * unchanged.
     */
    public static DiagnosisResult of(DiagnosisStep diagnosisStep, MMAdError adError, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{diagnosisStep, adError, message}, null, changeQuickRedirect, true, 10, new Class[]{DiagnosisStep.class, MMAdError.class, String.class}, DiagnosisResult.class);
        if (proxyResult.isSupported) {
            return (DiagnosisResult) proxyResult.result;
        }
        DiagnosisResult diagnosisResult = new DiagnosisResult();
        diagnosisResult.step = diagnosisStep;
        diagnosisResult.error = adError;
        diagnosisResult.message = message;
        return diagnosisResult;
    }

    /**
     * Satisfies DiagnosisStepProvider by returning the step given to whichever factory built this
     * instance.
     */
    @Override
    public DiagnosisStep getStep() {
        return this.step;
    }

    public MMAdError getError() {
        return this.error;
    }

    public String getMessage() {
        return this.message;
    }
}
