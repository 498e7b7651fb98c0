package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request, under its shortened name. It carries nothing.
 */
public class b_2 {
}
