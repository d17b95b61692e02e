/*
 * A plain WebView subclass whose three constructors pass straight to WebView's, so it can be
 * created in code or inflated from a layout, which uses the two-argument one.
 */
package com.global.video.downloader.hd.downloaderglobal;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The browser tab's web view.
 */
public class DMWebVideoView extends WebView {

    public DMWebVideoView(Context context) {
        super(context);
    }

    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DMWebVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
