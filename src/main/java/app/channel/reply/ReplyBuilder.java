package app.channel.reply;

import android.content.Context;

import com.didi.dr.message.model.Header;

/**
 * Registered per message type in ChannelManager.parsers. Its return value is sent back as the
 * reply body.
 */
public interface ReplyBuilder {
    /**
     * @param context for transform body
     * @param header the inbound message header
     * @param body the body of inbound message
     * @return the body of outbound message
     */
    String buildReply(final Context context, final Header header, final String body);
}
