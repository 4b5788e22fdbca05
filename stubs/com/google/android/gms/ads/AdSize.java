// Stand-in for Google Mobile Ads (AdMob) SDK: com.google.android.gms.ads.AdSize (banner size in dp).
package com.google.android.gms.ads;

public class AdSize {

    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** Full screen width (-1) with a height chosen by the SDK (-2). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    /**
     * No getWidth or getHeight here, unlike the SDK's AdSize.
     */
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
