/*
 * Edits the tags of one album passed in the arguments under "data": artist, album name, year,
 * genre and album artist, plus its artwork. AlbumTagEditTask runs on Executors2.executor both when
 * the view is created and from performAction. bindViews fills the fields from the album and shows
 * any existing artwork as the placeholder while the album image loads. Text changes set the edited
 * flag, and updateSaveButton shows the save button only for a non-blank album name combined with
 * edits, loading, or a set bitmap.
 */
package com.draravel.omnia.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.draravel.omnia.model.Album;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.jaudiotagger.tag.reference.GenreTypes;

import unnamed.AlbumTagEditTask;
import unnamed.ArtworkLoader;
import unnamed.DrawableIds;
import unnamed.DropDownFocusListener;
import unnamed.Executors2;
import unnamed.FieldUtils;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.TouchListener2;
import unnamed.ViewIds;

@SuppressLint("StaticFieldLeak")
public class TagAlbumFragment extends FieldUtils implements TextWatcher {
  public Album album;
  public ArtworkLoader artworkLoader;

  public EditText artistEdit;
  public EditText albumEdit;
  public EditText yearEdit;
  public AutoCompleteTextView genreEdit;
  public EditText albumArtistEdit;

  public String originalArtist;
  public String originalAlbum;
  public String originalYear;
  public String originalAlbumArtist;
  public String originalGenre;

  /**
   * A no-argument Handler is bound to the looper of the thread that constructs the fragment.
   */
  public final Handler handler = new Handler();

  /**
   * Set by any text change and never reset in this class. Read by updateSaveButton.
   */
  public boolean edited = false;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      album = args.getParcelable("data");
    }

    // With no album in the arguments, refreshIfActive() is called.
    if (album == null) {
      refreshIfActive();
    }

    artworkLoader = new ArtworkLoader(getActivity());
  }

  @Override
  public final boolean shouldShowImage() {
    return true;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    new AlbumTagEditTask(this, view.getContext()).executeOnExecutor(Executors2.executor);
  }

  @Override
  public final String getTitle() {
    // An empty artist or the "<various>" marker gives only the quoted album name. For example,
    // artist Foo with album Bar gives "Foo" "Bar", while "<various>" with Bar gives "Bar".
    if (TextUtils.isEmpty(album.artist) || "<various>".equals(album.artist)) {
      return MessageFormat.format("\"{0}\"", album.name);
    } else {
      return MessageFormat.format("\"{0}\" \"{1}\"", album.artist, album.name);
    }
  }

  @Override
  public final Bitmap getArtwork() {
    // Artwork is decoded from the album's data by the fragment's own loader.
    return artworkLoader.decodeAlbumBitmap(album);
  }

  @Override
  public final boolean isImageSet() {
    // Artwork counts as set only when the album has a non-empty artPath.
    return album != null && !TextUtils.isEmpty(album.artPath);
  }

  @Override
  public final void bindViews(View view) {
    artistEdit = view.findViewById(ViewIds.artist);
    albumEdit = view.findViewById(ViewIds.album);
    yearEdit = view.findViewById(ViewIds.year);
    genreEdit = view.findViewById(ViewIds.genre);
    albumArtistEdit = view.findViewById(ViewIds.album_artist);

    // Genre suggestions come from jaudiotagger's GenreTypes alphabetical list, copied into a new
    // ArrayList.
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(view.getContext(), LayoutIds.suggest_item,
            new ArrayList<>(GenreTypes.getInstanceOf().getAlphabeticalValueList()));
    genreEdit.setAdapter(adapter);

    // The focus and touch listeners get codes 0 and 1 along with this fragment. The artist and
    // song fragments pass different codes.
    genreEdit.setOnFocusChangeListener(new DropDownFocusListener(this, 0));
    genreEdit.setOnTouchListener(new TouchListener2(1, this));

    // The stored "<various>" marker is shown as the localized various-artists string instead of
    // the raw marker.
    artistEdit.setText("<various>".equals(album.artist)
        ? view.getContext().getString(StringResources.various_artists)
        : album.artist);
    albumEdit.setText(album.name);

    // the current artwork, if any, is the placeholder while loading
    Bitmap bitmap = artworkLoader.getAlbumBitmap(album, true);

    Drawable drawable =
        bitmap != null ? new BitmapDrawable(getResources(), bitmap) : view.getContext()
                                                                         .getDrawable(DrawableIds.img_album);
    // The album image is loaded into the inherited imageView, with the drawable above shown until
    // it arrives.
    artworkLoader.loadAlbumWithDrawable(album, imageView, drawable, false, false, true);
  }

  // TextWatcher Interface

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public final void afterTextChanged(Editable s) {
    edited = true;
    updateSaveButton();
  }

  @Override
  public final void updateSaveButton() {
    // A blank album name (empty or spaces only) always hides save, whatever else changed.
    if (TextUtils.isEmpty(albumEdit.getText().toString().trim())) {
      fab.hide();
    } else if (edited || loading || bitmap != null) {
      fab.show();
    } else {
      fab.hide();
    }
  }

  @Override
  public final void onArtworkCleared() {
    // Sets loading and shows the default album image, so the save button appears as long as the
    // album name is non-blank.
    loading = true;
    imageView.setImageResource(DrawableIds.img_album);
    updateSaveButton();
  }

  @Override
  public final void performAction() {
    // Runs the same task type as onViewCreated, on the same executor.
    new AlbumTagEditTask(this, getActivity()).executeOnExecutor(Executors2.executor);
  }
}
