package com.belranor.qmcs;

import lib.data.utils.SPData;

import market.lib.ui.application.BaseApplication;

/**
 * The application; App.$() is the app-wide Context that BaseApplication keeps. The settings store
 * is opened here, before any screen reads it.
 */
public class App extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        SPData.$().init(this);
    }
}
