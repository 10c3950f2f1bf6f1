/*
 * Seek bar listener whose kind chooses which label shows the progress and what is refreshed next.
 * One constructor binds a BackgroundImageDialog and the other a WidgetConfigure, leaving the other
 * field null. Only kind 5 reads the WidgetConfigure, and every other kind reads the dialog.
 */
package unnamed;

import android.widget.SeekBar;

import com.draravel.omnia.WidgetConfigure;

public final class SeekBarListener
implements SeekBar.OnSeekBarChangeListener
{
	public final BackgroundImageDialog owner;

	public final WidgetConfigure config;

	public final int kind;

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
		switch (this.kind) {
		case 5: {
			// Kind 5 reads only config, so it needs the WidgetConfigure constructor. Built with
			// the dialog constructor, it throws NullPointerException here.
			this.config.transparencyText.setText(n + "%");
			this.config.applyPreview();
			return;
		}
		// Kinds 2 to 4 and any other unlisted value update only the toolbar transparency label,
		// with no refresh. owner is null under the WidgetConfigure constructor, so this branch
		// throws there.
		default: {
			this.owner.toolbarTransText.setText(n + "%");
			return;
		}
		case 1: {
			this.owner.transparencyText.setText(n + "%");
			this.owner.updateImageAlpha();
			return;
		}
		case 0: {
			// The blur label shows progress plus one, so a progress of 0 displays "1".
			this.owner.blurText.setText(Integer.toString(n + 1));
			this.owner.loadBackgroundImage();
		}
	}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		// Touch start and stop do nothing for any kind.
		switch (this.kind) {
		default: {
		}
	}
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		switch (this.kind) {
		default: {
		}
	}
	}

	public SeekBarListener(final BackgroundImageDialog owner, final int kind) {
		this.kind = kind;
		this.owner = owner;
		this.config = null;
	}

	public SeekBarListener(final int kind, final WidgetConfigure config) {
		this.kind = kind;
		this.owner = null;
		this.config = config;
	}

	private final void onSeekEStart(final SeekBar seekBar) {
	}

	private final void onSeekFStart(final SeekBar seekBar) {
	}

	private final void onSeekAStart(final SeekBar seekBar) {
	}

	private final void onSeekBStart(final SeekBar seekBar) {
	}

	private final void onSeekCStart(final SeekBar seekBar) {
	}

	private final void onSeekDStart(final SeekBar seekBar) {
	}
}
