/*
 * Creates one instance per class on first request and caches it, shared process-wide through a
 * static map.
 */
package app.download.res.anim.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared instance per class, made on first use with the class's no-argument constructor.
 */
public class ServiceLocator {
    public static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            // Double-checked: the second lookup inside the lock stops two threads from both
            // creating the same service.
            synchronized (services) {
                service = services.get(type);
                if (service == null) {
                    try {
                        service = type.newInstance();
                    } catch (Exception e) {
                        // Fails when the class has no accessible no-argument constructor or that
                        // constructor throws; nothing is cached then, so a later call tries again.
                        throw new IllegalStateException("cannot make " + type.getName(), e);
                    }
                    services.put(type, service);
                }
            }
        }
        return type.cast(service);
    }
}
