package unnamed;

import android.graphics.Bitmap;
import android.util.SparseIntArray;

import androidx.cardview.widget.CardView;
import androidx.palette.graphics.Palette;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Artwork target of an album or artist card: when the artwork arrives, a palette task picks a
 * colour from it and tints the card. Colours found are kept per item id, one table for the dark
 * theme and one for the light theme, so a card seen before is tinted at once. The card is tagged
 * with its item so a recycled card showing another item is left alone.
 */
public final class CardColorState extends ArtworkCallbackTarget {
    public static final SparseIntArray darkColors = new SparseIntArray();
    public static final SparseIntArray lightColors = new SparseIntArray();

    public final Reference viewRef;
    public final Object tag;
    public final int id;
    public final boolean dark;
    public final int defaultColor;

    public CardColorState(CardView card, Album album) {
        this(card, album, (int) album.id);
    }

    public CardColorState(CardView card, Artist artist) {
        this(card, artist, artist.name != null ? artist.name.hashCode() : 0);
    }

    private CardColorState(CardView card, Object item, int id) {
        this.viewRef = new WeakReference<>(card);
        this.tag = item;
        this.id = id;
        this.dark = !AppHelper.isLightTheme(card.getContext());
        this.defaultColor = AppHelper.getBackgroundColor(card.getContext());
        card.setTag(item);
        SparseIntArray colors = dark ? darkColors : lightColors;
        int known = colors.get(id, -1);
        card.setCardBackgroundColor(known != -1 ? known : defaultColor);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        SparseIntArray colors = dark ? darkColors : lightColors;
        // An id already looked up, even without a colour (-1), is not looked up again.
        if (bitmap == null || colors.indexOfKey(id) >= 0) {
            return;
        }
        new BackgroundTask(5, Palette.from(bitmap), new CardColorHolder(this, id)).executeOnExecutor(Executors2.executor);
    }

    @Override
    public void onLoadFailed() {
        CardView card = (CardView) viewRef.get();
        if (card != null && card.getTag() == tag) {
            card.setCardBackgroundColor(defaultColor);
        }
    }
}
