package unnamed;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draravel.omnia.fragment.FolderFragment;

import java.util.Collections;
import java.util.List;

/**
 * Rows of a folder screen: the fragment's header view, then one song row per song of the folder
 * (a tap plays the folder from that song), or one empty-list row.
 */
public final class FolderAdapter extends GenreAdapter2 {

    public FolderAdapter(FolderFragment fragment, VirtualLayoutManager layoutManager) {
        super(fragment, layoutManager);
    }

    @Override
    public List getAlbums() {
        return Collections.emptyList();
    }

    @Override
    public List getSongs() {
        List items = ((FolderFragment) fragment).items;
        return items == null ? Collections.emptyList() : items;
    }
}
