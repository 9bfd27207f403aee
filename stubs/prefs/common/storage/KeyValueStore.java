// Stand-in for the key-value store library: keeps the values in memory.
package prefs.common.storage;

public class KeyValueStore {
    private static final java.util.Map<String, String> values = new java.util.HashMap<>();

    public static void put(String key, String value) {
        values.put(key, value);
    }

    public static String get(String key) {
        return values.get(key);
    }
}
