/*
 * Carries the fuid, trackId and extra fields shared by AuthEvent and PageTrackEvent.
 */
package app.tracking;

public class BaseEvent {
    public String fuid;
    public String trackId;
    public String extra;
}
