package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draravel.omnia.fragment.DetailFragment;
import com.draravel.omnia.fragment.FolderFragment;
import com.draravel.omnia.model.Song;

import java.util.Collections;
import java.util.List;

/**
 * Rows of a folder screen: the fragment's header view, then one song row per song of the folder
 * (a tap plays the folder from that song), or one empty-list row.
 */
public final class FolderAdapter extends VirtualLayoutAdapter<RecyclerView.ViewHolder> implements SectionTextProvider {
    public final DetailFragment fragment;
    public final SongMenuHost songHost;

    public FolderAdapter(final FolderFragment fragment, VirtualLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
        this.songHost = new SongMenuHost(fragment.getActivity(), fragment.imageLoader, null) {
            @Override
            public List getSongs() {
                return FolderAdapter.this.getSongs();
            }

            @Override
            public boolean isCurrentSong(Song song) {
                return fragment.songId == song.id && fragment.playMode != 2;
            }

            @Override
            public boolean isPlaying() {
                return BitUtils.isPlaying(fragment.playMode);
            }

            @Override
            public void onSongChanged(Song song) {
                fragment.reload();
            }
        };
    }

    public final List getSongs() {
        List items = ((FolderFragment) fragment).items;
        return items == null ? Collections.emptyList() : items;
    }

    @Override
    public int getItemCount() {
        return getSongs().isEmpty() ? 2 : getSongs().size() + 1;
    }

    // 1: header, 2: song, 3: empty view
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return getSongs().isEmpty() ? 3 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            if (fragment.headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.headerLayout.getParent()).removeView(fragment.headerLayout);
            }
            return new FooterViewHolder(fragment.headerLayout, 1);
        } else if (viewType == 3) {
            TextView emptyView = (TextView) inflater.inflate(com.draravel.omnia.R.layout.empty_view, parent, false);
            emptyView.setText(StringResources.no_songs);
            return new FooterViewHolder(emptyView, 3);
        }
        return new SongViewHolder(inflater.inflate(com.draravel.omnia.R.layout.song, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SongViewHolder) {
            songHost.bindItem((SongViewHolder) holder, (Song) getSongs().get(position - 1));
        }
    }

    @Override
    public String getSectionText(int position) {
        if (position < 1 || position > getSongs().size()) {
            return null;
        }
        Song song = (Song) getSongs().get(position - 1);
        return song == null || TextUtils.isEmpty(song.title) ? null : AppUtils.firstLetter(song.title, false);
    }
}
