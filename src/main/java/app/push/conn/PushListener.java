package app.push.conn;

import com.didi.dr.pushmessage.Message;

/**
 * PushManager registers an implementation of this with its dispatcher: one message from the
 * gateway.
 */
public interface PushListener {
    void onMessage(Message message);
}
