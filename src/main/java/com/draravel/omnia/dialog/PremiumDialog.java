package com.draravel.omnia.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravel.omnia.MusicActivity;

import unnamed.AppHelper;
import unnamed.DelegateHolder;
import unnamed.PreDrawAction;
import unnamed.PremiumDialogClickListener;
import unnamed.PurchaseManager;
import unnamed.StringResources;

/**
 * The premium offer: buy the "premium" item, restore a purchase, or start the trial (offered only
 * while no trial was started). The buttons go through PremiumDialogClickListener (0 close,
 * 1 restore, 2 buy, 3 trial). delegate, when set by a locked page, is unlocked after a trial starts.
 */
public class PremiumDialog extends DialogFragment {
    /** Length of the trial started from this dialog. */
    public static int trialDays = 7;

    public PurchaseManager purchaseManager;
    public DelegateHolder delegate;
    public boolean purchasing;
    public Object result;
    public View headerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Billing runs through the host's purchase manager; without one only the trial works.
        Activity activity = getActivity();
        if (activity instanceof MusicActivity) {
            purchaseManager = ((MusicActivity) activity).getPlayback();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) AppHelper.dpToPixels(context.getResources(), 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView header = new TextView(context);
        header.setText(StringResources.app_premium);
        header.setTextSize(22);
        header.setGravity(Gravity.CENTER);
        header.setPadding(padding, padding * 2, padding, padding * 2);
        header.setBackgroundColor(AppHelper.getPrimaryColor(context));
        root.addView(header);
        headerView = header;
        // Hidden once drawn if it does not sit at the top of the screen (e.g. a short landscape dialog).
        headerView.getViewTreeObserver().addOnPreDrawListener(new PreDrawAction(2, this));

        TextView description = new TextView(context);
        description.setText(StringResources.purchase_desc);
        description.setPadding(padding, padding, padding, padding);
        root.addView(description);

        addButton(root, StringResources.purchase, 2);
        addButton(root, StringResources.restore_purchase, 1);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getLong("trailPremium", 0) == 0) {
            addButton(root, StringResources.start_trial, 3);
        }
        addButton(root, StringResources.cancel, 0);
        return root;
    }

    public final void addButton(LinearLayout root, int textResId, int action) {
        Button button = new Button(root.getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(textResId);
        button.setOnClickListener(new PremiumDialogClickListener(this, action));
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Records the outcome of a purchase or trial; the billing call is over. */
    public final void notifyResult(Object result) {
        this.result = result;
        this.purchasing = false;
    }
}
