/*
 * A protobuf message describing an available version: its version, the full package URL and md5,
 * the patch URL and md5, a description and a package name, all strings tagged 1 to 7. Instances
 * come from UpdateMessageBuilder.build, which copies the builder's fields into final fields and
 * passes the builder to Message.setBuilder. equals compares all seven fields, and hashCode caches
 * a combined value in the inherited hashCode field.
 */
package update.message;

import static com.squareup.wire.Message.Datatype.STRING;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UpdateMessage  extends Message {

    @ProtoField(tag = 1, type = STRING)
    public final String version;

    @ProtoField(tag = 2, type = STRING)
    public final String originMd5;

    @ProtoField(tag = 3, type = STRING)
    public final String originUrl;


    @ProtoField(tag = 4, type = STRING)
    public final String diffUrl;

    @ProtoField(tag = 5, type = STRING)
    public final String diffMd5;

    @ProtoField(tag = 6, type = STRING)
    public final String description;

    @ProtoField(tag = 7, type = STRING)
    public final String packageName;

    /**
     * Every final field is assigned before setBuilder is called; fields left unset on the builder
     * become null here.
     */
    public UpdateMessage(UpdateMessageBuilder builder) {

        super();

        String version = builder.version;
        String originMd5 = builder.originMd5;
        String originUrl = builder.originUrl;
        String diffUrl = builder.diffUrl;
        String diffMd5 = builder.diffMd5;
        String description = builder.description;
        String packageName   = builder.packageName;

        this.version = version;
        this.originMd5 = originMd5;
        this.originUrl = originUrl;
        this.diffUrl = diffUrl;
        this.diffMd5 = diffMd5;
        this.description = description;
        this.packageName = packageName;

        setBuilder(builder);

    }


    /**
     * Public mutable fields are set directly; build can be called repeatedly, and each call makes
     * a new message from the current values.
     */
    public final static class UpdateMessageBuilder extends Builder {

        /**
         * 版本号
         */
        public String version;
        /**
         * 源包md5
         */
        public String originMd5;
        /**
         * 源包url
         */
        public String originUrl;
        /**
         * 差分包url
         */
        public String diffUrl;
        /**
         * 差分包md5值
         */
        public String diffMd5;
        /**
         * 版本描述
         */
        public String description;
        /**
         * 包名
         */
        public String packageName;


        @Override
        public Message build() {
            return new UpdateMessage(this);
        }

    }


    /**
     * Fields are compared pairwise with the inherited two-argument helper in declaration order,
     * and the first mismatch yields false.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UpdateMessage)) {
            return false;
        } else {
            UpdateMessage other = (UpdateMessage) o;
            boolean equal;
            if (!this.equals(this.version, other.version)) {
                equal = false;
            } else if (!this.equals(this.originMd5, other.originMd5)) {
                equal = false;
            } else if (!this.equals(this.originUrl, other.originUrl)) {
                equal = false;
            } else if (!this.equals(this.diffUrl, other.diffUrl)) {
                equal = false;
            } else if (!this.equals(this.diffMd5, other.diffMd5)) {
                equal = false;
            } else if (!this.equals(this.description, other.description)) {
                equal = false;
            } else if (!this.equals(this.packageName, other.packageName)) {
                equal = false;
            } else {
                equal = true;
            }

            return equal;
        }
    }

    /**
     * A cached value of 0 means not yet computed. Each field's hash is added and the sum
     * multiplied by 37, except after the last field; null counts as 0. Example: only version set
     * with hash h gives h·37⁶ with int overflow, and all-null fields give 0, recomputed on every
     * call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int seed = 0;
            String value = this.version;
            result = ((value != null ? value.hashCode() : 0) + seed) * 37;
            value = this.originMd5;
            result = (result + (value != null ? value.hashCode() : 0)) * 37;
            value = this.originUrl;
            result = (result + (value != null ? value.hashCode() : 0)) * 37;
            value = this.diffUrl;
            result = (result + (value != null ? value.hashCode() : 0)) * 37;
            value = this.diffMd5;
            result = (result + (value != null ? value.hashCode() : 0)) * 37;
            value = this.description;
            result = (result + (value != null ? value.hashCode() : 0)) * 37;
            value = this.packageName;
            result = result + (value != null ? value.hashCode() : 0);
            // The fields are final, so the cached value stays valid for the object's lifetime.
            this.hashCode = result;
        }

        return result;
    }

}
