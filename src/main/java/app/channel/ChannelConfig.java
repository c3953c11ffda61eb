package app.channel;

import app.connection.ConnectionObserver;
import net.talletra.receive.MessageReceiver;

/**
 * The channel's storage settings: received files are saved under the path the manager's observer
 * gives, which the receiver reads as PathConfigProvider.getFilePath.
 */
public class ChannelConfig {

    public interface PathConfigProvider extends ConnectionObserver {
        String getFilePath();
    }

    public final MessageReceiver receiver;

    public ChannelConfig(MessageReceiver receiver) {
        this.receiver = receiver;
    }

    public void setPathProvider(final ConnectionObserver observer) {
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
