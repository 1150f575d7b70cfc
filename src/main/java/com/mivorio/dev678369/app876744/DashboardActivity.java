/*
 * Base for dashboard screens that may hide the action bar, find this screen among the page
 * activities, set up a content ad and build a menu with a share item. Subclasses decide through
 * two abstract methods whether the action bar is hidden and whether a content ad is shown. A
 * selected menu item goes first to the share action, then to OptionsMenuActions, and only then to
 * the default handling.
 */
package com.mivorio.dev678369.app876744;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity
	extends MivorioRecyclerActivity
{
    private ImageView headerImage;

	/**
	 * Position of this screen in getPageClassNames(), or -1 when the action bar is hidden or no
	 * entry matches.
	 */
	int pageIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final boolean hideActionBar = shouldHideActionBar();
        if (hideActionBar) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
            	actionBar.hide();
            }
        }

		// Find this activity's position among the page activities
		if ((!hideActionBar) && (pageIndex == -1)) {
			final String[] classes = getPageClassNames();
			final String className = this.getClass().getName();
			// Entries are short class names, each matched as package name plus a dot plus the
			// entry; an entry Foo matches only the class named by the package name, a dot and Foo.
			final String partialClassName = this.getPackageName() + ".";
			for(int index = 0,len = classes.length; index < len; ++index) {
				if (className.equals(partialClassName + classes[index])) {
					pageIndex = index;
					break;
				}
			}
		}

		if (showsContentAd()) {
			AdBannerLoader.setupContentAd(this, findViewById(R.id.contentAdLayout));
		}

		// Runs whether or not a content ad was set up.
		AdBannerLoader.onCreateFinished();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
	}

	@Override
	public void onStart() {
		super.onStart();
    }

    @Override
    public void onStop() {
    	super.onStop();
   	}
    
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}
        // The share item is added in code after the inflated menu and always shown as an action;
        // onOptionsItemSelected checks for its id.
        MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (menuItem != null)
        {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(FeatureFlags.createShareIntent(this));
        } else {
            // Only items OptionsMenuActions leaves unhandled reach the default handling; handled
            // items and share return true.
            if (!OptionsMenuActions.handleOptionsItem(this, item)) {
                return super.onOptionsItemSelected(item);
            }
        }
		return true;
    }

	protected abstract boolean shouldHideActionBar();

	protected abstract boolean showsContentAd();
}
