/*
 * Holds one EmptyAd timer in a static field that the whole app shares.
 */
package com.peltetor.adlib;

import com.peltetor.adlib.ads.EmptyAd;

public class GlobalAD {
     public static EmptyAd gEmptyAd;
}
