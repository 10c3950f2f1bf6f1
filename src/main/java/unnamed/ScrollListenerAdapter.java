/*
 * Single RecyclerView scroll listener whose kind, fixed at construction, decides how target is
 * cast and what happens. On scroll-state changes it pauses requests on the target's loader when a
 * drag starts and resumes them at idle, toggles drag flags, or shows a fast scroller and schedules
 * its hiding. On scroll distance it calls hideFab or showFab once enough vertical motion builds
 * up, keeps a fast scroller's bubble in step, recomputes custom scrollbar thumbs, or refreshes a
 * parallax effect.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.fragment.DetailFragment;
import com.draravel.omnia.fragment.MainAlbumFragment;
import com.draravel.omnia.fragment.MainArtistFragment;
import com.draravel.omnia.fragment.MainFolderFragment;
import com.draravel.omnia.fragment.MainSongFragment;
import com.draravel.omnia.view.FastScroller;
import com.draravel.omnia.view.SearchResultView;

public final class ScrollListenerAdapter
extends ScrollListenerBase
{
	/**
	 * Cast to a different class for each kind, so a target that does not match its kind throws
	 * ClassCastException on the first callback.
	 */
	public final Object target;

	/**
	 * Values 0 to 7 are handled, and any other value does nothing in either callback.
	 */
	public final int kind;

	@Override
	public void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
		// The state follows RecyclerView: 1 is SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE.
		// 2, SCROLL_STATE_SETTLING, matches no test, so requests paused on drag stay paused
		// through a fling until idle. Kind 1 has no branch here.
		switch (this.kind) {
		case 7: {
			final SearchResultView searchResultView = (SearchResultView)this.target;
			if (n == 1) {
				searchResultView.scrolling = true;
				return;
			}
			if (n == 0) {
				searchResultView.scrolling = false;
			}
			return;
		}
		case 6: {
			final MainSongFragment mainSongFragment = (MainSongFragment)this.target;
			if (n == 1) {
				mainSongFragment.dbHelper.pauseRequests();
				return;
			}
			if (n == 0) {
				mainSongFragment.dbHelper.resumeRequests();
			}
			return;
		}
		case 5: {
			final MainFolderFragment mainFolderFragment = (MainFolderFragment)this.target;
			if (n == 1) {
				mainFolderFragment.folderHelper.pauseRequests();
				return;
			}
			if (n == 0) {
				mainFolderFragment.folderHelper.resumeRequests();
			}
			return;
		}
		case 4: {
			final MainArtistFragment mainArtistFragment = (MainArtistFragment)this.target;
			if (n == 1) {
				mainArtistFragment.isScrolling = true;
				mainArtistFragment.artworkLoader.pauseRequests();
				return;
			}
			if (n == 0) {
				mainArtistFragment.isScrolling = false;
				mainArtistFragment.artworkLoader.resumeRequests();
			}
			return;
		}
		case 3: {
			final MainAlbumFragment mainAlbumFragment = (MainAlbumFragment)this.target;
			if (n == 1) {
				mainAlbumFragment.dragging = true;
				mainAlbumFragment.artworkLoader.pauseRequests();
				return;
			}
			if (n == 0) {
				mainAlbumFragment.dragging = false;
				mainAlbumFragment.artworkLoader.resumeRequests();
			}
			return;
		}
		case 2: {
			final FastScroller fastScroller = (FastScroller)this.target;
			// The scroller is shown or hidden only when the content is taller than the viewport,
			// meaning extent is less than range. For short lists it is left as it is.
			if (recyclerView.computeVerticalScrollExtent() < recyclerView.computeVerticalScrollRange()) {
				if (n == 1) {
					final int defaultValue = FastScroller.DEFAULT_VALUE;
					fastScroller.cancelHide();
					fastScroller.setVisibility(View.VISIBLE);
					return;
				}
				if (n == 0) {
					final int defaultValue = FastScroller.DEFAULT_VALUE;
					fastScroller.cancelHide();
					// At idle the hide is queued 600 ms later on the hide runnable. cancelHide is
					// called first on both paths.
					fastScroller.hideRunnable.postDelayed(fastScroller.hideRunnable, 600L);
				}
			}
			return;
		}
		case 0: {
			final DetailFragment detailFragment = (DetailFragment)this.target;
			if (n == 1) {
				detailFragment.created = true;
				detailFragment.imageLoader.pauseRequests();
				return;
			}
			if (n == 0) {
				// Parallax is updated once more at idle, before the flag is cleared and loading
				// resumes.
				DetailFragment.updateParallax(detailFragment);
				detailFragment.created = false;
				detailFragment.imageLoader.resumeRequests();
			}
			return;
		}
		default: {
		}
	}
	}

	@Override
	public void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
		// Kinds 3, 4 and 7 do nothing on scroll distance.
		switch (this.kind) {
		case 7: {
			return;
		}
		case 6: {
			final MainSongFragment mainSongFragment = (MainSongFragment)this.target;
			// Only motion in the direction that would flip the button's state is added: downward,
			// with positive dy, while it is visible, and upward while it is hidden. For example,
			// starting from an offset of 0 with the button visible, dy values of 10, 10 and 10
			// bring the offset to 30, past 25, so hideFab runs on the third event.
			if ((mainSongFragment.fabVisible && n2 > 0) || (!mainSongFragment.fabVisible && n2 < 0)) {
				mainSongFragment.scrollOffset += n2;
			}
			// The threshold of 25 pixels in either direction means small back-and-forth motion
			// does not toggle the button.
			if (mainSongFragment.fabVisible && mainSongFragment.scrollOffset > 25) {
				MainSongFragment.hideFab(mainSongFragment);
				return;
			}
			if (!mainSongFragment.fabVisible && mainSongFragment.scrollOffset < -25) {
				MainSongFragment.showFab(mainSongFragment);
			}
			return;
		}
		case 5: {
			final MainFolderFragment mainFolderFragment = (MainFolderFragment)this.target;
			if ((mainFolderFragment.fabVisible && n2 > 0) || (!mainFolderFragment.fabVisible && n2 < 0)) {
				// Uses the same accumulation and ±25 thresholds as kind 6, but keeps the total in
				// fabTranslation.
				mainFolderFragment.fabTranslation += n2;
			}
			if (mainFolderFragment.fabVisible && mainFolderFragment.fabTranslation > 25) {
				MainFolderFragment.hideFab(mainFolderFragment);
				return;
			}
			if (!mainFolderFragment.fabVisible && mainFolderFragment.fabTranslation < -25) {
				MainFolderFragment.showFab(mainFolderFragment);
			}
			return;
		}
		case 2: {
			final FastScroller fastScroller = (FastScroller)this.target;
			// While the handle is selected, the list position is not pushed to the bubble and
			// handle.
			if (!fastScroller.handle.isSelected()) {
				fastScroller.setBubbleAndHandlePosition(FastScroller.getScrollFraction(recyclerView));
			}
			return;
		}
		case 1: {
			final ScrollBarHelper scrollBarHelper = (ScrollBarHelper)this.target;
			final int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
			final int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
			final int minThickness = scrollBarHelper.minThickness;
			final int computeVerticalScrollRange = scrollBarHelper.recyclerView.computeVerticalScrollRange();
			final int verticalTrackLength = scrollBarHelper.verticalTrackLength;
			// A bar is visible only when its scroll range exceeds the track length and the track
			// is at least minThickness long.
			scrollBarHelper.verticalVisible = (computeVerticalScrollRange - verticalTrackLength > 0 && verticalTrackLength >= minThickness);
			final int computeHorizontalScrollRange = scrollBarHelper.recyclerView.computeHorizontalScrollRange();
			final int horizontalTrackLength = scrollBarHelper.horizontalTrackLength;
			final boolean horizontalVisible = computeHorizontalScrollRange - horizontalTrackLength > 0 && horizontalTrackLength >= minThickness;
			scrollBarHelper.horizontalVisible = horizontalVisible;
			if (scrollBarHelper.verticalVisible || horizontalVisible) {
				if (scrollBarHelper.verticalVisible) {
					// The thumb position scales the offset plus half a track into track units. For
					// example, track 1000, range 4000 and offset 1000 give (500 + 1000) × 1000 /
					// 4000 = 375. The visibility test ensures the range is larger than the track
					// length.
					scrollBarHelper.verticalThumbPos = (int)((verticalTrackLength / 2.0f + computeVerticalScrollOffset) * verticalTrackLength / computeVerticalScrollRange);
					// The size is the track length squared divided by the range in integer
					// arithmetic, capped at the track length. The same example gives 1000 × 1000 /
					// 4000 = 250.
					scrollBarHelper.verticalThumbSize = Math.min(verticalTrackLength, verticalTrackLength * verticalTrackLength / computeVerticalScrollRange);
				}
				if (scrollBarHelper.horizontalVisible) {
					scrollBarHelper.horizontalThumbPos = (int)((horizontalTrackLength / 2.0f + computeHorizontalScrollOffset) * horizontalTrackLength / computeHorizontalScrollRange);
					scrollBarHelper.horizontalThumbSize = Math.min(horizontalTrackLength, horizontalTrackLength * horizontalTrackLength / computeHorizontalScrollRange);
				}
				// While a bar is visible, states 0 and 1 are set to 1, and any other state is left
				// unchanged.
				if (scrollBarHelper.state == 0 || scrollBarHelper.state == 1) {
					scrollBarHelper.setState(1);
					return;
				}
			}
			else if (scrollBarHelper.state != 0) {
				// With neither bar visible the helper drops to state 0, and the call is skipped
				// when it is already there.
				scrollBarHelper.setState(0);
			}
			return;
		}
		case 0: {
			// Parallax is refreshed on every scroll event, not only at idle.
			DetailFragment.updateParallax((DetailFragment)this.target);
			return;
		}
		default: {
		}
	}
	}

	public ScrollListenerAdapter(final int kind, final Object target) {
		this.kind = kind;
		this.target = target;
	}
}
