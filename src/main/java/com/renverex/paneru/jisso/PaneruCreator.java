/*
 * Maps a model's network name to a new controller that has not loaded yet and that carries the
 * calling strategy, placement and scale.
 */
package com.renverex.paneru.jisso;

import com.renverex.paneru.IPaneruController;
import com.renverex.paneru.IPaneruStrategy;
import com.renverex.paneru.jisso.miru.AdgMiruController;
import com.renverex.paneru.jisso.miru.AdmobMiruController;
import com.renverex.paneru.jisso.miru.DfpMiruController;
import com.renverex.paneru.jisso.miru.FacebookMiruController;
import com.renverex.paneru.jisso.miru.IronsrcMiruController;
import com.renverex.paneru.jisso.miru.StartappMiruController;
import com.renverex.paneru.jisso.miru.YandexMiruController;

import static com.renverex.paneru.constants.PaneruConstants.PANERU_ADG;
import static com.renverex.paneru.constants.PaneruConstants.PANERU_ADMOB;
import static com.renverex.paneru.constants.PaneruConstants.PANERU_DFP;
import static com.renverex.paneru.constants.PaneruConstants.PANERU_FACEBOOK;
import static com.renverex.paneru.constants.PaneruConstants.PANERU_IRONSRC;
import static com.renverex.paneru.constants.PaneruConstants.PANERU_STARTAPP;
import static com.renverex.paneru.constants.PaneruConstants.PANERU_YANDEX;

public class PaneruCreator {

    /**
     * Tests name against each PANERU_* constant in turn by calling equals on the constant. A null
     * name therefore falls through without throwing and returns null. So does any name without a
     * branch, such as PANERU_APPLOVIN. Callers treat null as "skip this model". Every call builds
     * a fresh controller, and nothing is cached.
     */
    public static IPaneruController resolve(final IPaneruStrategy strategy, final String name, final String placement, final double scale) {
        if (PANERU_ADG.equals(name)) {
            return new AdgMiruController(strategy, placement, scale);
        }
        if (PANERU_ADMOB.equals(name)) {
            return new AdmobMiruController(strategy, placement, scale);
        }
        if (PANERU_DFP.equals(name)) {
            return new DfpMiruController(strategy, placement, scale);
        }
        if (PANERU_FACEBOOK.equals(name)) {
            return new FacebookMiruController(strategy, placement, scale);
        }
        if (PANERU_IRONSRC.equals(name)) {
            return new IronsrcMiruController(strategy, placement, scale);
        }
        if (PANERU_STARTAPP.equals(name)) {
            return new StartappMiruController(strategy, placement, scale);
        }
        if (PANERU_YANDEX.equals(name)) {
            return new YandexMiruController(strategy, placement, scale);
        }
        return null;
    }
}
