/*
 * One process-wide instance keeps string settings in a concurrent map, so threads can call
 * getString with no extra locking.
 */
package app.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The SDK's key/value config; an unknown key reads as "".
public class ConfigFileWriter {

    private static final ConfigFileWriter INSTANCE = new ConfigFileWriter();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    private ConfigFileWriter() {
    }

    public static ConfigFileWriter getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        // A null from get() is the missing-key case; a concurrent map holds no null values.
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
