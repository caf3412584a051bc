package com.ironsource.mediationsdk;

/**
 * Stand-in for the ironSource Mediation SDK: a banner size.
 */
public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize();
    public static final ISBannerSize SMART = new ISBannerSize();

    private ISBannerSize() {
    }
}
