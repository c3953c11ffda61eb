/*
 * Wire protobuf message that describes the client at connect time, with seven string fields at
 * tags 1 to 7. It cannot be changed once built: the nested Builder collects values through chained
 * setters, and build() copies them into final fields. setBuilder hands the builder to the Wire
 * base class. Unset fields stay null and are left out when the message is encoded.
 */
package app.push.conn.proto;

import static com.squareup.wire.Message.Datatype.STRING;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The client description sent with the connect request: platform, system and app versions,
 * model, network type and extra info, and the location "<coordinate type>,<lng>,<lat>".
 */
public final class HandshakeMessage extends Message {

    /**
     * The tag numbers are each field's identity on the wire. Changing one breaks decoding on the
     * other side, but renaming a Java field does not.
     */
    @ProtoField(tag = 1, type = STRING)
    public final String platform;

    @ProtoField(tag = 2, type = STRING)
    public final String osVersion;

    @ProtoField(tag = 3, type = STRING)
    public final String model;

    @ProtoField(tag = 4, type = STRING)
    public final String appVersion;

    @ProtoField(tag = 5, type = STRING)
    public final String netType;

    @ProtoField(tag = 6, type = STRING)
    public final String location;

    @ProtoField(tag = 7, type = STRING)
    public final String extraInfo;

    /**
     * Private, so instances come only from Builder.build.
     */
    private HandshakeMessage(Builder builder) {
        super();
        this.platform = builder.platform;
        this.osVersion = builder.osVersion;
        this.model = builder.model;
        this.appVersion = builder.appVersion;
        this.netType = builder.netType;
        this.location = builder.location;
        this.extraInfo = builder.extraInfo;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<HandshakeMessage> {

        public String platform;

        public String osVersion;

        public String model;

        public String appVersion;

        public String netType;

        public String location;

        public String extraInfo;

        /**
         * Each setter returns this so calls can chain, as in new
         * Builder().platform(p).model(m).build().
         */
        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder osVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder netType(String netType) {
            this.netType = netType;
            return this;
        }

        public Builder location(String location) {
            this.location = location;
            return this;
        }

        public Builder extraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        /**
         * No field is required: build() copies whatever is set, nulls included.
         */
        @Override
        public HandshakeMessage build() {
            return new HandshakeMessage(this);
        }
    }
}
