/*
 * Checks the paid effects page end to end: its reverb switch, knobs and balance reach the BASS
 * engine, a reverb preset is saved under a name and deleted, and the toolbar reset restores the
 * defaults. Knobs are turned with turn(), which touches a point of the knob's face through
 * EffectHost.touch(), and results are read back from the playing stream through host.reverb() and
 * host.pan().
 */
package com.draravel.omnia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import com.draravel.omnia.view.Croller;
import com.draravel.omnia.view.EffectPage;
import com.un4seen.bass.BASS_FX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ConfirmDialog;
import unnamed.ItemStyle;
import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class EffectFragmentTest {

	/** Turns the knob to the point (x, y) of its face, in fractions of its size. */
	static void turn(Croller knob, float x, float y) {
		// Fractions become pixels, so (0.5, 0) on a knob 200 px wide touches (100, 0), the top
		// centre.
		EffectHost.touch(knob, x * knob.getWidth(), y * knob.getHeight());
	}

	/** Paid: the drawer's effects page turns reverb on, its knobs and the balance reach the engine, a reverb preset is saved and deleted, reset restores the defaults. */
	@Test
	public void effectsReachEngineAndResetRestoresDefaults() throws Exception {
		EffectHost host = EffectHost.launch("effect");
		host.pay();
		EffectFragment fragment = host.open(ViewIds.item_effect, EffectFragment.class);
		EffectPage page = fragment.effectPage;
		assertNull(host.reverb());
		// Paying alone does not hide the mask; turning reverb on does.
		assertEquals(View.VISIBLE, page.maskView.getVisibility());

		page.reverbSwitch.performClick();
		EffectHost.idle();
		assertTrue(page.reverbSwitch.isChecked());
		assertEquals(View.GONE, page.maskView.getVisibility());
		BASS_FX.BASS_BFX_FREEVERB reverb = host.reverb();
		assertNotNull(reverb);

		// The knob must have been laid out, or every turn would touch (0, 0).
		assertTrue(page.wetLevelCroller.getWidth() > 0);
		turn(page.wetLevelCroller, 0.5f, 0f); // top: half of 0..300
		// 150 of the 0..300 range reaches the engine as 1.5.
		assertEquals(1.5f, host.reverb().fWetMix, 0.001f);
		assertEquals(reverb.fDryMix, host.reverb().fDryMix, 0.001f);
		// Moving a knob switches the preset spinner to the "User" entry.
		assertEquals("User", page.presets.get(page.presetSpinner.getSelectedItemPosition()).key);

		// the user preset saved under a name, then deleted
		page.actionButton.performClick();
		ConfirmDialog ask = (ConfirmDialog) ShadowAlertDialog.getLatestAlertDialog();
		ask.input.setText("Hall");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Saving ends in the background, so this polls up to 500 times with 20 ms sleeps until the
		// selected entry's kind is 2.
		for (int i = 0; i < 500 && ((ItemStyle) page.presetSpinner.getSelectedItem()).kind != 2; i++) {
			Thread.sleep(20);
			EffectHost.idle();
		}
		ItemStyle hall = (ItemStyle) page.presetSpinner.getSelectedItem();
		assertEquals("Hall", hall.label);
		assertEquals(1.5f, hall.top, 0.001f);
		// With the saved preset selected, the same button deletes it and selection falls back to
		// "User".
		page.actionButton.performClick();
		EffectHost.idle();
		assertFalse(page.presets.contains(hall));
		assertEquals("User", ((ItemStyle) page.presetSpinner.getSelectedItem()).key);

		turn(page.balanceCroller, 1f, 0.5f); // right: 225 of 270 degrees of 0..200
		// 225/270 of 0..200 is about 166.7; with 100 as centre (see the reset below) that is
		// (166.7 − 100) / 100 ≈ 0.67.
		assertEquals(0.67f, host.pan(), 0.001f);

		assertTrue(shadowOf(host.activity).clickMenuItem(ViewIds.menu_reset));
		EffectHost.idle();
		assertEquals(0f, host.pan(), 0.001f);
		assertEquals(100, page.balanceCroller.getProgress());
		assertEquals(0, page.presetSpinner.getSelectedItemPosition());
		assertTrue(!page.reverbSwitch.isChecked());
		assertNull(host.reverb());
	}
}
