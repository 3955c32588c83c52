package services;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's services, one per interface. app.storage.Holder registers them when it starts.
 */
public final class Services {
    public static final Map<Class<?>, Object> services = new HashMap<>();

    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }
}
