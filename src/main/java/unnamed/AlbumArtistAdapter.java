/*
 * Binds album or artist entries to card rows and supplies section letters, with the int mode
 * chosen at construction deciding which: 0 treats every item as an Album and the host fragment as
 * a MainAlbumFragment, while any other value treats them as Artist and MainArtistFragment.
 * bindViewHolder fills the three text lines, wires the overflow button and card clicks, and asks
 * the fragment's mediaObserver to load artwork. getSectionName reads the same list through
 * getItem.
 */
package unnamed;

import android.text.TextUtils;

import com.draravel.omnia.fragment.MainAlbumFragment;
import com.draravel.omnia.fragment.MainArtistFragment;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;

import java.util.List;

public final class AlbumArtistAdapter extends BaseListAdapter implements ItemTouchCallback
{

	// 0 lists albums, any other value lists artists
	public final int mode;

	/**
	 * Downcast to MainAlbumFragment or MainArtistFragment according to mode, so a fragment of the
	 * other type makes bindViewHolder throw ClassCastException.
	 */
	public final MainListFragment fragment;

	/**
	 * Returns the first letter of the item's name as computed by AppUtils.firstLetter with true; a
	 * null item or an empty name yields null.
	 */
	@Override
	public final String getSectionName(int position)
	{
		if ( mode == 0) {
			Album entry = (Album) getItem(position);
			if (entry != null && !TextUtils.isEmpty(entry.name)) {
				return AppUtils.firstLetter(entry.name, true);
			}
		} else {
			Artist entry = (Artist) getItem(position);
			if (entry != null && !TextUtils.isEmpty(entry.name)) {
				String name = TextUtils.isEmpty(entry.name) ? ((MainArtistFragment) fragment).getString(StringResources.unknown_artist) : entry.name;
				return AppUtils.firstLetter(name, true);
			}
		}
		return null;
	}

	public AlbumArtistAdapter(MainListFragment fragment, List<?> data, int mode)
	{
		super(fragment, data, 0);
		this.mode = mode;
		this.fragment = fragment;
	}




	@Override
	public final void bindViewHolder( ViewHolderBase holder, Object entry)
	{
		if ( mode==0 ) {
			Album album = (Album) entry;
			CardItemHolder albumHolder = (CardItemHolder) holder;

			TintTouchFeedback.attach(
					albumHolder.button,
					AppUtils.getDrawable(owner.requireActivity(), DrawableIds.ic_more_24dp),
					primaryTint,
					secondaryTint,true, null);

			MainAlbumFragment fragment = (MainAlbumFragment) this.fragment;

			// One listener serves the overflow tap, the overflow long-press and the long-press on
			// the whole card, so all three reach the same handler; a plain tap on the card goes to
			// a DetailClickListener instead.
			ItemMenuClickListener listener = new ItemMenuClickListener( fragment, fragment.requireActivity(), album, albumHolder.button, 2);
			albumHolder.button.setOnClickListener(listener);
			albumHolder.button.setOnLongClickListener(listener);

			albumHolder.itemView.setOnLongClickListener(listener);
			albumHolder.itemView.setOnClickListener(new DetailClickListener(fragment.requireActivity(),album));

			albumHolder.text1.setText(album.name);

			// album.artist supplies the artist line. Empty shows the unknown-artist text, the
			// "<various>" marker shows the various-artists text, and anything else is shown as is.
			if (TextUtils.isEmpty(album.artist)) {
				albumHolder.text2.setText(StringResources.unknown_artist);
			} else if ("<various>".equals(album.artist)) {
				albumHolder.text2.setText(StringResources.various_artists);
			} else {
				albumHolder.text2.setText(album.artist);
			}

			albumHolder.text3.setText(AppHelper.getPluralString(fragment.getResources(), PluralIds.song_num, album.songCount));

			fragment.mediaObserver.loadAlbum(album, new CardColorState(albumHolder.card, album), albumHolder.image, DrawableIds.img_album);
		}else{
			CardItemHolder artistHolder = (CardItemHolder) holder;
			Artist artist = (Artist) entry;

			TintTouchFeedback.attach(
					artistHolder.button,
					AppUtils.getDrawable(owner.requireActivity(), DrawableIds.ic_more_24dp),
					primaryTint,
					secondaryTint,true, null);

			MainArtistFragment fragment = (MainArtistFragment) this.fragment;

			ArtistMenuClickListener listener = new ArtistMenuClickListener( fragment, fragment.requireActivity(), artist, artistHolder.button);
			artistHolder.button.setOnClickListener(listener);
			artistHolder.button.setOnLongClickListener(listener);

			artistHolder.itemView.setOnLongClickListener(listener);
			artistHolder.itemView.setOnClickListener(new DetailClickListener(fragment.requireActivity(),artist));

			// An empty artist name shows the unknown-artist text here, whereas getSectionName
			// returns null for the same artist.
			String name = TextUtils.isEmpty(artist.name) ? fragment.getString(StringResources.unknown_artist) : artist.name;
			artistHolder.text1.setText(name);

			// The artist card's second and third lines are album and track counts, not names.
			artistHolder.text2.setText(AppHelper.getPluralString(fragment.getResources(), PluralIds.album_num, artist.albumCount));
			artistHolder.text3.setText(AppHelper.getPluralString(fragment.getResources(), PluralIds.song_num, artist.trackCount));

			fragment.mediaObserver.load(artist, new CardColorState(artistHolder.card, artist), artistHolder.image, null, DrawableIds.img_artist, true, true, Executors2.artworkExecutor);
		}
	}


}
