/*
 * write first refuses, with DocumentException, a file it cannot write that lies on a volume
 * StorageUtils finds. It then copies the edit fields of the owner's payload fragment into the
 * file's tag. The mode 0 path opens the file read-write, hands each field to the fragment with an
 * APE key, saves, and closes the handle on both success and failure. Other modes read the file
 * with AudioFileIO, make sure it has a usable tag, apply the fields and the artwork, and commit.
 * Both paths rely on owner.payload being a TagSongFragment.
 */
package unnamed;

import android.graphics.Bitmap;

import com.draravel.omnia.fragment.TagSongFragment;

import davaguine.jmac.tools.RandomAccessFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.id3.ID3v1Tag;
import org.jaudiotagger.tag.images.AndroidArtwork;

/**
 * Writes the tag fields edited in the owner's TagSongFragment into the file; mode 0 writes an APE
 * tag, every other mode goes through the tag library's AudioFileIO.
 */
public final class TagWriteTask extends MediaFileHandler {
    /**
     * 0 selects the APE path; any other value selects the AudioFileIO path.
     */
    public final int mode;
    /**
     * Supplies the context for the volume lookup and the payload, which both paths cast to
     * TagSongFragment.
     */
    public final AsyncMusicTask owner;

    /**
     * The path string goes to MediaFileHandler; mode and owner are kept for write.
     */
    public TagWriteTask(AsyncMusicTask asyncMusicTask, String str, int i) {
        super(str);
        this.mode = i;
        this.owner = asyncMusicTask;
    }

    @Override
    public final void write(File file) throws IOException, DocumentException, StorageException {
        // A song on a removable volume that can't be written in place is written through the
        // volume's document tree (AsyncMusicTask hands this to FileUtils.copyFileForActivity).
        if (!file.canWrite() && StorageUtils.findVolumeByPathPrefix(this.owner.context, file.getPath()) != null) {
            throw new DocumentException("Cannot write " + file);
        }
        switch (this.mode) {
            case 0:
                TagSongFragment tagSongFragment = (TagSongFragment) this.owner.payload;
                RandomAccessFile randomAccessFile = null;
                try {
                    randomAccessFile = new RandomAccessFile(file, "rw");
                    // The parser works on the open handle, which stays open until save returns and
                    // is closed afterwards.
                    ApeTagParser apeTagParser = new ApeTagParser(randomAccessFile, 0);
                    // Each call hands one edit field and its APE key to the fragment, in a fixed
                    // order from title to album artist.
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.titleEdit, apeTagParser, "Title");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.artistEdit, apeTagParser, "Artist");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.albumEdit, apeTagParser, "Album");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.yearEdit, apeTagParser, "Year");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.trackEdit, apeTagParser, "Track");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.genreEdit, apeTagParser, "Genre");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.lyricsEdit, apeTagParser, "Lyrics");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.commentEdit, apeTagParser, "Comment");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.albumArtistEdit, apeTagParser, "Album Artist");
                    // The album artist field is stored twice, under both the spaced and the
                    // unspaced key, so either spelling holds the same value.
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.albumArtistEdit, apeTagParser, "AlbumArtist");
                    apeTagParser.save();
                } catch (Throwable th) {
                    // On failure the handle is closed with close errors swallowed, so the original
                    // throwable is the one rethrown.
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    throw th;
                }
                // On the success path the handle is closed after save, and a close failure does
                // not fail the write.
                try {
                    randomAccessFile.close();
                } catch (Throwable ignored) {
                }
                return;
            default:
                // The tag library's read and write failures are passed on as IOExceptions.
                try {
                TagSongFragment tagSongFragment2 = (TagSongFragment) this.owner.payload;
                AudioFile read = AudioFileIO.read(file);
                Tag songTag = read.getTag();
                // A file without a tag gets the format's default tag, attached before any field is
                // set.
                if (songTag == null) {
                    Tag createTag = read.createDefaultTag();
                    read.setTag(createTag);
                    songTag = createTag;
                } else if ((read instanceof MP3File) && (songTag instanceof ID3v1Tag)) {
                    MP3File mp3AudioFile = (MP3File) read;
                    AudioFile.logger.config("setting tagv1:v1 tag");
                    mp3AudioFile.setID3v1Tag((ID3v1Tag) null);
                    Tag createTag2 = read.createDefaultTag();
                    read.setTag(createTag2);
                    songTag = createTag2;
                }
                // Each call hands one edit field and its FieldKey to the fragment, in the same
                // order as the APE path.
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.titleEdit, songTag, FieldKey.TITLE);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.artistEdit, songTag, FieldKey.ARTIST);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.albumEdit, songTag, FieldKey.ALBUM);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.yearEdit, songTag, FieldKey.YEAR);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.trackEdit, songTag, FieldKey.TRACK);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.genreEdit, songTag, FieldKey.GENRE);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.lyricsEdit, songTag, FieldKey.LYRICS);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.commentEdit, songTag, FieldKey.COMMENT);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.albumArtistEdit, songTag, FieldKey.ALBUM_ARTIST);
                // With artwork set and loading (artwork cleared) true, existing art is only removed and
                // nothing new is written; the bitmap branch runs only otherwise.
                if (tagSongFragment2.artwork != null && tagSongFragment2.loading) {
                    songTag.deleteArtworkField();
                } else if (tagSongFragment2.bitmap != null) {
                    songTag.deleteArtworkField();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    tagSongFragment2.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    AndroidArtwork coverArt = new AndroidArtwork();
                    coverArt.setBinaryData(byteArrayOutputStream.toByteArray());
                    coverArt.setHeight(tagSongFragment2.bitmap.getHeight());
                    coverArt.setWidth(tagSongFragment2.bitmap.getWidth());
                    coverArt.setMimeType("image/png");
                    songTag.setField(coverArt);
                }
                // Writes the modified tag back into the file.
                read.commit();
                } catch (IOException e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    // Only checked exceptions other than IOException are wrapped; IOExceptions and
                    // runtime exceptions leave unchanged.
                    throw new IOException(e);
                }
                return;
        }
    }
}
