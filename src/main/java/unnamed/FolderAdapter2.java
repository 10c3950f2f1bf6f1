package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.FolderFragment;
import com.draravel.omnia.fragment.MainFolderFragment;
import com.draravel.omnia.model.Folder;
import com.draravel.omnia.model.Song;

import java.util.List;

/**
 * Rows of the folder tab (layout song): the fragment's folders, then (hierarchy view only) the
 * songs of the shown directory. In standard view a folder tap opens FolderFragment; in hierarchy
 * view it enters the folder (the ".." row climbs up), remembering the way back in pathStack and
 * the list position in folderCache. A song tap plays the directory's songs from it.
 */
public final class FolderAdapter2 extends RecyclerView.Adapter<SongViewHolder> implements SectionTextProvider {
    public final MainFolderFragment fragment;
    public final SongMenuHost songHost;

    public FolderAdapter2(final MainFolderFragment fragment) {
        this.fragment = fragment;
        this.songHost = new SongMenuHost(fragment.getActivity(), fragment.folderHelper, fragment.observer) {
            @Override
            public List getSongs() {
                return fragment.songs;
            }

            @Override
            public boolean isCurrentSong(Song song) {
                return fragment.mediaId == song.id;
            }

            @Override
            public boolean isPlaying() {
                return BitUtils.isPlaying(fragment.mediaType);
            }

            @Override
            public void onSongChanged(Song song) {
                fragment.reload();
            }

            @Override
            public void removeSong(Song song) {
                if (fragment.songs.remove(song)) {
                    notifyDataSetChanged();
                    fragment.updateEmptyView();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return fragment.folders.size() + fragment.songs.size();
    }

    public final Object getItem(int position) {
        int folderCount = fragment.folders.size();
        if (position < 0) {
            return null;
        }
        if (position < folderCount) {
            return fragment.folders.get(position);
        }
        return position - folderCount < fragment.songs.size() ? fragment.songs.get(position - folderCount) : null;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.draravel.omnia.R.layout.song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        Object item = getItem(position);
        if (item instanceof Song) {
            songHost.bindItem(holder, (Song) item);
            return;
        }
        final Folder folder = (Folder) item;
        Context context = holder.itemView.getContext();
        holder.icon.setImageDrawable(AppHelper.tintDrawable(DrawableIds.ic_folder_32dp,
                AppHelper.getSecondaryTextColor(context, AppHelper.isDarkColor(AppHelper.getPrimaryColor(context))), context));
        holder.title.setText(folder.name);
        if (folder == MainFolderFragment.PARENT_FOLDER) {
            holder.subtitle.setText(null);
        } else {
            holder.subtitle.setText(AppHelper.getPluralString(context.getResources(), PluralIds.song_num, folder.songCount));
        }
        holder.detail.setText(fragment.standardView ? folder.path : null);
        holder.status.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
        holder.itemView.setOnLongClickListener(null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFolder(folder);
            }
        });
    }

    public final void openFolder(Folder folder) {
        if (fragment.standardView) {
            Context context = AppUtils.getActivity(fragment.getActivity());
            if (context instanceof MainActivity) {
                FolderFragment folderFragment = new FolderFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", folder);
                folderFragment.setArguments(bundle);
                ((MainActivity) context).pushFragment(folder.name, folderFragment);
            }
            return;
        }
        SelectableItem current = fragment.getRootDir();
        if (folder == MainFolderFragment.PARENT_FOLDER) {
            SelectableItem parent = current.getParent();
            if (parent == null) {
                return;
            }
            if (!fragment.pathStack.isEmpty()) {
                fragment.pathStack.pop();
            }
            fragment.rootDir = parent;
        } else {
            String path = current.file.getPath();
            fragment.pathStack.push(path);
            if (fragment.layoutManager != null) {
                fragment.folderCache.put(path, fragment.layoutManager.findFirstVisibleItemPosition());
            }
            fragment.rootDir = new SelectableItem(folder.path);
        }
        if (fragment.pathView != null) {
            fragment.pathView.setText(fragment.rootDir.file.getPath());
        }
        fragment.reload();
    }

    @Override
    public String getSectionText(int position) {
        Object item = getItem(position);
        String name = item instanceof Song ? ((Song) item).title : item instanceof Folder ? ((Folder) item).name : null;
        return TextUtils.isEmpty(name) ? null : AppUtils.firstLetter(name, false);
    }
}
