/*
 * Shows the equalizer page as a content screen and puts an on/off switch for it in the toolbar
 * menu. On attach it records the orientation and calls initEqualizer, which creates the engine
 * holder and listener if they are missing. When the hosting activity is a MusicActivity with a
 * playback object, it registers the listener there, and onDetach removes it again. The menu switch
 * takes its checked state from the engine's isEqEnabled, and an orientation change makes the
 * listener refresh.
 */
package com.draravel.omnia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.view.EqualizerPage;

import unnamed.CheckChangeListener2;
import unnamed.ContentTypeAware;
import unnamed.EqualizerListener;
import unnamed.LayoutIds;
import unnamed.MenuIds;
import unnamed.MultiHolder;
import unnamed.PurchaseManager;
import unnamed.StringResources;
import unnamed.AppUtils;
import unnamed.ViewIds;
import unnamed.ViewTintHelper;

public class EqualizerFragment extends ContentFragment implements ContentTypeAware {

    /**
     * Created lazily in initEqualizer; its isEqEnabled value decides whether the toolbar switch
     * starts checked.
     */
    public MultiHolder equalizerEngine;
    public EqualizerListener equalizerListener;
    /**
     * Playback object fetched from the MusicActivity; kept so that onDetach can unregister the
     * same listener that initEqualizer added.
     */
    public PurchaseManager equalizerRegistry;

    /**
     * Last toast shown by showToast, kept so the next call can cancel it before showing a new one.
     */
    public Toast toast;

    public EqualizerPage equalizerPage;

    /**
     * Last orientation seen, so that onConfigurationChanged refreshes the listener only when the
     * orientation really changes and not on other configuration changes.
     */
    public int orientation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Configuration cfg = context.getResources().getConfiguration();
        this.orientation = cfg.orientation;

        // Runs during attach so that the engine and listener exist before the view or the options
        // menu is built.
        initEqualizer(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.equalizerPage = (EqualizerPage) inflater.inflate(LayoutIds.eq, container, false);
        return equalizerPage;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.switch_menu, menu);
        MenuItem switchMenu = menu.findItem(ViewIds.item_switch);
        if (switchMenu != null) {
            View actionLayout = switchMenu.getActionView();
            if (actionLayout != null) {
                SwitchCompat eqSwitch = actionLayout.findViewById(ViewIds.toolbar_switch);
                if (eqSwitch != null) {
                    switchMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    // Makes the switch found inside the inflated action layout the item's action
                    // view, always shown in the toolbar.
                    switchMenu.setActionView(eqSwitch);

                    eqSwitch.setOnCheckedChangeListener(new CheckChangeListener2(1, this));

                    ViewTintHelper.tintSwitch(eqSwitch);

                    Context context = actionLayout.getContext();
                    // The menu can be built while these fields are still null; initEqualizer fills
                    // them so that isEqEnabled below has an engine to ask.
                    if (equalizerEngine == null || equalizerListener == null) {
                        initEqualizer(context);
                    }
                    boolean vibrantEnabled = equalizerEngine.isEqEnabled();

                    eqSwitch.setContentDescription(context.getString(StringResources.equalizer));
                    // The switch starts in the engine's current enabled state.
                    eqSwitch.setChecked(vibrantEnabled);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        if (equalizerRegistry != null) {
            // Takes the listener off the playback registry so the registry no longer refers to
            // this detached fragment.
            equalizerRegistry.listeners.remove(equalizerListener);
        }

        super.onDetach();
    }

    /**
     * Creates the engine and listener only when they are null, but adds the listener to the
     * registry on every call whose context resolves to a MusicActivity with non-null playback.
     */
    public void initEqualizer(Context context) {
        if (this.equalizerEngine == null) {
            this.equalizerEngine = new MultiHolder(context, 1);
        }
        if (this.equalizerListener == null) {
            this.equalizerListener = new EqualizerListener(this, context, 1);
        }

        Activity activity = AppUtils.getActivity(context);

        if (activity instanceof MusicActivity) {
            this.equalizerRegistry = ((MusicActivity) activity).getPlayback();
            if (equalizerRegistry != null) {
                equalizerRegistry.addListener(this.equalizerListener);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // For example, rotating from portrait to landscape changes the stored value and triggers
        // refresh, while a change that leaves the orientation the same does nothing here.
        if (this.orientation != newConfig.orientation) {
            this.orientation = newConfig.orientation;
            if (this.equalizerListener != null) {
                this.equalizerListener.refresh();
            }
        }
    }

    @Override
    public int getCurrentType() {
        // Reports the equalizer menu item id as this screen's content type.
        return ViewIds.item_equalizer;
    }

    @Override
    public boolean isSameFragment(ContentFragment another) {
        // Any EqualizerFragment counts as the same screen, since this fragment carries no
        // arguments that tell instances apart.
        return another instanceof EqualizerFragment;
    }

    /**
     * Cancels the previous toast first, so it disappears even when a null context means no new
     * toast is shown. The text is the equalizer string, then ": ", then the on or off string.
     */
    public static void showToast(EqualizerFragment fragment, Context context, boolean enabled) {
        if (fragment.toast != null) {
            fragment.toast.cancel();
        }
        if (context == null) {
            return;
        }

        fragment.toast = Toast.makeText(context, context.getString(StringResources.equalizer) + ": "
                + context.getString(enabled ? StringResources.on : StringResources.off), Toast.LENGTH_SHORT);
        fragment.toast.show();
    }
}
