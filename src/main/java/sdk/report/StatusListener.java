/*
 * Listener for three status events: begin, completion and cancellation.
 */
package sdk.report;

public interface StatusListener {
    void onBegin();

    void onComplete();

    void onCancel();
}
