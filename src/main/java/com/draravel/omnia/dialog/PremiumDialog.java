package com.draravel.omnia.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.R;

import unnamed.DelegateHolder;
import unnamed.EffectPrefs;
import unnamed.EqualizerCallback;
import unnamed.PreDrawAction;
import unnamed.PremiumDialogClickListener;
import unnamed.PurchaseManager;

/**
 * Offers premium: buy the "premium" item (PremiumDialogClickListener action 2), restore purchases
 * (1), start the trial of trialDays days (3, offered only while no trial was started), close (0).
 * delegate, when set, holds in its payload the EqualizerListener of the page waiting for premium.
 */
public class PremiumDialog extends DialogFragment {
    public static int trialDays = EffectPrefs.TRIAL_DAYS;

    public View headerView;
    public PurchaseManager purchaseManager;
    public DelegateHolder delegate;
    /** A waiting page other than an EqualizerListener's: told on close when the gate opened. */
    public EqualizerCallback callback;
    /** A billing step was started from this dialog and has not answered yet. */
    public boolean purchasing;
    public Object result;
    public View buyButton;
    public View restoreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (purchaseManager == null && activity instanceof MusicActivity) {
            purchaseManager = ((MusicActivity) activity).getPlayback();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.premium_dialog, container, false);
        headerView = view.findViewById(R.id.premium_header);
        // Hides the header when the dialog does not start at the top of the screen.
        headerView.getViewTreeObserver().addOnPreDrawListener(new PreDrawAction(2, this));

        buyButton = view.findViewById(R.id.premium_buy);
        buyButton.setOnClickListener(new PremiumDialogClickListener(this, 2));
        restoreButton = view.findViewById(R.id.premium_restore);
        restoreButton.setOnClickListener(new PremiumDialogClickListener(this, 1));
        view.findViewById(R.id.premium_close).setOnClickListener(new PremiumDialogClickListener(this, 0));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(inflater.getContext());
        View trialButton = view.findViewById(R.id.premium_trial);
        TextView trialDesc = view.findViewById(R.id.premium_trial_desc);
        if (EffectPrefs.isTrialUsed(prefs)) {
            trialButton.setVisibility(View.GONE);
            if (!EffectPrefs.isTrialActive(prefs)) {
                trialDesc.setText(R.string.trial_end_desc);
            } else {
                trialDesc.setVisibility(View.GONE);
            }
        } else {
            trialButton.setOnClickListener(new PremiumDialogClickListener(this, 3));
        }
        updateButtons();
        return view;
    }

    /**
     * Buy and restore wait while a billing step runs.
     */
    public final void updateButtons() {
        if (buyButton != null) {
            buyButton.setEnabled(!purchasing);
        }
        if (restoreButton != null) {
            restoreButton.setEnabled(!purchasing);
        }
    }

    /**
     * The outcome of the step started from this dialog (null for the trial); buttons are free again.
     */
    public final void notifyResult(Object result) {
        this.result = result;
        this.purchasing = false;
        updateButtons();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EqualizerCallback waiting = callback;
        callback = null;
        if (waiting != null && EqualizerCallback.isUnlocked(waiting.preferences)) {
            waiting.onUnlocked();
        }
    }
}
