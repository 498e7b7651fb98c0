package com.google.android.gms.ads;

/**
 * Stand-in for the ad request builder, under its shortened name.
 */
public class d_2 {

    /** Builds the request. */
    public b_2 a() {
        return new b_2();
    }
}
