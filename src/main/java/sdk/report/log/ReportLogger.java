/*
 * Logging contract with info and error levels, plus close to release the logger.
 */
package sdk.report.log;

public interface ReportLogger {

    public void logInfo(String tag, String message);
    
    public void logError(String tag, String message, Throwable t);
    
    public void close();
    
}
