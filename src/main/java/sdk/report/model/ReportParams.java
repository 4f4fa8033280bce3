/*
 * Plain holder of five string fields describing one parameter, with no behavior.
 */
package sdk.report.model;

public class ReportParams {

    public String paramKey;
    public String paramValue;
    public String paramType;
    public String paramScope;
    public String paramExtra;
}
