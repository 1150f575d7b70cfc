/*
 * Robolectric tests of DashboardActivity through two small subclasses. The share menu item must
 * start a plain-text chooser naming the app and its package; other items go on to the base, where
 * only up is handled, and it finishes the page. shouldHideActionBar decides whether the action bar
 * shows.
 */
package com.mivorio.dev678369.app876744;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /** An example dashboard page. */
    public static class ExamplePage extends DashboardActivity {
        @Override
        protected String getActivityTitle() {
            return "Example";
        }

        @Override
        protected void setContentLayout() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        protected String getScreenName() {
            return "Example";
        }

        @Override
        protected boolean shouldHideActionBar() {
            return false;
        }

        @Override
        protected boolean showsContentAd() {
            return true;
        }
    }

    /**
     * The same page with its action bar hidden, for the second test.
     */
    public static class BarlessPage extends ExamplePage {
        @Override
        protected boolean shouldHideActionBar() {
            return true;
        }
    }

    @Test
    public void shareItemSharesTheAppAndOtherItemsGoOnToTheBase() {
        ExamplePage page = Robolectric.setupActivity(ExamplePage.class);
        MenuItem share = shadowOf(page).getOptionsMenu().findItem(R.id.share);
        assertEquals(page.getString(R.string.options_menu_share), share.getTitle().toString());
        assertNotNull(share.getIcon());

        // The click reports it was handled, and the share is started as a chooser whose
        // EXTRA_INTENT holds the ACTION_SEND intent checked below.
        assertTrue(shadowOf(page).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(page.getString(R.string.app_name)));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(page.getPackageName()));

        // The captions item is not handled here, so the click returns false and the page keeps
        // running; home then finishes it through the shared up handling.
        assertFalse(shadowOf(page).clickMenuItem(R.id.captions));
        assertFalse(page.isFinishing());
        assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageThatAsksForItHasItsActionBarHidden() {
        // setupActivity runs the whole lifecycle, so the bar state checked is the one left once
        // creation is done.
        assertTrue(Robolectric.setupActivity(ExamplePage.class).getSupportActionBar().isShowing());
        assertFalse(Robolectric.setupActivity(BarlessPage.class).getSupportActionBar().isShowing());
    }
}
