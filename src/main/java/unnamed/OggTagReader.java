package unnamed;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.tag.Tag;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An Ogg tag rewriter: read replaces the comment of source with an empty one, write stores the
 * given tag; both go through fileCache, the file that receives the rewritten stream.
 */
public abstract class OggTagReader {
    public abstract void read(RandomAccessFile source, RandomAccessFile fileCache) throws IOException, CannotReadException, CannotWriteException;

    public abstract void write(Tag tag, RandomAccessFile source, RandomAccessFile fileCache) throws IOException, CannotReadException, CannotWriteException;
}
