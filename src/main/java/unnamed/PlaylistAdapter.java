/*
 * Presents the main playlist screen's two lists as one run of rows: positions below the size of
 * fragment.playlists index that list, and later positions index fragment.mediaPlaylists after
 * subtracting that size. getItemCount, getPlaylist and getSectionText read the fragment's lists
 * each time they are called, so a change to either list shows once the adapter is told to refresh.
 * The ArrayList handed to the superclass starts empty. Binding fills a ListItemHolder and sets a
 * tap handler that pushes a PlaylistFragment onto the MainActivity's stack, titled with the
 * playlist name.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.MainPlaylistFragment;
import com.draravel.omnia.fragment.PlaylistFragment;
import com.draravel.omnia.model.Playlist;

import java.util.ArrayList;

/**
 * Rows of the playlist tab (layout song): the smart playlists first, then the saved playlists,
 * each with its song count. A tap opens the playlist's screen (PlaylistFragment, argument "data").
 */
public final class PlaylistAdapter extends MediaList implements SectionTextProvider {
    public final MainPlaylistFragment fragment;

    public PlaylistAdapter(MainPlaylistFragment fragment) {
        super(com.draravel.omnia.R.layout.song, new ArrayList());
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.playlists.size() + fragment.mediaPlaylists.size();
    }

    public final Playlist getPlaylist(int position) {
        int smartCount = fragment.playlists.size();
        // Example: 3 smart and 2 saved playlists give 5 rows, and position 4 maps to
        // mediaPlaylists index 4 - 3 = 1; position -1 or 5 gives null rather than an index
        // exception.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return (Playlist) (position < smartCount ? fragment.playlists.get(position) : fragment.mediaPlaylists.get(position - smartCount));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        bindViewHolder(holder, getPlaylist(position));
    }

    @Override
    public ViewHolderBase createViewHolder(View view) {
        return new ListItemHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolderBase viewHolder, Object item) {
        ListItemHolder holder = (ListItemHolder) viewHolder;
        final Playlist playlist = (Playlist) item;
        Context context = holder.itemView.getContext();
        // The icon uses the secondary text color chosen for a dark or light primary color, so it
        // stays visible with either kind of theme color.
        holder.icon.setImageDrawable(AppHelper.tintDrawable(DrawableIds.ic_playlist_32dp,
                AppHelper.getSecondaryTextColor(context, AppHelper.isDarkColor(AppHelper.getPrimaryColor(context))), context));
        holder.titleText.setText(playlist.name);
        holder.subtitleText.setText(AppHelper.getPluralString(context.getResources(), PluralIds.song_num, playlist.songCount));
        // The detail text is set to null and the button hidden on every bind, so a holder bound
        // earlier keeps neither.
        holder.detailText.setText(null);
        holder.button.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is looked up when the row is tapped; if it is not a MainActivity,
                // the tap does nothing.
                Context activity = AppUtils.getActivity(fragment.getActivity());
                if (activity instanceof MainActivity) {
                    PlaylistFragment playlistFragment = new PlaylistFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", playlist);
                    playlistFragment.setArguments(bundle);
                    ((MainActivity) activity).pushFragment(playlist.name, playlistFragment);
                }
            }
        });
    }

    @Override
    public String getSectionText(int position) {
        Playlist playlist = getPlaylist(position);
        // Gives null for positions outside the rows and for playlists with no name; otherwise the
        // result comes from AppUtils.firstLetter.
        return playlist == null || TextUtils.isEmpty(playlist.name) ? null : AppUtils.firstLetter(playlist.name, false);
    }
}
