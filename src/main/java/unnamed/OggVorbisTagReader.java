package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.logging.Logger;

/**
 * Replaces the Vorbis comment of an Ogg file with an empty tag. When no comment
 * block can be read, an empty tag is written as well.
 */
public final class OggVorbisTagReader extends OggTagReader
{
    public OggTagHolder tagHeader;

    static
    {
        Logger.getLogger("org.jaudiotagger.audio.ogg");
    }

    @Override
    public final void read(RandomAccessFile source, RandomAccessFile fileCache) throws IOException, InvalidWavException
    {
        OggTagHolder tagHeader = this.tagHeader;

        try
        {
            OggCommentHeaderReader reader = tagHeader.tagReader;
            Logger logger = OggCommentHeaderReader.logger;
            logger.config("Starting to read ogg vorbis tag from file:");
            logger.fine("Read 1st page");
            OggPageInfo firstPage = OggPageInfo.read(source);
            // The page length taken from the header moves the pointer to the start of the second
            // page.
            source.seek(source.getFilePointer() + firstPage.getPageLength());
            logger.fine("Read 2nd page");
            OggPageInfo secondPage = OggPageInfo.read(source);
            byte[] header = new byte[7];
            source.read(header);
            if (!reader.isCommentHeader(header))
            {
                throw new InvalidWavException("Cannot find comment block (no vorbiscomment header)");
            }
            byte[] packet = reader.readCommentPacket(secondPage, source);
            VorbisCommentParser.parse(packet, true);
            logger.fine("CompletedReadCommentTag");
        }
        catch (InvalidWavException e)
        {
            // Any InvalidWavException in the reading steps, including a missing header, falls back
            // to writing an empty tag at the current position.
            tagHeader.writeTag(TagFactory.newTag(), source, fileCache);
            return;
        }

        TagFactory emptyTag = TagFactory.newTag();
        source.seek(0L);
        tagHeader.writeTag(emptyTag, source, fileCache);
    }

    @Override
    public final void write(AudioHeader audioHolder, RandomAccessFile source, RandomAccessFile fileCache) throws IOException, InvalidWavException
    {
        tagHeader.writeTag(audioHolder, source, fileCache);
    }
}
