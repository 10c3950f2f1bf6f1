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
import unnamed.dx2;
import unnamed.fx2;
import unnamed.vo2;
import unnamed.wo2;
import unnamed.ww2;

/**
 * Load the tag information when the fragment views are created.
 */
public class LoadTagDataTask extends ProgressTask<Void, Void> {
    /**
     * Reads lyrics and comment, which initViews does not fill, and loads any embedded cover art
     * for the owner.
     */
    public LoadTagDataTask(TagSongFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public Void doInBackground(Void... params) {

        RandomAccessFile tagFile = null;
        try {
            String path = owner.song.path;

            if (TextUtils.isEmpty(path)) {
                return null;
            }

            if (path.contains("://")) {
                String tmpPath = AppUtils.getPathFromUri(owner.y(), Uri.parse(path));
                if (!TextUtils.isEmpty(tmpPath)) {
                    path = tmpPath;
                }
            }

            // APE files are opened read-only here; only their lyrics and comment are read.
            if (path.toLowerCase().endsWith(".ape")) {
                tagFile = new RandomAccessFile(new File(path), "r");
                ApeTagParser reader = new ApeTagParser(tagFile, 0);

                lyrics = reader.getValue("Lyrics");
                comment = reader.getValue("Comment");
            } else {
                vo2 audioFile = wo2.e(new File(path));
                dx2 tag = audioFile.i();

                if (tag != null) {
                    if (tag.b(ww2.LYRICS)) {
                        // If the lyrics is saved in the file, show it.
                        lyrics = tag.e(ww2.LYRICS);
                    }

                    if (tag.b(ww2.COMMENT)) {
                        // If the comment is saved in the file, show it.
                        try {

                            List<fx2> frames = tag.g(ww2.COMMENT);

                            if (frames != null) {
                                for (int i = 0; i < frames.size(); i++) {
                                    fx2 frame = frames.get(i);

                                    // Comment frames whose text contains "Description" are
                                    // skipped; the first other frame's index selects the comment.
                                    if (frame != null && !frame.toString().contains("Description")) {
                                        comment = tag.p(ww2.COMMENT, i);
                                        break;
                                    }

                                }
                            }

                        } catch (Throwable e) {
                            // ignore
                        }


                        // When no frame matched, or reading frames failed, the tag's default
                        // comment is used.
                        if (TextUtils.isEmpty(comment)) {
                            comment = tag.e(ww2.COMMENT);
                        }
                    }
                }
            }

        } catch (Throwable e) {

            // Every failure is only logged, so the dialog still opens with the fields from the
            // song record.
            if (e instanceof OutOfMemoryError) {
                System.gc();
            }

            Logger2.logError("Error file format:", e);
        } finally {
            if (tagFile != null) {
                try {
                    tagFile.close();
                } catch (Throwable e) {
                    // ignore
                }
            }
        }

        // Runs even after a read failure, so embedded art can still show when the tag text could
        // not be read.
        owner.coverBitmap = owner.albumArtLoader.loadEmbeddedArt(owner.song, false);
        return null;
    }

    @Override
    public void onResult(Void result) {
        if (owner.coverBitmap != null) {
            owner.imageView.setImageDrawable(new BitmapDrawable(owner.imageView.getResources(), owner.coverBitmap));
        }

        // The new Handler uses the current thread's Looper; the text is applied 200 ms later by
        // ApplyTagDataRunnable.
        new Handler().postDelayed(new ApplyTagDataRunnable(this), 200);
    }

    public final TagSongFragment owner;
    public String lyrics, comment;
}
