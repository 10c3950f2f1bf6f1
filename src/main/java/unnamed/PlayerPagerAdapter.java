package unnamed;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.draravel.omnia.model.Song;
import com.draravel.omnia.view.PlayerPage;

import java.util.ArrayList;

/**
 * The artwork pages of the player: one per queued song, and with two or more songs a copy of the
 * last before the first and of the first after the last (see PageChangeListener2). Each page is an
 * ImageView tagged with its song, as PlayerPage.onComplete expects.
 */
public final class PlayerPagerAdapter extends PagerAdapter {
    public final PlayerPage page;
    public ArrayList<Song> songs;

    public PlayerPagerAdapter(PlayerPage page, ArrayList<Song> songs) {
        this.page = page;
        this.songs = songs;
    }

    @Override
    public int getCount() {
        int size = songs.size();
        return size > 1 ? size + 2 : size;
    }

    public final Song songAt(int position) {
        int size = songs.size();
        return size > 1 ? songs.get((position - 1 + size) % size) : songs.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Song song = songAt(position);
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setTag(song);
        boolean showArtwork = PreferenceManager.getDefaultSharedPreferences(container.getContext())
                .getBoolean("showArtwork", true);
        if (showArtwork) {
            page.artworkLoader.requestSongArtwork(song, null, null, view, DrawableIds.img_album_full, false, Executors2.executor);
        } else {
            view.setImageResource(DrawableIds.img_album_full);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt after the queue changed, so none keeps another song's artwork.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
