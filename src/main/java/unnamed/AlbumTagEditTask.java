/*
 * Runs an album tag edit as a background progress task in one of two modes, chosen by which
 * constructor is called. Mode 0 collects the album's song paths off the main thread and posts the
 * converted result to the fragment's handler 200 ms later. Mode 1 copies the fragment's album,
 * stores or removes its artwork, writes the edited text fields as tags to the album's songs, and
 * returns the re-read album, the copy or a Throwable. onResult then either reports the failure or
 * reloads songs, notifies the listener and refreshes the fragment, and cancelling mode 1 also
 * reloads songs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.draravel.omnia.fragment.TagAlbumFragment;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.music.MusicService;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public final class AlbumTagEditTask extends ProgressTask {
   public final TagAlbumFragment fragment;
   /**
    * 0 for the song-path lookup, 1 for the tag edit; onResult and doInBackground send every value
    * other than 0 to the edit branch, while onCancelled singles out 1.
    */
   public final int mode;

   /**
    * The two overloads differ only in the declared parameter type, so a FragmentActivity argument
    * selects the mode 1 constructor unless it is cast to Context.
    */
   public AlbumTagEditTask(TagAlbumFragment fragment, Context context) {
      super(context, false);
      this.mode = 0;
      this.fragment = fragment;
   }

   public AlbumTagEditTask(TagAlbumFragment fragment, FragmentActivity activity) {
      super((Context)activity, true);
      this.mode = 1;
      this.fragment = fragment;
   }

   @Override
   public final void onResult(Object result) {
      switch(this.mode) {
      case 0: {
         // The cast fails with ClassCastException unless FieldUtils.toResult in doInBackground
         // produced a Map.
         Map map = (Map)result;
         this.fragment.handler.postDelayed(new IndexedRunnable(13, this, map, false), 200L);
         return;
      }
      default: {
         TagAlbumFragment fragment = this.fragment;
         // Mode 1 returns a Throwable for any failure it catches, so the result's type alone
         // separates the failure path from the success path.
         if (result instanceof Throwable) {
            AppUtils.showErrorResource(fragment.getContext(), StringResources.operation_failed, (Throwable)result, false);
            AppHelper.logAnalyticsEvent("tag", "edit album tag", "failure");
         } else {
            MusicService service = fragment.getMusicService();
            if (service != null) {
               service.loadSongs();
            }

            AppHelper.logAnalyticsEvent("tag", "edit album tag", "success");
            AlbumListener listener = fragment.imageLoader;
            if (listener != null) {
               // Falls back to the fragment's own album when the result is not an Album.
               listener.onItemUpdated(result instanceof Album ? (Album)result : fragment.album);
            }

            fragment.refreshIfActive();
         }
         return;
      }
      }
   }

   @Override
   public final Object doInBackground(Object... params) {
      switch(this.mode) {
      case 0: {
         MusicLibrary library = MusicLibrary.INSTANCE;
         TagAlbumFragment fragment = this.fragment;
         return FieldUtils.toResult(library.getAlbumSongPaths(fragment.getContext(), fragment.album));
      }
      default: {
         TagAlbumFragment fragment = this.fragment;
         Album original = fragment.album;
         // The edit works on a copy, so the fragment's album keeps its original artPath for the
         // comparison that decides whether artwork is saved.
         Album album = new Album();
         Object result = album;
         album.name = original.name;
         album.artist = original.artist;
         album.folder = original.folder;
         album.songCount = original.songCount;
         album.artPath = original.artPath;
         album.artworkUrl = original.artworkUrl;
         album.year = original.year;
         album.id = original.id;
         Context context = fragment.albumEdit.getContext();
         // With no text edit, no bitmap and the loading flag clear, the unchanged copy is returned
         // and no tags are written.
         if (fragment.edited || fragment.bitmap != null || fragment.loading) {
            try {
               Album matched = null;
               if (fragment.bitmap != null || fragment.loading) {
                  // The album's folder serves both as the directory for albumart.jpg and as the
                  // key for counting albums that share it.
                  String artist = fragment.album.folder;
                  ArrayList albums = MusicLibrary.INSTANCE.getAlbums(context, true);
                  int sameArtistCount = 0;

                  for(int i = 0, size = albums.size(); i < size; ++i) {
                     if (TextUtils.equals(((Album)albums.get(i)).folder, artist)) {
                        ++sameArtistCount;
                     }
                  }

                  // When at most one album uses this folder, a new bitmap goes to albumart.jpg
                  // inside it, or with only the loading flag set the existing art file is removed.
                  // A shared folder instead gets a timestamp-named file in the thumbs directory,
                  // so its albumart.jpg is not written for a single album.
                  if (sameArtistCount <= 1) {
                     if (fragment.bitmap == null) {
                        if (fragment.loading && !TextUtils.isEmpty(fragment.album.artPath)) {
                           try {
                              // If the direct delete returns false, FileUtils.copyFileForContext
                              // is called with the path and true; errors are only reported, and
                              // artPath is cleared either way.
                              if (!new File(fragment.album.artPath).delete()) {
                                 FileUtils.copyFileForContext(context, fragment.album.artPath, true);
                              }
                           } catch (Throwable error) {
                              Logger2.reportException(error);
                           }

                           album.artPath = null;
                        }
                     } else {
                        File artFile = new File(artist, "albumart.jpg");
                        try {
                           if (fragment.saveBitmap(fragment.bitmap, artFile)) {
                              album.artPath = artFile.getPath();
                           }
                        } catch (Throwable error) {
                           Logger2.reportException(error);
                           if (error instanceof OutOfMemoryError) {
                              System.gc();
                           }
                           // A failed save ends the whole edit before any tags are written, and
                           // onResult shows the error; an OutOfMemoryError also requests a GC
                           // first.
                           return error;
                        }
                     }
                  } else if (fragment.bitmap == null) {
                     if (fragment.loading) {
                        album.artPath = null;
                     }
                  } else {
                     // Without a thumbs directory no file is stored and artPath stays as it was,
                     // but the bitmap is still passed into the tags below.
                     String thumbsDir = AppUtils.getThumbsDir(context);
                     if (thumbsDir != null) {
                        try {
                           // No separator is inserted, so the directory string is used as a plain
                           // prefix to the millisecond time.
                           String artPath = thumbsDir + System.currentTimeMillis();
                           File artFile = new File(artPath);
                           if (fragment.saveBitmap(fragment.bitmap, artFile)) {
                              album.artPath = artPath;
                           }
                        } catch (Throwable error) {
                           Logger2.reportException(error);
                           if (error instanceof OutOfMemoryError) {
                              System.gc();
                           }
                           return error;
                        }
                     }
                  }

                  // Only a changed path is persisted: a saveBitmap returning false leaves artPath
                  // equal to the original and skips saveAlbumArtwork.
                  if (!TextUtils.equals(album.artPath, fragment.album.artPath)) {
                     ArrayList changed = new ArrayList();
                     changed.add(album);
                     MusicLibrary.INSTANCE.saveAlbumArtwork(context, changed);
                  }
               }

               // The artwork spec carries the new bitmap, a null bitmap when only the loading flag
               // is set, or is itself null when neither applies.
               ArtworkSpec artwork;
               if (fragment.bitmap != null) {
                  artwork = new ArtworkSpec(10, fragment.bitmap);
               } else if (fragment.loading) {
                  artwork = new ArtworkSpec(10, (Bitmap)null);
               } else {
                  artwork = null;
               }

               String albumName = fragment.albumEdit.getText().toString();
               String artistName = fragment.artistEdit.getText().toString();
               String year = fragment.yearEdit.getText().toString();
               String genre = fragment.genreEdit.getText().toString();
               String albumArtist = fragment.albumArtistEdit.getText().toString();
               MusicLibrary library = MusicLibrary.INSTANCE;
               ArrayList songPaths = library.getAlbumSongPaths(context, fragment.album);
               // With no songs nothing is written, and the result stays the copy along with any
               // artwork change made above.
               if (songPaths.size() > 0) {
                  // Each edited field is paired with the fragment's matching original value
                  // through FieldUtils.fieldValue, and the task itself goes in as the last
                  // argument.
                  fragment.applyTags(songPaths, FieldUtils.fieldValue(fragment.originalAlbum, albumName), FieldUtils.fieldValue(fragment.originalArtist, artistName), FieldUtils.fieldValue(fragment.originalYear, year), FieldUtils.fieldValue(fragment.originalGenre, genre), FieldUtils.fieldValue(fragment.originalAlbumArtist, albumArtist), artwork, this);
                  String artist = fragment.album.folder;
                  String trimmedName = albumName != null ? albumName.trim() : null;

                  // Look up the album as it is stored after the tags were written
                  if (context != null) {
                     // Albums are re-read with false, unlike the true passed earlier, and the
                     // first whose trimmed name equals the edited name and whose folder equals the
                     // old folder wins; if none matches, the copy is returned.
                     ArrayList albums = library.getAlbums(context, false);

                     for(int i = 0, size = albums.size(); i < size; ++i) {
                        Album candidate = (Album)albums.get(i);
                        if (AppUtils.equalsTrimmed(trimmedName, candidate.name) && AppUtils.equalsTrimmed(artist, candidate.folder)) {
                           matched = candidate;
                           break;
                        }
                     }
                  }

                  if (matched != null) {
                     result = matched;
                  }
               }
            } catch (Throwable error) {
               // Any failure after the artwork step, applyTags included, becomes the result;
               // artwork already saved is not undone.
               result = error;
            }
         }

         return result;
      }
      }
   }

   @Override
   public void onCancelled(Object result) {
      switch(this.mode) {
      // Mode 1 reloads the service's songs after the normal cancel handling, as onResult does on
      // success.
      case 1:
         super.onCancelled(result);
         MusicService service = this.fragment.getMusicService();
         if (service != null) {
            service.loadSongs();
         }
         break;
      default:
         super.onCancelled(result);
      }

   }
}
