/*
 * Provides fixed tables that map small integer codes from audio tag fields to readable labels,
 * such as picture, channel and content types. Each getter builds its table on the first call,
 * fills the map, calls finishSetup, and only then stores it in its static field. Later calls
 * return that same instance. The casts require idToValue to be a LinkedHashMap, which keeps
 * insertion order, so labels iterate in the order they were added. Each putPair call passes two id
 * and label pairs, and a lone map.put adds the final odd entry.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LookupTable extends IntStringTable {
    public static LookupTable CHANNEL_TYPES;
    public static LookupTable INTERPOLATION_METHODS;
    public static LookupTable RECEIVED_AS_TYPES;
    public static LookupTable CONTENT_TYPES;
    public static LookupTable SYNCHED_EVENT_TYPES;
    public static LookupTable PICTURE_TYPES;
    public static LookupTable TIMESTAMP_FORMATS;

    /**
     * Holds only ids 1 and 2, so code 0 has no label here.
     */
    public static LookupTable getTimestampFormats() {
        if (TIMESTAMP_FORMATS == null) {
            LookupTable table = new LookupTable();
            CollectionUtils.putPair(1, (LinkedHashMap) table.idToValue, "Absolute time using MPEG [MPEG] frames as unit", 2,
                    "Absolute time using milliseconds as unit");
            table.finishSetup();
            TIMESTAMP_FORMATS = table;
        }
        return TIMESTAMP_FORMATS;
    }

    /**
     * Maps ids 0 to 8, nine labels in all, ending with 8 for image links.
     */
    public static LookupTable getContentTypes() {
        if (CONTENT_TYPES == null) {
            LookupTable table = new LookupTable();
            LinkedHashMap map = (LinkedHashMap) table.idToValue;
            CollectionUtils.putPair(0, map, "other", 1, "lyrics");
            CollectionUtils.putPair(2, map, "text transcription", 3, "movement/part name");
            CollectionUtils.putPair(4, map, "events", 5, "chord");
            int i = 1 ^ 6;
            CollectionUtils.putPair(6, map, "trivia", 7, "URLs to webpages");
            map.put(8, "URLs to images");
            table.finishSetup();
            CONTENT_TYPES = table;
        }
        return CONTENT_TYPES;
    }

    /**
     * Maps ids 0 to 8, nine labels; note that 2 is front right and 3 is front left.
     */
    public static LookupTable getChannelTypes() {
        if (CHANNEL_TYPES == null) {
            LookupTable table = new LookupTable();
            LinkedHashMap map = (LinkedHashMap) table.idToValue;
            CollectionUtils.putPair(0, map, "Other", 1, "Master volume");
            CollectionUtils.putPair(2, map, "Front right", 3, "Front left");
            CollectionUtils.putPair(4, map, "Back right", 5, "Back left");
            CollectionUtils.putPair(6, map, "Front centre", 7, "Back centre");
            map.put(8, "Subwoofer");
            table.finishSetup();
            CHANNEL_TYPES = table;
        }
        return CHANNEL_TYPES;
    }

    /**
     * Maps the 21 ids 0 to 20 in order; 3 is the front cover and 4 the back cover.
     */
    public static LookupTable getPictureTypes() {
        if (PICTURE_TYPES == null) {
            LookupTable table = new LookupTable();
            LinkedHashMap map = (LinkedHashMap) table.idToValue;
            CollectionUtils.putPair(0, map, "Other", 1, "32x32 pixels 'file icon' (PNG only)");
            CollectionUtils.putPair(2, map, "Other file icon", 3, "Cover (front)");
            CollectionUtils.putPair(4, map, "Cover (back)", 5, "Leaflet page");
            CollectionUtils.putPair(6, map, "Media (e.g. label side of CD)", 7, "Lead artist/lead performer/soloist");
            CollectionUtils.putPair(8, map, "Artist/performer", 9, "Conductor");
            CollectionUtils.putPair(10, map, "Band/Orchestra", 11, "Composer");
            CollectionUtils.putPair(12, map, "Lyricist/text writer", 13, "Recording Location");
            CollectionUtils.putPair(14, map, "During recording", 15, "During performance");
            CollectionUtils.putPair(16, map, "Movie/video screen capture", 17, "A bright coloured fish");
            CollectionUtils.putPair(18, map, "Illustration", 19, "Band/artist logotype");
            map.put(20, "Publisher/Studio logotype");
            table.finishSetup();
            PICTURE_TYPES = table;
        }
        return PICTURE_TYPES;
    }

    /**
     * Maps ids 0 to 8, nine labels, from the other catch-all at 0 up to non-musical merchandise at
     * 8.
     */
    public static LookupTable getReceivedAsTypes() {
        if (RECEIVED_AS_TYPES == null) {
            LookupTable table = new LookupTable();
            LinkedHashMap map = (LinkedHashMap) table.idToValue;
            CollectionUtils.putPair(0, map, "Other", 1, "Standard CD album with other songs");
            CollectionUtils.putPair(2, map, "Compressed audio on CD", 3, "File over the Internet");
            CollectionUtils.putPair(4, map, "Stream over the Internet", 5, "As note sheets");
            CollectionUtils.putPair(6, map, "As note sheets in a book with other sheets", 7, "Music on other media");
            map.put(8, "Non-musical merchandise");
            table.finishSetup();
            RECEIVED_AS_TYPES = table;
        }
        return RECEIVED_AS_TYPES;
    }

    /**
     * Holds only ids 0 and 1, for the band and linear methods.
     */
    public static LookupTable getInterpolationMethods() {
        if (INTERPOLATION_METHODS == null) {
            LookupTable table = new LookupTable();
            CollectionUtils.putPair(0, (LinkedHashMap) table.idToValue, "Band", 1, "Linear");
            table.finishSetup();
            INTERPOLATION_METHODS = table;
        }
        return INTERPOLATION_METHODS;
    }

    /**
     * Holds 41 labels over ids that are not contiguous: 0 to 22, then 224 to 239 for the sixteen
     * not predefined synch slots, then 253 and 254. Any id from 23 to 223 or from 240 to 252 has
     * no entry.
     */
    public static LookupTable getSynchedEventTypes() {
        if (SYNCHED_EVENT_TYPES == null) {
            LookupTable table = new LookupTable();
            LinkedHashMap map = (LinkedHashMap) table.idToValue;
            CollectionUtils.putPair(0, map, "Padding (has no meaning)", 1, "End of initial silence");
            CollectionUtils.putPair(2, map, "Intro start", 3, "Main part start");
            CollectionUtils.putPair(4, map, "Outro start", 5, "Outro end");
            int i = 5 << 6;
            CollectionUtils.putPair(6, map, "Verse start", 7, "Refrain start");
            CollectionUtils.putPair(8, map, "Interlude start", 9, "Theme start");
            CollectionUtils.putPair(10, map, "Variation start", 11, "Key change");
            CollectionUtils.putPair(12, map, "Time change", 13, "Momentary unwanted noise (Snap, Crackle & Pop)");
            CollectionUtils.putPair(14, map, "Sustained noise", 15, "Sustained noise end");
            CollectionUtils.putPair(16, map, "Intro end", 17, "Main part end");
            CollectionUtils.putPair(18, map, "Verse end", 19, "Refrain end");
            CollectionUtils.putPair(20, map, "Theme end", 21, "Profanity");
            // The second pair in this call jumps from 22 to 224, the first not predefined synch
            // slot.
            CollectionUtils.putPair(22, map, "Profanity end", 224, "Not predefined synch 0");
            CollectionUtils.putPair(225, map, "Not predefined synch 1", 226, "Not predefined synch 2");
            CollectionUtils.putPair(227, map, "Not predefined synch 3", 228, "Not predefined synch 4");
            CollectionUtils.putPair(229, map, "Not predefined synch 5", 230, "Not predefined synch 6");
            CollectionUtils.putPair(231, map, "Not predefined synch 7", 232, "Not predefined synch 8");
            CollectionUtils.putPair(233, map, "Not predefined synch 9", 234, "Not predefined synch A");
            CollectionUtils.putPair(235, map, "Not predefined synch B", 236, "Not predefined synch C");
            CollectionUtils.putPair(237, map, "Not predefined synch D", 238, "Not predefined synch E");
            // After 239 the ids jump to 253 and 254 for the end-of-audio markers.
            CollectionUtils.putPair(239, map, "Not predefined synch F", 253, "Audio end (start of silence)");
            map.put(254, "Audio file ends");
            table.finishSetup();
            SYNCHED_EVENT_TYPES = table;
        }
        return SYNCHED_EVENT_TYPES;
    }
}
