package com.global.video.downloader.hd.downloaderglobal;

import android.app.Application;

/**
 ****************************************************************************************************************************************************************
 *                                          Application Class                                                                                              *
 * This class extends the android.app.Application class. It is instantiated before any Activity, Service, Broadcast Receiver or Content Provider          *
 * component of the app.                                                                                                                                   *
 ****************************************************************************************************************************************************************
 */

public class ApplicationClass extends Application {

    /**
     ************************************************************************************************************************************************************
     *                                                  On Create Method                                                                                        *
     * Only calls the superclass implementation.                                                                                                               *
     ************************************************************************************************************************************************************
     */

    @Override
    public void onCreate() {
        // Runs once per process, before any activity such as StatusMenu is created. Nothing is set
        // up here; the StartApp SDK is initialised in StatusMenu.onCreate(). Any work added here
        // runs on the main thread before the first screen appears, so it delays app start.
        super.onCreate();
    }
}
