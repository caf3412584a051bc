/*
 * Shared timing defaults, plus the name keys that ObareiCreator.resolve compares against a model's
 * name by exact string equality to pick a controller.
 */
package com.renverex.obarei.constants;

public class ObareiConstants {
    /**
     * DISTANCE_LOADING and DISTANCE_DISPLAYING are compared against DateUtils.millis, so 60 * 1000
     * is one minute. ObareiStrategy uses them while no creator is configured, and a SaibaCreator
     * starts from them.
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;
    /**
     * DISTANCE_DISPLAYING backs sd(), the gap can_show adds to the last recorded display.
     * DISTANCE_LOADING backs ld(), the gap can_start adds to the last recorded start and creators
     * adds for its sort key.
     */
    public static final int DISTANCE_DISPLAYING = 60 * 1000;
    public static final int DISTANCE_LOADING = 60 * 1000;

    /**
     * Names that resolve to controllers in the shohin package.
     */
    public static final String SHOHIN_ADMOB = "shohin_admob";
    public static final String SHOHIN_DFP = "shohin_dfp";
    public static final String SHOHIN_APPLOVIN = "shohin_applovin";
    public static final String SHOHIN_APPLOVIN_MAX = "shohin_applovin_max";
    public static final String SHOHIN_FACEBOOK = "shohin_facebook";
    public static final String SHOHIN_IRONSRC = "shohin_ironsrc";
    public static final String SHOHIN_OGURY = "shohin_ogury";
    public static final String SHOHIN_UNITY = "shohin_unity";
    public static final String SHOHIN_YANDEX = "shohin_yandex";

    /**
     * Names that resolve to controllers in the miseru package.
     */
    public static final String MISERU_ADG = "miseru_adg";
    public static final String MISERU_ADMOB = "miseru_admob";
    public static final String MISERU_DFP = "miseru_dfp";
    public static final String MISERU_APPLOVIN_MAX = "miseru_applovin_max";
    public static final String MISERU_APPLOVIN = "miseru_applovin";
    public static final String MISERU_FACEBOOK = "miseru_facebook";
    public static final String MISERU_IRONSRC = "miseru_ironsrc";
    public static final String MISERU_OGURY = "miseru_ogury";
    public static final String MISERU_STARTAPP = "miseru_startapp";
    public static final String MISERU_UNITY = "miseru_unity";
    public static final String MISERU_VUNGLE = "miseru_vungle";
    public static final String MISERU_YANDEX = "miseru_yandex";
}
