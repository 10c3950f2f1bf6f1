package com.draravel.omnia;

import com.draravel.omnia.fragment.MainFragment;

/** Opens MainActivityTest's launch helpers to the tests of other packages. */
public final class MainActivityTestAccess {
	public static MainActivity launch() {
		return MainActivityTest.launch();
	}

	public static MainFragment mainFragment(MainActivity activity) {
		return MainActivityTest.mainFragment(activity);
	}
}
