/*
 * Models a cloud message envelope and converts it to and from JSON with a hand-written Gson
 * TypeAdapter. ADAPTER reads fields in any order into a fresh CloudMessage and writes them in a
 * fixed order; CloudMessageAdapters.getAdapter returns that same instance. The protocol and
 * protocolName fields cross the JSON boundary only when AppConfig.isStagingEnvironment() is true.
 * Otherwise they keep the values the constructor derives from AppConfig's connection mode.
 */
package com.torleren.ble;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CloudMessage {
    public String tranId;
    public String protocol;
    public String protocolName;
    public int version;
    public String topic;
    public String payload;
    public Long timestamp;

    public CloudMessage() {
        // Both protocol fields are "MQTT" when the configured connection mode is MQTT and "HTTP"
        // for any other mode, so they match unless a setter changes one. timestamp starts at -1
        // and stays -1 when the parsed JSON has no timestamp.
        protocol = AppConfig.INSTANCE.getConnectionMode() == ConnectionMode.MQTT ? "MQTT" : "HTTP";
        protocolName = AppConfig.INSTANCE.getConnectionMode() == ConnectionMode.MQTT ? "MQTT" : "HTTP";
        timestamp = -1L;
    }

    public final String getPayload() {
        return payload;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setPayload(String payload) {
        this.payload = payload;
    }

    public final String getProtocol() {
        return protocol;
    }

    public final void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public final String getProtocolName() {
        return protocolName;
    }

    public final void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }


    public final Long getTimestamp() {
        return timestamp;
    }

    public final void setTopic(String topic) {
        this.topic = topic;
    }

    public final String getTopic() {
        return topic;
    }

    public final void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public final String getTranId() {
        return tranId;
    }

    public final int getVersion() {
        return version;
    }

    @Override
    public final String toString() {
        // Prints a JSON-like line without the protocol fields; a null string is appended as the
        // text null, for example topic: "null".
        return StringBuilders.create("{ tranId: \"").append(tranId).append("\"")
                .append(", version: ").append(version)
                .append(", timestamp: ").append(timestamp)
                .append(", topic: \"").append(topic).append("\"")
                .append(", payload: \"").append(payload).append("\"")
                .append(" }")
                .toString();
    }

    public static final class CloudMessageAdapters {
        public static TypeAdapter getAdapter() {
            return CloudMessage.ADAPTER;
        }
    }

    /**
     * Declared with the raw TypeAdapter type, so write casts its argument, and a value that is not
     * a CloudMessage throws ClassCastException.
     */
    public static final TypeAdapter ADAPTER = new TypeAdapter() {
        @Override
        public Object read(JsonReader in) throws IOException {
            // A null reader yields null instead of throwing; otherwise beginObject requires the
            // stream to be positioned at a JSON object.
            if (in == null) {
                return null;
            }
            // Starting from the constructor keeps its protocol and timestamp defaults for any
            // field the JSON leaves out.
            CloudMessage inst = new CloudMessage();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // Skips a null name; the value of a non-null unknown name is skipped.
                if (name == null) {
                    continue;
                }
                switch (name) {
                    case "protocolName": {
                        // Outside staging the value is skipped, as are the values of unknown names.
                        if (AppConfig.isStagingEnvironment()) {
                            inst.setProtocolName(in.nextString());
                        } else {
                            in.skipValue();
                        }
                        break;
                    }
                    case "protocol": {
                        if (AppConfig.isStagingEnvironment()) {
                            inst.setProtocol(in.nextString());
                        } else {
                            in.skipValue();
                        }
                        break;
                    }
                    case "tranId": {
                        // The typed next calls fail on a mismatched token: a JSON null here makes
                        // nextString throw IllegalStateException, and a version of "abc" fails in
                        // nextInt.
                        inst.setTranId(in.nextString());
                        break;
                    }
                    case "topic": {
                        inst.setTopic(in.nextString());
                        break;
                    }
                    case "version": {
                        inst.setVersion(in.nextInt());
                        break;
                    }
                    case "payload": {
                        inst.setPayload(in.nextString());
                        break;
                    }
                    case "timestamp": {
                        inst.setTimestamp(in.nextLong());
                        break;
                    }
                    default: {
                        in.skipValue();
                        break;
                    }
                }
            }
            // Consumes the closing brace, so the caller's reader is positioned after this object.
            in.endObject();
            return inst;
        }

        @Override
        public void write(JsonWriter out, Object oin) throws IOException {
            CloudMessage inst = (CloudMessage) oin;
            // A null message writes nothing, not even a JSON null, and leaves the writer's output
            // unchanged.
            if (inst == null) {
                return;
            }
            if (out != null) {
                out.beginObject();
            }
            if (out != null) {
                JsonWriter w = out.name("tranId");
                if (w != null) {
                    w.value(inst.getTranId());
                }
            }
            // Protocol fields are written only in staging, which matches read, where they are
            // ignored outside staging.
            if (AppConfig.isStagingEnvironment()) {
                if (out != null) {
                    JsonWriter w = out.name("protocol");
                    if (w != null) {
                        w.value(inst.getProtocol());
                    }
                }
                if (out != null) {
                    JsonWriter w = out.name("protocolName");
                    if (w != null) {
                        w.value(inst.getProtocolName());
                    }
                }
            }
            if (out != null) {
                // Output field order is fixed: tranId, then the staging-only protocol pair, then
                // version, timestamp, topic and payload.
                JsonWriter w = out.name("version");
                if (w != null) {
                    w.value(Integer.valueOf(inst.getVersion()));
                }
            }
            if (out != null) {
                JsonWriter w = out.name("timestamp");
                if (w != null) {
                    w.value(inst.getTimestamp());
                }
            }
            if (out != null) {
                JsonWriter w = out.name("topic");
                if (w != null) {
                    w.value(inst.getTopic());
                }
            }
            if (out != null) {
                JsonWriter w = out.name("payload");
                if (w != null) {
                    w.value(inst.getPayload());
                }
            }
            if (out != null) {
                out.endObject();
            }
        }
    };
}
