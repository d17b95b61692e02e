/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: the details of one
 * native ad, as given to its constructor. It serves no ad and registers nothing.
 */
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public class NativeAdDetails {

    private final Bitmap imageBitmap;
    private final String title;
    private final String description;
    private final boolean app;

    public NativeAdDetails(Bitmap imageBitmap, String title, String description, boolean app) {
        this.imageBitmap = imageBitmap;
        this.title = title;
        this.description = description;
        this.app = app;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isApp() {
        return app;
    }

    public void registerViewForInteraction(View view) {
    }
}
