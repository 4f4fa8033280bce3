/*
 * Supplies a single DiagnosisStep through one method for implementing classes.
 */
package ad.diagnosis;

import com.xiaomi.ad.common.diagnosis.DiagnosisStep;

public interface DiagnosisStepProvider {
    DiagnosisStep getStep();
}
