/*
 * Robolectric's setup runs create, start and resume. MainActivity therefore builds its buttons and
 * calls the adapter's onCreate and init before the pause, stop and destroy hand-offs run.
 */
package com.tencent.tmgp.llcs2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: Robolectric launches MainActivity as the launcher would, runs it, then
 * closes it. Not a test; the README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainActivity
{
	@Test
	public void launch()
	{
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
	}
}
