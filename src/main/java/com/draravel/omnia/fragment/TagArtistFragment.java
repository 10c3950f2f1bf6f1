/*
 * Edits one artist passed in the arguments under "data", reusing the tag layout with the album
 * panel hidden. ArtistFetchTask runs on Executors2.executor with code 0 when the view is created
 * and code 1 from performAction. getArtwork asks the artwork loader's providers in order for an
 * image URL and loads the first one found through the shared image loader. It throws if there is
 * no artist or if no provider answers. Text changes and artwork clearing feed updateSaveButton,
 * which requires a non-blank artist name.
 */
package com.draravel.omnia.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.draravel.omnia.model.Artist;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.jaudiotagger.tag.reference.GenreTypes;

import unnamed.ArtistFetchTask;
import unnamed.ArtworkLoader;
import unnamed.DrawableIds;
import unnamed.DropDownFocusListener;
import unnamed.Executors2;
import unnamed.FieldUtils;
import unnamed.LayoutIds;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.Provider;
import unnamed.TouchListener2;
import unnamed.ViewIds;

@SuppressLint("StaticFieldLeak")
public class TagArtistFragment extends FieldUtils implements TextWatcher {

  public Artist artist;
  public ArtworkLoader artworkLoader;

  public EditText artistEdit;
  public EditText yearEdit;
  public AutoCompleteTextView genreEdit;
  public EditText albumArtistEdit;

  public String originalArtist;
  public String originalYear;
  public String originalAlbumArtist;
  public String originalGenre;

  /**
   * A no-argument Handler is bound to the looper of the thread that constructs the fragment.
   */
  public final Handler handler = new Handler();

  /**
   * Set by any text change and never reset in this class.
   */
  public boolean edited = false;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      artist = args.getParcelable("data");
    }

    // With no artist in the arguments, refreshIfActive() is called.
    if (artist == null) {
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
    new ArtistFetchTask(this, getActivity(), 0).executeOnExecutor(Executors2.executor);
  }

  @Override
  public final String getTitle() {
    // The title is just the quoted artist name, for example "Foo".
    return MessageFormat.format("\"{0}\"", artist.name);
  }

  @Override
  public final Bitmap getArtwork() {
    ArtworkLoader loader = this.artworkLoader;
    Artist artist = this.artist;
    // Failure is reported by exception, both here and when no image URL is found.
    if (artist == null) {
      throw new IllegalArgumentException("Artist should not be null.");
    }
    // ask each provider in turn for an image url, leaving the artist's own url untouched
    String savedUrl = artist.imageUrl;
    // artist.imageUrl serves as the loop's scratch variable and is restored afterwards, so the
    // artist keeps its stored URL whatever the providers return.
    artist.imageUrl = null;
    Provider[] providers = loader.providers;
    // Stops at the first provider that returns a non-empty URL. With three providers where only
    // the second answers, the third is never asked. If none answers, the loop ends after the last
    // provider.
    for (int i = 0; i < providers.length
        && TextUtils.isEmpty(artist.imageUrl = providers[i].findArtistImageUrl(artist)); i++) {
    }
    String url = artist.imageUrl;
    artist.imageUrl = savedUrl;
    if (TextUtils.isEmpty(url)) {
      throw new IllegalArgumentException("Artist could not be found with name [" + artist.name + "].");
    }
    // The image is requested from the shared ArtworkLoader.picasso instance with setRgb565
    // applied. The bitmap from request.get() is returned directly.
    ImageLoader imageLoader = ArtworkLoader.picasso;
    Uri uri = ArtworkLoader.toUri(url);
    ImageRequestBuilder request = new ImageRequestBuilder(imageLoader, uri);
    request.setRgb565();
    return request.get();
  }

  @Override
  public final boolean isImageSet() {
    // Artwork counts as set only when the artist has a non-empty artworkPath.
    return artist != null && !TextUtils.isEmpty(artist.artworkPath);
  }

  @Override
  public final void bindViews(View view) {
    // The shared layout's album panel is hidden because an artist has no album field.
    view.findViewById(ViewIds.album_panel).setVisibility(View.GONE);

    artistEdit = view.findViewById(ViewIds.artist);
    yearEdit = view.findViewById(ViewIds.year);
    genreEdit = view.findViewById(ViewIds.genre);
    albumArtistEdit = view.findViewById(ViewIds.album_artist);

    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(view.getContext(), LayoutIds.suggest_item,
            new ArrayList<>(GenreTypes.getInstanceOf().getAlphabeticalValueList()));
    genreEdit.setAdapter(adapter);

    // The focus and touch listeners get codes 1 and 2 along with this fragment.
    genreEdit.setOnFocusChangeListener(new DropDownFocusListener(this, 1));
    genreEdit.setOnTouchListener(new TouchListener2(2, this));

    artistEdit.setText(artist.name);

    // the current artwork, if any, is the placeholder while loading
    Bitmap bitmap = artworkLoader.getArtistBitmap(artist, true);

    Drawable drawable =
        bitmap != null ? new BitmapDrawable(getResources(), bitmap) : view.getContext()
                                                                         .getDrawable(DrawableIds.img_artist);
    // The artist image is loaded into the inherited imageView, with the drawable above shown until
    // it arrives.
    artworkLoader.loadArtist(artist, imageView, drawable, false, false, true);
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
    // Any text change marks the tags edited. updateSaveButton() then applies the blank-name
    // check.
    edited = true;
    updateSaveButton();
  }

  @Override
  public final void updateSaveButton() {
    // A blank artist name always hides save, whatever else changed.
    if (TextUtils.isEmpty(artistEdit.getText().toString().trim())) {
      fab.hide();
    } else if (edited || loading || bitmap != null) {
      fab.show();
    } else {
      fab.hide();
    }
  }

  @Override
  public final void onArtworkCleared() {
    // Sets loading and shows the default artist image, so the save button appears as long as the
    // artist name is non-blank.
    loading = true;
    imageView.setImageResource(DrawableIds.img_artist);
    updateSaveButton();
  }

  @Override
  public final void performAction() {
    // The same task type as onViewCreated, but with code 1.
    new ArtistFetchTask(this, getActivity(), 1).executeOnExecutor(Executors2.executor);
  }
}
