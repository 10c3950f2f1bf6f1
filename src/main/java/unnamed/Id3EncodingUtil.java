/*
 * Picks text encoding bytes for ID3 frame bodies according to the kind of frame header they belong
 * to. It logs a warning through the shared logger when no header is set yet.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class Id3EncodingUtil {
    public static final Logger LOG = Logger.getLogger("org.jaudiotagger.tag.id3");

    /**
     * Only a FrameBodyV2 header uses the configured default from Id3Settings. A null header or any
     * other header gets 1.
     */
    public static byte getDefaultEncoding(FrameHeader header) {
        if (header == null) {
            LOG.warning("Header has not yet been set for this framebody");
            return (byte) 1;
        } else if (header instanceof FrameBodyV2) {
            return Id3Settings.getInstance().defaultEncoding;
        } else {
            return (byte) 1;
        }
    }

    /**
     * A FrameBodyV2 header keeps the requested byte. A null or other header maps 2 to 1 and 3 to 0
     * and leaves other values as they are, so 3 becomes 0 and 1 stays 1.
     */
    public static byte normalizeEncoding(FrameHeader header, byte encodingUsedInWriting) {
        if (header == null) {
            LOG.warning("Header has not yet been set for this framebody");
            Id3Settings.getInstance();
            if (encodingUsedInWriting == (byte) 2) {
                return (byte) 1;
            }
            return encodingUsedInWriting == (byte) 3 ? (byte) 0 : encodingUsedInWriting;
        } else if (header instanceof FrameBodyV2) {
            Id3Settings.getInstance();
            return encodingUsedInWriting;
        } else {
            Id3Settings.getInstance();
            if (encodingUsedInWriting == (byte) 2) {
                return (byte) 1;
            }
            return encodingUsedInWriting == (byte) 3 ? (byte) 0 : encodingUsedInWriting;
        }
    }
}
