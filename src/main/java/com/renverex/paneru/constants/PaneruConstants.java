/*
 * Holds the string keys that PaneruCreator compares with a model's name to pick a banner
 * controller, and that each controller returns from name() for logging.
 */
package com.renverex.paneru.constants;

public class PaneruConstants {

    public final static String PANERU_ADG = "paneru_adg";
    public final static String PANERU_ADMOB = "paneru_admob";
    public final static String PANERU_APPLOVIN = "paneru_applovin";
    public final static String PANERU_DFP = "paneru_dfp";
    public final static String PANERU_FACEBOOK = "paneru_facebook";
    public final static String PANERU_IRONSRC = "paneru_ironsrc";
    public final static String PANERU_STARTAPP = "paneru_startapp";
    public final static String PANERU_YANDEX = "paneru_yandex";
}
