/*
 * Wraps a message receiver and, through setPathProvider, installs on it a path config that defers
 * to a storage path observer.
 */
package app.channel;

import app.connection.StoragePathProvider;
import net.talletra.receive.MessageReceiver;

/**
 * The channel's storage settings: received files are saved under the path the manager's observer
 * gives, which the receiver reads as PathConfigProvider.getFilePath.
 */
public class ChannelConfig {

    public interface PathConfigProvider extends StoragePathProvider {
        String getFilePath();
    }

    public final MessageReceiver receiver;

    public ChannelConfig(MessageReceiver receiver) {
        this.receiver = receiver;
    }

    public void setPathProvider(final StoragePathProvider observer) {
        // Both getters ask the observer on every call, so a changed storage path takes effect
        // without installing a new config. Because getFilePath returns that same path, files are
        // saved directly in the storage folder.
        receiver.setConfig(new PathConfigProvider() {
            @Override
            public String getStoragePath() {
                return observer.getStoragePath();
            }

            @Override
            public String getFilePath() {
                return observer.getStoragePath();
            }
        });
    }
}
