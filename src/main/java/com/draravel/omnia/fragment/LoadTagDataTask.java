/*
 * Reads lyrics and comment text for the owner fragment's song, then shows the song's embedded
 * artwork and passes the text to ApplyTagDataRunnable. APE files go through ApeTagParser, and
 * other formats go through jaudiotagger. Results live in this task's public fields, filled by
 * doInBackground and read afterwards by onResult and the runnable.
 */
package com.draravel.omnia.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import unnamed.ApeTagParser;
import unnamed.AppUtils;
import unnamed.Logger2;
import unnamed.ProgressTask;
import davaguine.jmac.tools.RandomAccessFile;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagField;

/**
 * Load the tag information when the fragment views are created.
 */
public class LoadTagDataTask extends ProgressTask<Void, Void> {
    public LoadTagDataTask(TagSongFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public Void doInBackground(Void... params) {

        RandomAccessFile tagFile = null;
        try {
            String path = owner.song.path;

            // An empty path returns at once, skipping artwork extraction and leaving both texts
            // null.
            if (TextUtils.isEmpty(path)) {
                return null;
            }

            // URI strings are resolved to a file path; if that yields nothing, the original string
            // is used.
            if (path.contains("://")) {
                String tmpPath = AppUtils.getPathFromUri(owner.getContext(), Uri.parse(path));
                if (!TextUtils.isEmpty(tmpPath)) {
                    path = tmpPath;
                }
            }

            // The check is case-insensitive, so "Song.APE" also takes the APE branch.
            if (path.toLowerCase().endsWith(".ape")) {
                tagFile = new RandomAccessFile(new File(path), "r");
                ApeTagParser reader = new ApeTagParser(tagFile, 0);

                lyrics = reader.getValue("Lyrics");
                comment = reader.getValue("Comment");
            } else {
                AudioFile audioFile = AudioFileIO.read(new File(path));
                Tag tag = audioFile.getTag();

                if (tag != null) {
                    if (tag.hasField(FieldKey.LYRICS)) {
                        // If the lyrics is saved in the file, show it.
                        lyrics = tag.getFirst(FieldKey.LYRICS);
                    }

                    if (tag.hasField(FieldKey.COMMENT)) {
                        // If the comment is saved in the file, show it.
                        try {

                            // Takes the first comment field whose text lacks "Description",
                            // reading it by the same index; errors here are swallowed so the
                            // fallback below still runs.
                            List<TagField> frames = tag.getFields(FieldKey.COMMENT);

                            if (frames != null) {
                                for (int i = 0; i < frames.size(); i++) {
                                    TagField frame = frames.get(i);

                                    if (frame != null && !frame.toString().contains("Description")) {
                                        comment = tag.getValue(FieldKey.COMMENT, i);
                                        break;
                                    }

                                }
                            }

                        } catch (Throwable e) {
                            // ignore
                        }


                        // Covers the cases where no field qualified or the chosen one was empty.
                        if (TextUtils.isEmpty(comment)) {
                            comment = tag.getFirst(FieldKey.COMMENT);
                        }
                    }
                }
            }

        } catch (Throwable e) {

            // Errors, including OutOfMemoryError, are logged and not rethrown.
            if (e instanceof OutOfMemoryError) {
                System.gc();
            }

            Logger2.logError("Error file format:", e);
        } finally {
            // Only the APE branch opens a file that needs this close.
            if (tagFile != null) {
                try {
                    tagFile.close();
                } catch (Throwable e) {
                    // ignore
                }
            }
        }

        // Reached after tag errors too, so artwork can load when tags cannot.
        owner.artwork = owner.artworkLoader.extractEmbeddedArt(owner.song, false);
        return null;
    }

    @Override
    public void onResult(Void result) {
        if (owner.artwork != null) {
            owner.imageView.setImageDrawable(new BitmapDrawable(owner.imageView.getResources(), owner.artwork));
        }

        // new Handler() uses the calling thread's looper; the text fields are filled 200 ms later.
        new Handler().postDelayed(new ApplyTagDataRunnable(this), 200);
    }

    public final TagSongFragment owner;
    /**
     * These stay null unless a tag supplied them; a null value leaves its field untouched.
     */
    public String lyrics, comment;
}
