package com.mivorio.dev678369.app876744;

import android.os.Bundle;

/**
 * Base of the pages listed in R.array.activity_000_classes; the page is set up as it is created.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity();
    }

    /**
     * The page class names, relative to the app package.
     */
    protected String[] getPageClassNames() {
        return getActivityClasses();
    }
}
