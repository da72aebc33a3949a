package com.fenvoza.medical.app.ui.activity;

import com.fenvoza.medical.app.ui.Splash;

import org.robolectric.Robolectric;

public class BookClassifyTreeTest {

    /** Unpacks the local database the way the app's start does. */
    static void prepareDb() {
        Robolectric.buildActivity(Splash.class).create();
    }
}
