package com.mivorio.dev678369.app876744;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen. The theme is applied before any view is made; setUpActivity then sets the
 * content layout, the title and, where isBackEnabled(), the up button.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected boolean hasBannerAd() {
        return false;
    }

    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    public void refreshAds() {
    }

    protected boolean isBackEnabled() {
        return false;
    }

    protected abstract String getScreenName();

    protected int getActivityTheme() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getActivityTheme());
        super.onCreate(savedInstanceState);
    }

    protected void setUpActivity() {
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isBackEnabled());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return OptionsMenuActions.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether a screen shows a banner. No ad network is had, so none does.
     */
    public static final class AdHelper {
        public boolean hasBannerAd(Activity activity, String network) {
            return false;
        }
    }
}
