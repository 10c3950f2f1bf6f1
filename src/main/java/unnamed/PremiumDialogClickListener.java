/*
 * Handles one of four premium-dialog button actions, chosen by the action code given at
 * construction. Code 0 only dismisses the dialog. Code 1 starts a billing task, and code 2 looks
 * up the pending premium purchase; each runs its task at once when purchaseManager.premiumFlag is
 * set, or otherwise hands it to billingClient.execute. Any other code records a trial start,
 * unlocks the feature page carried by the dialog's delegate, then dismisses. Actions 1 and 2 do
 * nothing when the dialog has no purchase manager.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.draravel.omnia.SettingsActivity;
import com.draravel.omnia.dialog.PremiumDialog;
import com.draravel.omnia.fragment.EqualizerFragment;
import com.draravel.omnia.fragment.settings.ThemeFragment;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.EffectPage;
import com.draravel.omnia.view.EqualizerPage;

import java.util.Iterator;

public final class PremiumDialogClickListener implements View.OnClickListener {
    public final int action;
    public final PremiumDialog dialog;

    public PremiumDialogClickListener(PremiumDialog premiumDialog, int i) {
        this.action = i;
        this.dialog = premiumDialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity;
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                PurchaseManager purchaseManager = this.dialog.purchaseManager;
                if (purchaseManager != null) {
                    // purchasing is raised before the task starts, whether the task runs
                    // immediately or is queued.
                    this.dialog.purchasing = true;
                    BillingTask bindingTask = new BillingTask(purchaseManager, 1);
                    // With premiumFlag set, the task runs synchronously on the click thread;
                    // otherwise it is wrapped together with the manager and a false flag and
                    // passed to the billing client.
                    if (purchaseManager.premiumFlag) {
                        bindingTask.run();
                    } else {
                        purchaseManager.billingClient.execute(new ApeTaskInfo(purchaseManager, bindingTask, false));
                    }
                }
                return;
            case 2:
                PurchaseItem purchaseItem = null;
                PurchaseManager purchaseManager2 = this.dialog.purchaseManager;
                if (purchaseManager2 != null) {
                    // Takes the first pending purchase whose productId is exactly premium; any
                    // later match is ignored.
                    Iterator it = purchaseManager2.pendingPurchases.iterator();
                    while (it.hasNext()) {
                        PurchaseItem purchaseItem2 = (PurchaseItem) it.next();
                        if ("premium".equals(purchaseItem2.productId)) {
                            purchaseItem = purchaseItem2;
                            break;
                        }
                    }
                    purchaseManager2 = this.dialog.purchaseManager;
                    if (purchaseItem != null) {
                        // The purchase task starts only when the item's details include a price; a
                        // missing item, missing details or a null price all fall through to the
                        // error toast.
                        if (!(purchaseItem.getDetails() == null || purchaseItem.getDetails().price == null)) {
                            AnimationRunnable animationRunnable = new AnimationRunnable(3, purchaseManager2, purchaseItem, false);
                            if (purchaseManager2.premiumFlag) {
                                animationRunnable.run();
                                return;
                            } else {
                                purchaseManager2.billingClient.execute(new ApeTaskInfo(purchaseManager2, animationRunnable, true));
                                return;
                            }
                        }
                    }
                    // The activity is held weakly, so the toast is skipped once the activity has
                    // been released.
                    activity = (Activity) purchaseManager2.activityRef.get();
                    if (activity != null) {
                        Toast.makeText(activity, StringResources.billing_error, 0).show();
                    }
                    return;
                }
                return;
            default:
                // Trial branch: the start time, in epoch milliseconds, is stored under the key
                // trailPremium using apply, so the write happens asynchronously.
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                long currentTimeMillis = System.currentTimeMillis();
                defaultSharedPreferences.edit().putLong("trailPremium", currentTimeMillis).apply();
                int trialDays = PremiumDialog.trialDays;
                // notifyResult runs before any page is unlocked, and dismiss runs only afterwards,
                // so the dialog stays up while the delegate's page is updated.
                this.dialog.notifyResult(null);
                if (this.dialog.delegate != null) {
                    // The payload's kind picks the page to unlock: 0 is an EffectPage, 1 is an
                    // EqualizerFragment and anything else is a ThemeFragment. page is cast to
                    // match, so kind and page must agree or a ClassCastException follows.
                    EqualizerListener equalizerListener = (EqualizerListener) this.dialog.delegate.payload;
                    switch (equalizerListener.kind) {
                        case 0:
                            EffectPage effectPage = (EffectPage) equalizerListener.page;
                            if (effectPage.maskView != null) {
                                effectPage.maskView.setVisibility(View.GONE);
                            }
                            if (effectPage.reverbSwitch != null) {
                                effectPage.reverbSwitch.setChecked(true);
                            }
                            ((SharedPreferences) effectPage.settings.primary).edit().putBoolean("reverb_enabled", true).apply();
                            EffectPage.showReverbToast(effectPage, effectPage.getContext(), true);
                            // The controller is cast to MusicService, so any non-null controller
                            // must be one.
                            MusicController musicController = EffectPage.musicControllerOf(effectPage);
                            if (musicController != null) {
                                ((MusicService) musicController).refreshAudioEffects(3);
                            }
                            break;
                        case 1:
                            EqualizerFragment equalizerFragment = (EqualizerFragment) equalizerListener.page;
                            // Without an engine the eq_enabled flag is not saved, but effects are
                            // still refreshed through the service.
                            if (equalizerFragment.equalizerEngine != null) {
                                ((SharedPreferences) equalizerFragment.equalizerEngine.primary).edit().putBoolean("eq_enabled", true).apply();
                            }
                            MusicService musicService = equalizerFragment.getMusicService();
                            if (musicService != null) {
                                musicService.refreshAudioEffects(1);
                            }
                            // Menu, mask and toast updates run only while the activity exists and
                            // is not finishing.
                            if (!(equalizerFragment.getActivity() == null || equalizerFragment.getActivity().isFinishing())) {
                                activity = equalizerFragment.getActivity();
                                if (activity != null) {
                                    activity.invalidateOptionsMenu();
                                }
                                if (equalizerFragment.equalizerPage != null) {
                                    ((EqualizerPage) equalizerFragment.equalizerPage).updateMaskVisibility();
                                }
                                EqualizerFragment.showToast(equalizerFragment, equalizerFragment.getActivity(), true);
                            }
                            break;
                        default:
                            ThemeFragment themeFragment = (ThemeFragment) equalizerListener.page;
                            Activity hostActivity = themeFragment.getActivity();
                            // Nothing happens unless the fragment is hosted by SettingsActivity,
                            // because the restart below is a SettingsActivity method.
                            if (hostActivity instanceof SettingsActivity) {
                                if (themeFragment.customizePref != null) {
                                    themeFragment.customizePref.setChecked(true);
                                }
                                if (themeFragment.primaryColorPref != null) {
                                    themeFragment.primaryColorPref.setEnabled(true);
                                }
                                if (themeFragment.accentColorPref != null) {
                                    themeFragment.accentColorPref.setEnabled(true);
                                }
                                if (themeFragment.backgroundColorPref != null) {
                                    themeFragment.backgroundColorPref.setEnabled(true);
                                }
                                if (themeFragment.backgroundImagePref != null) {
                                    themeFragment.backgroundImagePref.setEnabled(true);
                                }
                                SharedPreferences defaultSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(hostActivity);
                                defaultSharedPreferences2.edit().putBoolean("themeCustomize", true).apply();
                                // A restart is needed only when a custom theme value is already
                                // stored, meaning any non-zero colour or a non-null background
                                // image; e.g. all three colours at 0 and no image means no
                                // restart.
                                if ((defaultSharedPreferences2.getInt("primaryColor", 0) != 0) || ((defaultSharedPreferences2.getInt("accentColor", 0) != 0) || ((defaultSharedPreferences2.getInt("backgroundColor", 0) != 0) || (defaultSharedPreferences2.getString("backgroundImage", null) != null)))) {
                                    ((SettingsActivity) hostActivity).restartForThemeChange();
                                }
                            }
                            break;
                    }
                }
                // The dialog is dismissed whether or not a delegate was set.
                this.dialog.dismiss();
                return;
        }
    }
}
