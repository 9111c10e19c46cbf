package com.caldavan.qpp;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and never adds their indicator views to
 * the TabWidget, so MainActivity's getChildTabViewAt(1) would find nothing. This shadow, set in
 * robolectric.properties, and its TabSpec shadow implement nothing and so let the real TabHost run, as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

	/** Likewise lets the real TabSpec keep its indicator. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpecShadow {
	}
}
