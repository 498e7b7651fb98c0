package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view, with its shortened member names. No ad service is
 * reached: it keeps the loaded request and whether the screen has paused it, and shows nothing.
 */
public class AdView extends View {

    public b_2 request;

    public boolean paused;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request. */
    public void a(b_2 request) {
        // Loading only keeps the request, whereas the library's banner view fetches and shows an
        // ad.
        this.request = request;
    }

    /** Destroys the view's ad. */
    public void a() {
        this.request = null;
    }

    /** Pauses the ad. */
    public void b() {
        this.paused = true;
    }

    /** Resumes the ad. */
    public void c() {
        this.paused = false;
    }
}
