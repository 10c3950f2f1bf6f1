/*
 * Edits the tags of a single song passed under "data": title, artist, album, year, track, genre
 * and album artist. Lyrics and comment fields are also bound. LoadTagDataTask runs when the view
 * is created, and AsyncMusicTask with code 2 runs from performAction, both on Executors2.executor.
 * bindViews fills the fields from the song, then attaches this fragment as a text watcher, so only
 * later edits set the edited flag. The static helpers copy a text view's content into a
 * jaudiotagger Tag or an ApeTagParser, and the APE helper skips writing empty text to a field the
 * tag lacks.
 */
package com.draravel.omnia.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.reference.GenreTypes;

import unnamed.ApeTagParser;
import unnamed.ArtworkLoader;
import unnamed.AsyncMusicTask;
import unnamed.CoverArtEntry;
import unnamed.DrawableIds;
import unnamed.DropDownFocusListener;
import unnamed.Executors2;
import unnamed.ImageFragment;
import unnamed.LayoutIds;
import unnamed.TouchListener2;
import unnamed.ViewIds;

/**
 * Update tag for songs.
 */
@SuppressLint({"StaticFieldLeak", "SetTextI18n"})
public class TagSongFragment extends ImageFragment implements View.OnClickListener, TextWatcher {
    public Song song;
    public ArtworkLoader artworkLoader;

    public EditText titleEdit;
    public EditText artistEdit;
    public EditText albumEdit;
    public EditText yearEdit;
    public EditText trackEdit;
    public AutoCompleteTextView genreEdit;
    public EditText albumArtistEdit;
    public EditText lyricsEdit;
    public EditText commentEdit;

    // Set by any watched text change and never reset in this class. Read by updateSaveButton.
    public boolean edited = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            song = (Song) args.getParcelable("data");
        }

        // With no song in the arguments, refreshIfActive() is called.
        if (song == null) {
            refreshIfActive();
        }

        artworkLoader = new ArtworkLoader(getActivity());
    }

    @Override
    public final int getLayoutId() {
        return LayoutIds.tag_song;
    }

    @Override
    public final boolean shouldShowImage() {
        // Artwork is offered only for songs with a path that doesn't end in ".ape", compared
        // case-insensitively. For example, "Track.APE" hides it, as does a null song or path.
        return song != null && song.path != null && !song.path.toLowerCase().endsWith(".ape");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        new LoadTagDataTask(this, view.getContext()).executeOnExecutor(Executors2.executor);
    }

    @Override
    public final String getTitle() {
        // Without an album, the title is the title alone or title then artist. With an album, it
        // is the album alone when the artist is empty or "<various>", otherwise artist then album.
        // For example, title T and artist A with no album give "T" "A".
        if (TextUtils.isEmpty(song.album)) {
            if (TextUtils.isEmpty(song.artist)) {
                return MessageFormat.format("\"{0}\"", song.title);
            } else {
                return MessageFormat.format("\"{0}\" \"{1}\"", song.title, song.artist);
            }
        } else if (TextUtils.isEmpty(song.artist) || "<various>".equals(song.artist)) {
            return MessageFormat.format("\"{0}\"", song.album);
        } else {
            return MessageFormat.format("\"{0}\" \"{1}\"", song.artist, song.album);
        }
    }

    @Override
    public final Bitmap getArtwork() {
        // Builds a temporary Album from the song's fields so album artwork decoding can be reused.
        // When artist is empty, the key falls back to song.albumArtist.
        Album album = new Album();
        album.name = song.album;

        album.artist = song.artist;
        if (TextUtils.isEmpty(album.artist)) {
            album.artist = song.albumArtist;
        }

        return artworkLoader.decodeAlbumBitmap(album);
    }

    @Override
    public final void bindViews(View view) {
        titleEdit = view.findViewById(ViewIds.title);
        artistEdit = view.findViewById(ViewIds.artist);
        albumEdit = view.findViewById(ViewIds.album);
        yearEdit = view.findViewById(ViewIds.year);
        trackEdit = view.findViewById(ViewIds.track);
        genreEdit = view.findViewById(ViewIds.genre);
        albumArtistEdit = view.findViewById(ViewIds.album_artist);
        lyricsEdit = view.findViewById(ViewIds.lyrics_text);
        commentEdit = view.findViewById(ViewIds.comment);

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(view.getContext(), LayoutIds.suggest_item,
                        new ArrayList<>(GenreTypes.getInstanceOf().getAlphabeticalValueList()));
        genreEdit.setAdapter(adapter);

        genreEdit.setOnFocusChangeListener(new DropDownFocusListener(this, 2));
        genreEdit.setOnTouchListener(new TouchListener2(3, this));

        titleEdit.setText(song.title);
        artistEdit.setText(song.artist);
        albumEdit.setText(song.album);
        albumArtistEdit.setText(song.albumArtist);
        genreEdit.setText(song.genre);

        // Zero stands for no year or track, so the field stays empty rather than showing 0.
        if (song.year != 0) {
            yearEdit.setText(Integer.toString(song.year));
        }

        if (song.track != 0) {
            trackEdit.setText(Integer.toString(song.track));
        }
        // Watchers are attached after the fields are filled, so the initial setText calls don't
        // set edited. The lyrics and comment fields get no watcher here.
        titleEdit.addTextChangedListener(this);
        artistEdit.addTextChangedListener(this);
        albumEdit.addTextChangedListener(this);
        yearEdit.addTextChangedListener(this);
        trackEdit.addTextChangedListener(this);
        genreEdit.addTextChangedListener(this);
        albumArtistEdit.addTextChangedListener(this);

        // The view starts with the default album image.
        imageView.setImageResource(DrawableIds.img_album);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void performAction() {
        // AsyncMusicTask with code 2 and this fragment, on the shared executor.
        AsyncMusicTask task = new AsyncMusicTask(this, getActivity(), 2);
        task.executeOnExecutor(Executors2.executor);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        edited = true;
        updateSaveButton();
    }

    @Override
    public final boolean isImageSet() {
        // Artwork counts as set only when the artwork bitmap is non-null, unlike the album and
        // artist fragments, which check a stored path.
        return artwork != null;
    }

    @Override
    public final void updateSaveButton() {
        // A blank title always hides save, whatever else changed.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            fab.hide();
        } else if (edited || loading || bitmap != null) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    @Override
    public final void onArtworkCleared() {
        // Sets loading and shows the default album image, so the save button appears as long as
        // the title is non-blank.
        loading = true;
        imageView.setImageResource(DrawableIds.img_album);
        updateSaveButton();
    }

    // Null means isImageSet reports no artwork.
    public Bitmap artwork;

    public static void applyTextField(TagSongFragment fragment, TextView textView, Tag audioFile, FieldKey fieldKey) {
        String text = textView.getText().toString();
        // The text view's current text, possibly empty, is written to fieldKey of the tag through
        // updateValue.
        updateValue(audioFile, fieldKey, text);
    }

    public static void applyCustomField(
            TagSongFragment fragment, TextView textView, ApeTagParser tag, String fieldName) throws IOException {
        String text = textView.getText().toString();

        // Empty text is written, as the empty string, only when the tag already has the field.
        // Non-empty text is always set. For example, empty text for a missing field writes
        // nothing, and any IOException from the tag propagates to the caller.
        CoverArtEntry entry = tag.find(fieldName);
        if (TextUtils.isEmpty(text)) {
            if (entry != null) {
                tag.set(fieldName, text);
            }
        } else {
            tag.set(fieldName, text);
        }
    }
}
