/*
 * Encodes and decodes the three frame bodies of the long connection with Wire's ProtoReader and
 * ProtoWriter. Each message class gives its type byte and writeTo to PushUtils.serialize, which
 * puts the type byte first. Each also has a static parseFrom that PushUtils.parse calls on the
 * bytes after that byte. Instances are immutable and are made only through parseFrom or their
 * Builder, whose fields start at 0 or the empty string, so absent fields read as those defaults.
 */
package com.pingan.papush.push.service.pb;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

/**
 * The frames of the push long connection, each a protobuf message after a one-byte type
 * (0 message, 1 ping, 2 ack): Msg {1 id, 2 app, 3 payload}, Ping {1 seq}, Ack {1 id}.
 */
public final class Pb {

    /** A frame body of the long connection. */
    public interface Frame {
        /**
         * Written as the single byte in front of the protobuf body, and the receiver chooses the
         * parser by it.
         */
        byte type();

        /**
         * Writes only the fields, without a length or the type byte; framing is left to the
         * caller.
         */
        void writeTo(ProtoWriter writer) throws IOException;
    }

    public static final class Ping implements Frame {
        public static final byte TYPE = 1;
        private final long seq;

        private Ping(long seq) {
            this.seq = seq;
        }

        public long getSeq() {
            return seq;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Reads fields until nextTag gives -1. Tag 1 is read as int64 and other tags are skipped,
         * so frames with extra fields still parse; a frame without tag 1 gives seq 0.
         */
        public static Ping parseFrom(ProtoReader reader) throws IOException {
            long seq = 0;
            // The token from beginMessage must be passed to endMessage after the last tag has been
            // read.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                if (tag == 1) {
                    seq = ProtoAdapter.INT64.decode(reader);
                } else {
                    reader.skip();
                }
            }
            reader.endMessage(token);
            return new Ping(seq);
        }

        @Override
        public byte type() {
            return TYPE;
        }

        @Override
        public void writeTo(ProtoWriter writer) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, seq);
        }

        public static final class Builder {
            private long seq;

            public Builder setSeq(long seq) {
                this.seq = seq;
                return this;
            }

            public Ping build() {
                return new Ping(seq);
            }
        }
    }

    public static final class Ack implements Frame {
        public static final byte TYPE = 2;
        private final String id;

        private Ack(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Ack parseFrom(ProtoReader reader) throws IOException {
            // An Ack without tag 1 parses with the empty id, never null.
            String id = "";
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                if (tag == 1) {
                    id = ProtoAdapter.STRING.decode(reader);
                } else {
                    reader.skip();
                }
            }
            reader.endMessage(token);
            return new Ack(id);
        }

        @Override
        public byte type() {
            return TYPE;
        }

        @Override
        public void writeTo(ProtoWriter writer) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, id);
        }

        public static final class Builder {
            /**
             * Starts as the empty string, so build without setId still gives a non-null id.
             */
            private String id = "";

            public Builder setId(String id) {
                this.id = id;
                return this;
            }

            public Ack build() {
                return new Ack(id);
            }
        }
    }

    /**
     * A frame body of type 0, copied field by field into the plain Msg model by PushUtils.toMsg.
     */
    public static final class Msg implements Frame {
        public static final byte TYPE = 0;
        private final String id;
        private final String app;
        private final String payload;

        private Msg(String id, String app, String payload) {
            this.id = id;
            this.app = app;
            this.payload = payload;
        }

        public String getId() {
            return id;
        }

        public String getApp() {
            return app;
        }

        public String getPayload() {
            return payload;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Msg parseFrom(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                // A repeated tag overwrites the earlier value, so id tags "a" then "b" give id
                // "b"; unknown tags are skipped.
                switch (tag) {
                    case 1:
                        builder.setId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setApp(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setPayload(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        reader.skip();
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public byte type() {
            return TYPE;
        }

        @Override
        public void writeTo(ProtoWriter writer) throws IOException {
            // Fields go out in tag order 1, 2, 3, and parseFrom does not depend on that order.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, app);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, payload);
        }

        public static final class Builder {
            /**
             * Unset fields build as empty strings, which matches what parseFrom gives for absent
             * tags.
             */
            private String id = "";
            private String app = "";
            private String payload = "";

            public Builder setId(String id) {
                this.id = id;
                return this;
            }

            public Builder setApp(String app) {
                this.app = app;
                return this;
            }

            public Builder setPayload(String payload) {
                this.payload = payload;
                return this;
            }

            public Msg build() {
                return new Msg(id, app, payload);
            }
        }
    }
}
