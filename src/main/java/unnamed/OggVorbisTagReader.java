/*
 * Skips the body of the first Ogg page, reads the second page header, and checks the bytes after
 * it for a Vorbis comment header before rewinding to read and parse the full comment packet. A
 * failed check or read still leads to the empty-tag write, but source is then not rewound first.
 * write hands its tag straight to the same OggVorbisTagWriter.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.logging.Logger;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.ogg.OggVorbisTagWriter;
import org.jaudiotagger.audio.ogg.util.OggPageHeader;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentReader;
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentTag;

/**
 * Replaces the Vorbis comment of an Ogg file with an empty tag. When no comment
 * block can be read, an empty tag is written as well.
 */
public final class OggVorbisTagReader extends OggTagReader
{
    public OggVorbisTagWriter tagHeader = new OggVorbisTagWriter();
    public final org.jaudiotagger.audio.ogg.OggVorbisTagReader reader = new org.jaudiotagger.audio.ogg.OggVorbisTagReader();

    static
    {
        Logger.getLogger("org.jaudiotagger.audio.ogg");
    }

    @Override
    public final void read(RandomAccessFile source, RandomAccessFile fileCache) throws IOException, CannotReadException, CannotWriteException
    {
        OggVorbisTagWriter tagHeader = this.tagHeader;

        try
        {
            org.jaudiotagger.audio.ogg.OggVorbisTagReader reader = this.reader;
            Logger logger = org.jaudiotagger.audio.ogg.OggVorbisTagReader.logger;
            logger.config("Starting to read ogg vorbis tag from file:");
            logger.fine("Read 1st page");
            OggPageHeader firstPage = OggPageHeader.read(source);
            // Seeking past the page body puts the file pointer on the second page header.
            source.seek(source.getFilePointer() + firstPage.getPageLength());
            logger.fine("Read 2nd page");
            OggPageHeader secondPage = OggPageHeader.read(source);
            byte[] header = new byte[7];
            // Reads the 7 bytes that isVorbisCommentHeader inspects.
            source.read(header);
            if (!reader.isVorbisCommentHeader(header))
            {
                throw new CannotReadException("Cannot find comment block (no vorbiscomment header)");
            }
            // The packet is read from the start again, through the same pages.
            source.seek(0L);
            byte[] packet = reader.readRawPacketData(source);
            new VorbisCommentReader().read(packet, true, null);
            logger.fine("CompletedReadCommentTag");
        }
        catch (CannotReadException e)
        {
            // On this path source is not rewound before the write and the file pointer stays where
            // reading stopped.
            tagHeader.write(VorbisCommentTag.createNewTag(), source, fileCache);
            return;
        }

        VorbisCommentTag emptyTag = VorbisCommentTag.createNewTag();
        // The parsed comment is not kept; source is rewound before the empty tag is written.
        source.seek(0L);
        tagHeader.write(emptyTag, source, fileCache);
    }

    @Override
    public final void write(Tag audioHolder, RandomAccessFile source, RandomAccessFile fileCache) throws IOException, CannotReadException, CannotWriteException
    {
        tagHeader.write(audioHolder, source, fileCache);
    }
}
