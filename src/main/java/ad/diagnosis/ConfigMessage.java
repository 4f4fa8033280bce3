package ad.diagnosis;

import com.xiaomi.ad.common.diagnosis.DiagnosisStep;

/**
 * A diagnosis message of a config request: the step it failed at and, where there was one, the exception.
 */
public class ConfigMessage implements DiagnosisStepProvider {
    private final DiagnosisStep step;
    private final Exception exception;

    /**
     * Instances come only from the create factories.
     */
    private ConfigMessage(DiagnosisStep step, Exception exception) {
        this.step = step;
        this.exception = exception;
    }

    public static ConfigMessage create(DiagnosisStep step) {
        // Without an exception, the field stays null.
        return new ConfigMessage(step, null);
    }

    public static ConfigMessage create(DiagnosisStep step, Exception exception) {
        return new ConfigMessage(step, exception);
    }

    @Override
    public DiagnosisStep getStep() {
        return step;
    }
}
