/*
 * Checks that the equalizer and reverb stay locked until ownership comes from the purchase
 * dialog's trial, stored as a start time in milliseconds under "trailPremium" in the default
 * preferences, or from a store answer. Each test launches its own EffectHost, opens a drawer
 * screen, clicks an effect switch and reads what reached the engine through host.gains() or
 * host.reverb(), where null means no effect is on the playing stream. The shared helper shown()
 * finds the purchase dialog by its "premium" tag.
 */
package com.draravel.omnia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.draravel.omnia.R;
import com.draravel.omnia.fragment.EffectFragment;
import com.draravel.omnia.fragment.EffectHost;
import com.draravel.omnia.fragment.EqualizerFragment;
import com.draravel.omnia.view.EffectPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.BillingResult;
import unnamed.BillingTask;
import unnamed.EffectPrefs;
import unnamed.PurchaseItem;
import unnamed.PurchaseManager;
import unnamed.ResultCallback3;
import unnamed.StringResources;
import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PremiumDialogTest {

	/**
	 * Runs pending main-looper work first, so a dialog opened by a click is attached; gives null
	 * when the fragment is absent, has no dialog or its dialog is not showing, so the same helper
	 * checks both opening and dismissal.
	 */
	static PremiumDialog shown(EffectHost host) {
		EffectHost.idle();
		// The dialog is looked up in the platform fragment manager, not the support one used for
		// the drawer screens.
		PremiumDialog dialog = (PremiumDialog) host.activity.getFragmentManager().findFragmentByTag("premium");
		return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
	}

	/** Unpaid the equalizer stays locked and its switch opens the purchase dialog; the trial unlocks it for its days, a date past them locks it again. */
	@Test
	public void lockedSwitchOffersPurchaseAndTrialUnlocksForItsDays() throws Exception {
		EffectHost host = EffectHost.launch("premium");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.activity);
		EqualizerFragment eq = host.open(ViewIds.item_equalizer, EqualizerFragment.class);
		SwitchCompat eqSwitch = host.activity.findViewById(ViewIds.toolbar_switch);
		assertEquals(View.VISIBLE, eq.equalizerPage.maskView.getVisibility());

		eqSwitch.performClick();
		PremiumDialog dialog = shown(host);
		assertNotNull(dialog);
		// The click opens the dialog but leaves the switch off, and no PEAKEQ is added to the
		// stream.
		assertFalse(eqSwitch.isChecked());
		assertNull(host.gains());

		dialog.getView().findViewById(R.id.premium_trial).performClick();
		EffectHost.idle();
		assertNull(shown(host));
		assertEquals(View.GONE, eq.equalizerPage.maskView.getVisibility());
		assertNotNull(host.gains());
		// The default 0 stands for no trial, so any stored start must be positive.
		long start = prefs.getLong("trailPremium", 0);
		assertTrue(start > 0);

		// Still within the trial's days; then a start past them.
		prefs.edit().putLong("trailPremium", start - (PremiumDialog.trialDays - 1) * EffectPrefs.DAY_MILLIS).commit();
		// Playing a new song applies the effects anew, so the moved start is read again: a start
		// trialDays − 1 days back leaves one day of trial.
		host.play(2);
		assertNotNull(host.gains());
		// A start trialDays + 1 days back is one day past the end, and the next song gets no
		// equalizer.
		prefs.edit().putLong("trailPremium", start - (PremiumDialog.trialDays + 1) * EffectPrefs.DAY_MILLIS).commit();
		host.play(3);
		assertNull(host.gains());

		// After the restart the expired trial shows: switch off, mask shown, the trial button
		// hidden and its description replaced by trial_end_desc.
		host.restart();
		eq = host.open(ViewIds.item_equalizer, EqualizerFragment.class);
		eqSwitch = host.activity.findViewById(ViewIds.toolbar_switch);
		assertFalse(eqSwitch.isChecked());
		assertEquals(View.VISIBLE, eq.equalizerPage.maskView.getVisibility());
		eqSwitch.performClick();
		dialog = shown(host);
		assertEquals(View.GONE, dialog.getView().findViewById(R.id.premium_trial).getVisibility());
		assertEquals(host.activity.getString(StringResources.trial_end_desc),
				((TextView) dialog.getView().findViewById(R.id.premium_trial_desc)).getText().toString());
		assertFalse(eqSwitch.isChecked());
	}

	/** The store's answers decide ownership: the stand-in's own queries leave it unpaid (effects locked), a failed answer changes nothing, an answer without "premium" locks again. */
	@Test
	public void storeAnswersDecideOwnership() throws Exception {
		EffectHost host = EffectHost.launch("store");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.activity);
		PurchaseManager billing = host.activity.getPlayback();
		// Both queries are answered during idle() and leave no items and no ownership.
		billing.queryInAppPurchases();
		billing.querySkuDetails();
		EffectHost.idle();
		assertFalse(EffectPrefs.isAllowed(prefs));
		assertTrue(billing.items.isEmpty());
		EffectPage page = host.open(ViewIds.item_effect, EffectFragment.class).effectPage;
		assertEquals(View.VISIBLE, page.maskView.getVisibility());
		page.reverbSwitch.performClick();
		assertNotNull(shown(host));
		assertFalse(page.reverbSwitch.isChecked());
		assertNull(host.reverb());

		host.pay();
		assertTrue(EffectPrefs.isAllowed(prefs));
		// The same callback host.pay() uses; here a failed response (-1) is sent first and must
		// keep the ownership pay() granted, then a successful one (0) listing only "other" must
		// take it away.
		ResultCallback3 answer = new ResultCallback3(14, new BillingTask(billing, 1));
		answer.notifyResult(new BillingResult(-1, ""), List.of());
		EffectHost.idle();
		assertTrue(EffectPrefs.isAllowed(prefs));
		answer.notifyResult(new BillingResult(0, ""), List.of(new PurchaseItem("other", null)));
		EffectHost.idle();
		assertFalse(EffectPrefs.isAllowed(prefs));

		// A trial start in the future (clock turned back) is no running trial.
		prefs.edit().putLong("trailPremium", System.currentTimeMillis() + EffectPrefs.DAY_MILLIS).commit();
		// A start later than now counts as no running trial.
		assertFalse(EffectPrefs.isAllowed(prefs));
	}
}
