package unnamed;

import android.graphics.Bitmap;

import com.draravel.omnia.fragment.TagSongFragment;

import davaguine.jmac.tools.RandomAccessFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Writes the tag fields edited in the owner's TagSongFragment into the file; mode 0 writes an APE
 * tag, every other mode goes through AudioFileReader.
 */
public final class TagWriteTask extends ConfiguredBase {
    public final int mode;
    public final AsyncMusicTask owner;

    public TagWriteTask(AsyncMusicTask asyncMusicTask, String str, int i) {
        super(str);
        this.mode = i;
        this.owner = asyncMusicTask;
    }

    @Override
    public final void write(File file) throws IOException, DocumentException, StorageException {
        switch (this.mode) {
            case 0:
                TagSongFragment tagSongFragment = (TagSongFragment) this.owner.payload;
                RandomAccessFile randomAccessFile = null;
                try {
                    // The file is opened read-write because the APE tag is rewritten in place by
                    // save().
                    randomAccessFile = new RandomAccessFile(file, "rw");
                    ApeTagParser apeTagParser = new ApeTagParser(randomAccessFile, 0);
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.titleEdit, apeTagParser, "Title");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.artistEdit, apeTagParser, "Artist");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.albumEdit, apeTagParser, "Album");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.yearEdit, apeTagParser, "Year");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.trackEdit, apeTagParser, "Track");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.genreEdit, apeTagParser, "Genre");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.lyricsEdit, apeTagParser, "Lyrics");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.commentEdit, apeTagParser, "Comment");
                    // Album artist is written under both "Album Artist" and "AlbumArtist", so
                    // readers using either key see the same value.
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.albumArtistEdit, apeTagParser, "Album Artist");
                    TagSongFragment.applyCustomField(tagSongFragment, tagSongFragment.albumArtistEdit, apeTagParser, "AlbumArtist");
                    apeTagParser.save();
                } catch (Throwable th) {
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    throw th;
                }
                // Reached only after a successful save; close errors here are ignored too.
                try {
                    randomAccessFile.close();
                } catch (Throwable ignored) {
                }
                return;
            default:
                TagSongFragment tagSongFragment2 = (TagSongFragment) this.owner.payload;
                AudioFile2 read = AudioFileReader.read(file);
                SongTag songTag = read.tag;
                // A file with no tag gets a fresh one from createTag, so every field below has
                // somewhere to go.
                if (songTag == null) {
                    SongTag createTag = read.createTag();
                    read.setTag(createTag);
                    songTag = createTag;
                } else if ((read instanceof Mp3AudioFile) && (songTag instanceof V1Tag)) {
                    Mp3AudioFile mp3AudioFile = (Mp3AudioFile) read;
                    AudioFile2.LOGGER.config("setting tagv1:v1 tag");
                    mp3AudioFile.v1Tag = null;
                    SongTag createTag2 = read.createTag();
                    read.setTag(createTag2);
                    songTag = createTag2;
                }
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.titleEdit, songTag, TagFieldKey.TITLE);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.artistEdit, songTag, TagFieldKey.ARTIST);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.albumEdit, songTag, TagFieldKey.ALBUM);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.yearEdit, songTag, TagFieldKey.YEAR);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.trackEdit, songTag, TagFieldKey.TRACK);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.genreEdit, songTag, TagFieldKey.GENRE);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.lyricsEdit, songTag, TagFieldKey.LYRICS);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.commentEdit, songTag, TagFieldKey.COMMENT);
                TagSongFragment.applyTextField(tagSongFragment2, tagSongFragment2.albumArtistEdit, songTag, TagFieldKey.ALBUM_ARTIST);
                // With artwork set and artworkChanged true, existing art is only removed and
                // nothing new is written; the bitmap branch runs only otherwise.
                if (tagSongFragment2.artwork != null && tagSongFragment2.artworkChanged) {
                    songTag.removeArtwork();
                } else if (tagSongFragment2.bitmap != null) {
                    songTag.removeArtwork();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    tagSongFragment2.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    CoverArt coverArt = new CoverArt();
                    coverArt.data = byteArrayOutputStream.toByteArray();
                    coverArt.height = tagSongFragment2.bitmap.getHeight();
                    coverArt.width = tagSongFragment2.bitmap.getWidth();
                    coverArt.mimeType = "image/png";
                    songTag.setArtwork(coverArt);
                }
                // Nothing reaches the file until this save; an exception in any step above leaves
                // it unchanged.
                read.save();
                return;
        }
    }
}
