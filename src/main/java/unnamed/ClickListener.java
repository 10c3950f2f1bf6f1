package unnamed;

import android.view.View;

import com.draravel.omnia.fragment.DetailFragment;
import com.draravel.omnia.fragment.MainFolderFragment;
import com.draravel.omnia.fragment.MainSongFragment;

/**
 * Click listener that acts by kind on its target: the shuffle buttons of the library screens.
 * Kind 5: a detail screen's header FAB plays all its songs (DetailFragment.playAll). Kind 12: the
 * folder tab's FAB shuffles the songs of the open folder. Kind 14: the song tab's FAB shuffles all
 * listed songs.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 5:
                ((DetailFragment) this.target).playAll();
                return;
            case 12: {
                MainFolderFragment fragment = (MainFolderFragment) this.target;
                LyricsUtils.shuffleAll(fragment.getActivity(), fragment.songs, null);
                return;
            }
            case 14: {
                MainSongFragment fragment = (MainSongFragment) this.target;
                if (fragment.adapter != null) {
                    LyricsUtils.shuffleAll(fragment.getActivity(), fragment.adapter.items, null);
                }
                return;
            }
            default:
        }
    }
}
