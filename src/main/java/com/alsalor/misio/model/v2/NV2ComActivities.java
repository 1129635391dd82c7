/*
 * Holds one activity record whose extra payload has a shape that depends on its type, and supplies
 * a Gson deserializer that picks that shape. ExtraConvert parses the base fields with a plain
 * Gson. When type lowercases to TYPE_MATCH, it replaces extra with an ExtraMatch built by the
 * calling context, which callers then read back through convertMatchExtra. Any other type leaves
 * extra as a bare Extra with no fields, so convertMatchExtra gives null for it. The deserializer
 * only applies where a Gson instance has it registered for this class.
 */
package com.alsalor.misio.model.v2;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.alsalor.misio.util.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

public class NV2ComActivities {
    public int id;
    public String type;
    public long created_at;
    public long updated_at;
    public long expired_at;

    public Extra extra;

    /**
     * Compared against the lowercased type value, so it must stay in lower case to ever match.
     */
    public static final String TYPE_MATCH = "matching";

    /**
     * Gives an ExtraMatch only when deserialization chose that subclass; null covers both a
     * missing extra and every other type.
     */
    public ExtraMatch convertMatchExtra() {
        if (extra != null && extra instanceof ExtraMatch) {
            return (ExtraMatch) extra;
        }
        return null;
    }

    /**
     * An empty base type, so the field can hold any type-specific payload; a plain Gson parse into
     * it keeps none of the JSON's keys.
     */
    public static class Extra {
    }

    /**
     * Gson fills these private fields by reflection from JSON keys of the same names, without
     * calling the setters.
     */
    public static class ExtraMatch extends Extra {
        private String websock_host;
        private OpeningBean opening;
        private List<ReservationBean> reservation;

        public OpeningBean getOpening() {
            return opening;
        }

        public void setOpening(OpeningBean opening) {
            this.opening = opening;
        }

        public String getWebsock_host() {
            return websock_host;
        }

        public void setWebsock_host(String websock_host) {
            this.websock_host = websock_host;
        }

        public List<ReservationBean> getReservation() {
            return reservation;
        }

        public void setReservation(List<ReservationBean> reservation) {
            this.reservation = reservation;
        }

        /**
         * Each entry has a start and a duration; the list stays null when the JSON has no
         * reservation key.
         */
        public static class ReservationBean {
            private int start;
            private int duration;

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }
        }

        public static class OpeningBean {
            private int start;
            private int duration;

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }
        }
    }

    public static class ExtraConvert implements JsonDeserializer<NV2ComActivities> {
        public static final String TAG = "ExtraConvert";
        public static final String TYPE_KEY = "type";
        public static final String EXTRACT_KEY = "extra";

        @Override
        public NV2ComActivities deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json instanceof JsonObject) {
                NV2ComActivities nv2ComActivities;
                JsonObject object = (JsonObject) json;
                // Both keys are required; without them the method falls through to a plain
                // parse of the base fields.
                if (object != null && object.has(TYPE_KEY) && object.has(EXTRACT_KEY)) {
                    JsonElement typeE = object.get(TYPE_KEY);
                    JsonElement extraE = object.get(EXTRACT_KEY);
                    // Lowercasing lets values such as "Matching" or "MATCHING" reach the case
                    // below.
                    String type = typeE.getAsString().toLowerCase();
                    // A new Gson has no adapters registered, so this call does not re-enter this
                    // deserializer; it sets the base fields and leaves extra as a bare Extra until
                    // the switch overwrites it.
                    nv2ComActivities = new Gson().fromJson(json.toString(), NV2ComActivities.class);
                    // the extra payload's concrete class depends on the activity type
                    switch (type) {
                        case TYPE_MATCH:
                            // context.deserialize applies the caller's Gson setup, including any
                            // adapters registered there, to the nested payload.
                            nv2ComActivities.extra = context.deserialize(extraE, ExtraMatch.class);
                            break;
                    }
                    // Serializes the whole object a second time just to build the log text.
                    AppLogger.debug(TAG, "nv2ComActivities:" + new Gson().toJson(nv2ComActivities));
                    return nv2ComActivities;
                }
            }
            // An object that lacks either key keeps its base fields; input that is not an object
            // gives an instance with default fields, never null.
            return json instanceof JsonObject
                    ? new Gson().fromJson(json, NV2ComActivities.class)
                    : new NV2ComActivities();
        }
    }
}
