package sdk.report;

import app.db.query.ParamProvider;

/**
 * Device values for reports, asked of the provider each time so later changes are seen.
 */
public class ReportInfo {
    public ParamProvider provider;

    public ReportInfo(ParamProvider provider) {
        this.provider = provider;
    }

    /**
     * Null without a provider; otherwise whatever the provider answers for this key.
     */
    public String get(String key) {
        return provider == null ? null : provider.getParam(key);
    }
}
