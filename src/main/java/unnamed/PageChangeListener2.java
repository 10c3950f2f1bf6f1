package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.draravel.omnia.model.Song;
import com.draravel.omnia.view.PlayerPage;

/**
 * Swiping the artwork pager selects that song of the queue. With two or more songs the pager has
 * a copy of the last song before the first and of the first after the last; landing on a copy
 * jumps to the song it copies, so swiping goes round.
 */
public final class PageChangeListener2 implements ViewPager.OnPageChangeListener {
    public final PlayerPage page;

    public PageChangeListener2(PlayerPage page) {
        this.page = page;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        PlayerPagerAdapter adapter = page.pagerAdapter;
        if (page.updatingQueue || adapter == null || adapter.songs.isEmpty()) {
            return;
        }
        int size = adapter.songs.size();
        int index = size > 1 ? (position - 1 + size) % size : position;
        if (index == page.currentIndex) {
            return;
        }
        page.currentIndex = index;
        Song song = adapter.songs.get(index);
        MusicController controller = PlayerPage.musicControllerOf(page);
        if (controller != null && song != null) {
            controller.playById(String.valueOf(song.id));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        PlayerPagerAdapter adapter = page.pagerAdapter;
        ViewPager pager = page.viewPager;
        if (state != ViewPager.SCROLL_STATE_IDLE || adapter == null || pager == null) {
            return;
        }
        int size = adapter.songs.size();
        if (size > 1) {
            int item = pager.getCurrentItem();
            if (item == 0) {
                pager.setCurrentItem(size, false);
            } else if (item == size + 1) {
                pager.setCurrentItem(1, false);
            }
        }
    }
}
