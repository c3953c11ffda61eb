/*
 * Provides a lazily created singleton whose listener list is filled once from the SPI
 * ServiceLoader, skipping nulls. dispatchUri copies the list under its lock, then calls each
 * listener's onUri in order outside the lock, so callbacks run without holding it.
 */
package e.d.h.h.dispatch;

import android.content.Context;
import android.net.Uri;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    public static class SingletonHolder {
        public static ListenerRegistry instance = new ListenerRegistry();
    }

    public final List<UriListener> listeners;

    private ListenerRegistry() {
        this.listeners = new ArrayList<>();
        // Collects every UriListener registered through the SPI loader.
        for (UriListener listener : ServiceLoader.load(UriListener.class)) {
            if (listener != null) {
                this.listeners.add(listener);
            }
        }
    }

    public void dispatchUri(Context context, Uri uri) {
        List<UriListener> snapshot;
        synchronized (this.listeners) {
            snapshot = new ArrayList<>(this.listeners);
        }
        for (UriListener listener : snapshot) {
            listener.onUri(context, uri);
        }
    }
}
