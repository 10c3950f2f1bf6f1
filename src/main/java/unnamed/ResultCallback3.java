package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.draravel.omnia.fragment.ArtistFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener that acts by kind on its target. Kind 11: the sort popup of ArtistFragment, storing
 * "artistSort" (0 album, 1 alphabetical, 2 date added, 3 release date, 4 duration) and
 * "artistSortAsc", and reloading the screen when either changed.
 */
public final class ResultCallback3 implements OnSelectListener {
    public final int kind;
    public final Object target;

    public ResultCallback3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSelected(int itemId) {
        if (kind != 11) {
            return;
        }
        ArtistFragment fragment = (ArtistFragment) this.target;
        Integer sort;
        if (itemId == ViewIds.sort_album) {
            sort = 0;
        } else if (itemId == ViewIds.sort_alpha) {
            sort = 1;
        } else if (itemId == ViewIds.sort_date) {
            sort = 2;
        } else if (itemId == ViewIds.sort_release) {
            sort = 3;
        } else if (itemId == ViewIds.sort_duration) {
            sort = 4;
        } else {
            sort = null;
        }
        Boolean ascending = null;
        if (itemId == ViewIds.sort_asc) {
            ascending = Boolean.TRUE;
        } else if (itemId == ViewIds.sort_desc) {
            ascending = Boolean.FALSE;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        boolean changed = false;
        if (sort != null && sort.intValue() != preferences.getInt("artistSort", 0)) {
            preferences.edit().putInt("artistSort", sort).apply();
            changed = true;
        }
        if (ascending != null && ascending.booleanValue() != preferences.getBoolean("artistSortAsc", true)) {
            preferences.edit().putBoolean("artistSortAsc", ascending).apply();
            changed = true;
        }
        if (changed) {
            fragment.reload();
        }
    }

    /**
     * Kind 14: the answer to BillingTask step 1's purchase query (target is the BillingTask). On
     * success the host PurchaseManager keeps the purchases, records whether "premium" is owned
     * ("skuPremium") and tells its listeners on the main thread; a failed query changes nothing.
     */
    public void notifyResult(BillingResult result, List purchases) {
        if (kind != 14 || result == null || result.responseCode != PurchaseManager.OK) {
            return;
        }
        final PurchaseManager host = ((BillingTask) this.target).host;
        final ArrayList owned = new ArrayList(purchases);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                host.items.clear();
                host.items.addAll(owned);
                // The premium gate (EffectPrefs) reads what the store's answer says is owned.
                boolean premium = false;
                for (Object item : owned) {
                    premium |= item instanceof PurchaseItem && "premium".equals(((PurchaseItem) item).productId);
                }
                android.app.Activity activity = host.activityRef.get();
                if (activity != null) {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("skuPremium", premium).apply();
                }
                ArrayList listeners = host.listeners;
                for (int index = 0; index < listeners.size(); index++) {
                    ((ListResultListener) listeners.get(index)).onItemsAdded(host.items);
                }
            }
        });
    }
}
