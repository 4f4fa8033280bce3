package ad.diagnosis;

import com.xiaomi.ad.common.diagnosis.DiagnosisStep;

/**
 * A diagnosis message of the mediation SDK's start: the step it belongs to.
 */
public class InitMessage implements DiagnosisStepProvider {
    private final DiagnosisStep step;

    public InitMessage(DiagnosisStep step) {
        // The step is kept as given, with no null check.
        this.step = step;
    }

    @Override
    public DiagnosisStep getStep() {
        return step;
    }
}
