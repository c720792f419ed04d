/*
 * Checks the promo's two buttons: Later finishes the activity, while Get starts an ACTION_VIEW
 * intent for the store link and then finishes.
 */
package com.bravifen.perfectpianoteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProPromoTest {

	@Test
	public void laterFinishesAndGetOpensTheStoreThenFinishes() {
		ProPromo later = Robolectric.setupActivity(ProPromo.class);
		later.findViewById(R.id.later).performClick();
		assertTrue(later.isFinishing());

		// A fresh activity is needed because the first one is already finishing after its click.
		ProPromo get = Robolectric.setupActivity(ProPromo.class);
		get.findViewById(R.id.get).performClick();
		Intent store = shadowOf(get).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=com.example.pianopro", store.getDataString());
		assertTrue(get.isFinishing());
	}
}
