/*
 * Drives the equalizer screen through a host activity and checks what reaches the audio engine's
 * gains. The first test switches the equalizer on, which opens the premium offer, and then pays
 * while the offer is open. It then picks a preset, drags one band and saves the result under a new
 * name, and checks after a restart that the saved levels come back. The second test switches
 * between the drawer's Equalizer and Effect entries and checks that the toolbar menu matches the
 * page that is shown.
 */
package com.draravel.omnia.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.draravel.omnia.dialog.PremiumDialog;
import com.draravel.omnia.view.DiscreteSeekBar;
import com.draravel.omnia.view.EqualizerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.EqualizerPreset;
import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class EqualizerFragmentTest {

	/**
	 * Touches the bar at its vertical middle, so the touch lands inside the bar wherever x is.
	 */
	private static void drag(DiscreteSeekBar bar, float x) {
		EffectHost.touch(bar, x, bar.getHeight() / 2f);
	}

	/** Paid (by the store's answer while the offer is open) the drawer's equalizer turns on, presets and a moved band reach the engine's PEAKEQ; a saved preset comes back after a restart. */
	@Test
	public void equalizerSettingsReachEngineAndSavedPresetReturns() throws Exception {
		EffectHost host = EffectHost.launch("eq");
		EqualizerFragment eq = host.open(ViewIds.item_equalizer, EqualizerFragment.class);
		SwitchCompat eqSwitch = host.activity.findViewById(ViewIds.toolbar_switch);
		eqSwitch.performClick();
		EffectHost.idle();
		PremiumDialog offer = (PremiumDialog) host.activity.getFragmentManager().findFragmentByTag("premium");
		assertTrue(offer.getDialog().isShowing());
		// Flipping the switch alone gives the engine no gains while the offer is still waiting for
		// payment.
		assertNull(host.gains());
		// paid while the offer is open: the page's purchase listener closes it and turns the equalizer on
		host.pay();
		assertNull(offer.getDialog());
		// The switch is looked up again, so the check reads the toolbar's view as it is after the
		// purchase.
		eqSwitch = host.activity.findViewById(ViewIds.toolbar_switch);
		assertTrue(eqSwitch.isChecked());
		assertEquals(android.view.View.GONE, eq.equalizerPage.maskView.getVisibility());
		EqualizerView view = EffectHost.find(eq.getView(), EqualizerView.class);
		// no preset chosen yet: the second of the list, bass booster
		assertEquals("BassBooster", ((EqualizerPreset) view.presetSpinner.getSelectedItem()).key);
		// The first band of the default preset is expected at 6.
		assertEquals(6.0f, host.gains()[0], 0.001f);

		view.presetSpinner.setSelection(view.presets.indexOf(find(view, "TrebleBooster")));
		EffectHost.idle();
		// These gains map to the saved levels at ten times their value, for example 2.5 to 25 and
		// 6 to 60, as the last assertion shows.
		assertArrayEquals(new float[] {0, 0, 0, 0, 0, 1, 2.5f, 4, 5, 6}, host.gains(), 0.001f);

		DiscreteSeekBar band = view.bars[0];
		// Dragging to the right edge moves the band to its top value, 150. That gives a gain of 15
		// and makes the spinner fall back to the User entry.
		drag(band, band.getWidth());
		assertEquals(150, band.getProgress());
		assertEquals(15.0f, host.gains()[0], 0.001f);
		assertEquals("User", ((EqualizerPreset) view.presetSpinner.getSelectedItem()).key);

		// The button held in deleteButton opens the dialog that asks for a preset name.
		view.deleteButton.performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) EffectHost.find(ask.getWindow().getDecorView(), EditText.class)).setText("Mine");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Saving finishes off the main thread. This polls up to 500 times, 20 ms apart, until the
		// new preset shows in the list. The loop does not fail on its own; the assertNotNull after
		// the restart does.
		for (int i = 0; i < 500 && find(view, "Mine") == null; i++) {
			Thread.sleep(20);
			EffectHost.idle();
		}

		host.restart();
		eq = host.open(ViewIds.item_equalizer, EqualizerFragment.class);
		view = EffectHost.find(eq.getView(), EqualizerView.class);
		EqualizerPreset mine = find(view, "Mine");
		assertNotNull(mine);
		// The first level, 150, comes from the dragged band, and the rest are the treble preset's
		// gains times ten.
		assertArrayEquals(new int[] {150, 0, 0, 0, 0, 10, 25, 40, 50, 60}, mine.levels);
	}

	/** Drawer Equalizer, Effect, then Equalizer again: the toolbar shows the equalizer's switch, not the effects' Reset. */
	@Test
	public void equalizerShownAgainHasItsOwnMenu() throws Exception {
		EffectHost host = EffectHost.launch("eq-menu");
		host.open(ViewIds.item_equalizer, EqualizerFragment.class);
		host.open(ViewIds.item_effect, EffectFragment.class);
		host.open(ViewIds.item_equalizer, EqualizerFragment.class);
		assertNotNull(host.activity.toolbar.getMenu().findItem(ViewIds.item_switch));
		assertNull(host.activity.toolbar.getMenu().findItem(ViewIds.menu_reset));
	}

	/**
	 * Returns the first preset, in list order, whose key or display name matches. It returns null
	 * when none matches, and the wait loop above depends on that.
	 */
	static EqualizerPreset find(EqualizerView view, String keyOrName) {
		for (EqualizerPreset p : view.presets) {
			if (keyOrName.equals(p.key) || keyOrName.equals(p.name)) {
				return p;
			}
		}
		return null;
	}
}
