package unnamed;

import java.util.HashMap;
import java.util.logging.Logger;

public abstract class WavMetadataUtil {

    public static final Logger LOGGER = Logger.getLogger("org.jaudiotagger.audio.wav.chunk");

    /**
     * Returns the earlier of the INFO tag and ID3 tag start locations.
     *
     * @param chunk tag data of the file
     * @return start of the first metadata chunk, or -1 if there is none
     */
    public static long getChunkEnd(final WavTagData chunk) {
        if(chunk.infoTag!=null) {
            final long descriptorEnd = chunk.infoTag.startLocation;
            if(chunk.id3Tag!=null && chunk.id3TagStart() < descriptorEnd)
                return chunk.id3TagStart();
            else
                return descriptorEnd;
        }
        else if(chunk.id3Tag!=null)
            return chunk.id3TagStart();
        else
            return -1;
    }

    /**
     * Checks that a chunk starts at the first metadata location and that only
     * LIST, INFO or unnamed chunks follow it.
     *
     * @param chunk tag data of the file
     * @return true if the first metadata chunk was found and only metadata chunks follow it
     */
    public static boolean hasInfoChunk(WavTagData chunk) {
        long listEnd = getChunkEnd(chunk);
        if (listEnd == -1) {
            LOGGER.severe("Unable to find any metadata tags !");
            return false;
        }

        boolean infoFound = false;

        for (Object item : chunk.chunkSummaries) {
            ChunkRecord subChunk = (ChunkRecord) item;
            if (!infoFound) {
                if (subChunk.startLocation == listEnd) {
                    infoFound = true;
                }
            } else {
                HashMap chunkIds = ChunkIdRegistry.byId;
                if (!subChunk.id.equals("") && !subChunk.id.equals("LIST") && !subChunk.id.equals("INFO")) {
                    return false;
                }
            }
        }
        return infoFound;
    }
}
