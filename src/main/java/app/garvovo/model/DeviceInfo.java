/*
 * Holds five device strings, each fixed in a final field at construction; the constructor checks
 * nothing, so any of them may be null.
 */
package app.garvovo.model;

/** The device facts the anti-addiction watcher is registered with. */
public class DeviceInfo {
    private final String deviceId;
    private final String deviceToken;
    private final String model;
    private final String instanceId;
    private final String deviceType;

    public DeviceInfo(String deviceId, String deviceToken, String model, String instanceId, String deviceType) {
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
        this.model = model;
        this.instanceId = instanceId;
        this.deviceType = deviceType;
    }
}
