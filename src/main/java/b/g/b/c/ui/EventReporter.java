/*
 * Declares callbacks for reporting named events, errors and warnings, each with or without an int
 * code.
 */
package b.g.b.c.ui;

public interface EventReporter {
    /**
     * Takes the code before the name, unlike the other coded variants.
     */
    void reportWithCode(int num, String eventName);

    void reportEvent(String eventName);

    void reportError(String eventName);

    void reportErrorWithCode(String eventName, int num);

    void reportWarning(String eventName);

    void reportWarningWithCode(String eventName, int num);
}
