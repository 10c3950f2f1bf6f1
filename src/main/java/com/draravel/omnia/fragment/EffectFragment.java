/*
 * Hosts the audio effect page inflated from the effect layout and adds a reset menu item. Reset
 * puts the balance control back to 100, selects the first preset and turns reverb off. The
 * fragment reports item_effect as its content type.
 */
package com.draravel.omnia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.draravel.omnia.view.EffectPage;

import unnamed.ContentTypeAware;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.ViewIds;

public class EffectFragment extends ContentFragment implements ContentTypeAware {

    public EffectPage effectPage;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, ViewIds.menu_reset, 0, StringResources.reset);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.effectPage = (EffectPage) inflater
                .inflate(LayoutIds.effect, container, false);
        return this.effectPage;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_reset) {
            EffectPage page = this.effectPage;
            // Resets only these three controls; nothing else on the page is touched.
            page.balanceCroller.setProgress(100);
            page.presetSpinner.setSelection(0);
            page.reverbSwitch.setChecked(false);
            return true;
        }
        return false;
    }

    @Override
    public final int getCurrentType() {
        return ViewIds.item_effect;
    }

    @Override
    public final boolean isSameFragment(ContentFragment fragment) {
        // Any other EffectFragment counts as the same screen, whatever its arguments.
        return fragment instanceof EffectFragment;
    }
}
