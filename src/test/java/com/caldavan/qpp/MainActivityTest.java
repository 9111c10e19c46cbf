/*
 * Checks MainActivity's tab host in two ways. Selecting each of its three tabs must put the
 * expected fragment, resumed, into the realtabcontent container. An intent carrying the extra
 * "Public" with value 10 must open on the second tab.
 */
package com.caldavan.qpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.caldavan.qpp.ui.fragment.AccountFragment;
import com.caldavan.qpp.ui.fragment.ClassifyFragment;
import com.caldavan.qpp.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

	@Test
	public void launcherShowsThreeTabsAndEachTabOpensItsFragment() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		FragmentTabHost host = main.findViewById(android.R.id.tabhost);
		assertEquals(3, host.getTabWidget().getTabCount());
		Class<?>[] fragments = {HomeFragment.class, ClassifyFragment.class, AccountFragment.class};
		for (int i = 0; i < 3; i++) {
			host.setCurrentTab(i);
			// Settling after each selection lets the fragment transaction and any requests it
			// starts finish before the container is read.
			settle();
			Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
			assertTrue(fragments[i].isInstance(f));
			assertTrue(f.isResumed());
		}
	}

	@Test
	public void launchedWithThePublicExtraItOpensOnTheClassifyTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Public", 10)).setup().get();
		settle();
		// Tab index 1 is the second of the three, the one the first test pairs with
		// ClassifyFragment.
		assertEquals(1, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
	}
}
