/*
 * Binds each Genre into a song-layout row through ListItemHolder. The row shows the genre name and
 * plural-formatted album and song counts, and its button is hidden. A tap pushes a GenreFragment
 * onto the MainActivity, with the genre parcelled under "data". The section text is the first
 * letter of the genre name.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.GenreFragment;
import com.draravel.omnia.fragment.MainGenreFragment;
import com.draravel.omnia.model.Genre;

import java.util.List;

/**
 * Rows of the genre tab (layout song): the genre's name with its album and song counts. A tap
 * opens the genre's screen (GenreFragment, argument "data").
 */
public final class GenreAdapter extends MediaList implements SectionTextProvider {
    public final MainGenreFragment fragment;
    public GenreAdapter(MainGenreFragment fragment, List items) {
        super(com.draravel.omnia.R.layout.song, items);
        this.fragment = fragment;
    }

    @Override
    public ViewHolderBase createViewHolder(View view) {
        return new ListItemHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolderBase viewHolder, Object item) {
        ListItemHolder holder = (ListItemHolder) viewHolder;
        final Genre genre = (Genre) item;
        Context context = holder.itemView.getContext();
        // The icon tint comes from the secondary text colour chosen for a dark or light primary
        // colour, so the icon contrasts with the theme.
        holder.icon.setImageDrawable(AppHelper.tintDrawable(DrawableIds.ic_genre_32dp,
                AppHelper.getSecondaryTextColor(context, AppHelper.isDarkColor(AppHelper.getPrimaryColor(context))), context));
        holder.titleText.setText(genre.name);
        holder.subtitleText.setText(AppHelper.getPluralString(context.getResources(), PluralIds.album_num, genre.albumCount));
        holder.detailText.setText(AppHelper.getPluralString(context.getResources(), PluralIds.song_num, genre.songCount));
        holder.button.setVisibility(View.GONE);
        // Holders are reused, so the listener is replaced on every bind; it captures the genre
        // bound last, which is the one the tap opens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGenre(genre);
            }
        });
    }

    public final void openGenre(Genre genre) {
        // If the resolved context is not a MainActivity, including a null activity after
        // detaching, the instanceof check fails and the tap does nothing.
        Context context = AppUtils.getActivity(fragment.getActivity());
        if (context instanceof MainActivity) {
            GenreFragment genreFragment = new GenreFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", genre);
            genreFragment.setArguments(bundle);
            ((MainActivity) context).pushFragment(genre.name, genreFragment);
        }
    }

    @Override
    public String getSectionText(int position) {
        // Out-of-range positions and genres with a null or empty name give no section text.
        Genre genre = position >= 0 && position < getItemCount() ? (Genre) items.get(position) : null;
        return genre == null || TextUtils.isEmpty(genre.name) ? null : AppUtils.firstLetter(genre.name, false);
    }
}
