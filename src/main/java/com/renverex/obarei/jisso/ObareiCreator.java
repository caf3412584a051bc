/*
 * Maps a model's name to a controller by comparing the name with each ObareiConstants key in turn
 * and returning that controller's instance(). Strategies call it for each candidate model and skip
 * a null result.
 */
package com.renverex.obarei.jisso;

import com.renverex.obarei.IObareiController;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.miseru.AdgMiseruController;
import com.renverex.obarei.jisso.miseru.AdmobMiseruController;
import com.renverex.obarei.jisso.miseru.ApplovinMaxMiseruController;
import com.renverex.obarei.jisso.miseru.ApplovinMiseruController;
import com.renverex.obarei.jisso.miseru.DfpMiseruController;
import com.renverex.obarei.jisso.miseru.FacebookMiseruController;
import com.renverex.obarei.jisso.miseru.IronsrcMiseruController;
import com.renverex.obarei.jisso.miseru.OguryMiseruController;
import com.renverex.obarei.jisso.miseru.StartappMiseruController;
import com.renverex.obarei.jisso.miseru.UnityMiseruController;
import com.renverex.obarei.jisso.miseru.YandexMiseruController;
import com.renverex.obarei.jisso.shohin.AdmobShohinController;
import com.renverex.obarei.jisso.shohin.ApplovinMaxShohinController;
import com.renverex.obarei.jisso.shohin.ApplovinShohinController;
import com.renverex.obarei.jisso.shohin.DfpShohinController;
import com.renverex.obarei.jisso.shohin.FacebookShohinController;
import com.renverex.obarei.jisso.shohin.IronsrcShohinController;
import com.renverex.obarei.jisso.shohin.OguryShohinController;
import com.renverex.obarei.jisso.shohin.UnityShohinController;
import com.renverex.obarei.jisso.shohin.YandexShohinController;

public class ObareiCreator {

    /**
     * The constant is the receiver of equals, so a null name matches nothing and falls through to
     * null, as does any name without a branch. Matching is exact and case-sensitive, and the keys
     * are distinct, so a name hits at most one branch and the order of the checks does not change
     * the result.
     */
    public static IObareiController resolve(final String name) {
        // The miseru keys; each returns that package's controller.
        if (ObareiConstants.MISERU_ADG.equals(name)) { return AdgMiseruController.instance(); }
        if (ObareiConstants.MISERU_ADMOB.equals(name)) { return AdmobMiseruController.instance(); }
        if (ObareiConstants.MISERU_DFP.equals(name)) { return DfpMiseruController.instance(); }
        if (ObareiConstants.MISERU_APPLOVIN_MAX.equals(name)) { return ApplovinMaxMiseruController.instance(); }
        if (ObareiConstants.MISERU_APPLOVIN.equals(name)) { return ApplovinMiseruController.instance(); }
        if (ObareiConstants.MISERU_FACEBOOK.equals(name)) { return FacebookMiseruController.instance(); }
        if (ObareiConstants.MISERU_IRONSRC.equals(name)) { return IronsrcMiseruController.instance(); }
        if (ObareiConstants.MISERU_OGURY.equals(name)) { return OguryMiseruController.instance(); }
        if (ObareiConstants.MISERU_STARTAPP.equals(name)) { return StartappMiseruController.instance(); }
        if (ObareiConstants.MISERU_UNITY.equals(name)) { return UnityMiseruController.instance(); }
        if (ObareiConstants.MISERU_YANDEX.equals(name)) { return YandexMiseruController.instance(); }

        // The shohin keys; for example, the value of SHOHIN_DFP returns
        // DfpShohinController.instance().
        if (ObareiConstants.SHOHIN_ADMOB.equals(name)) { return AdmobShohinController.instance(); }
        if (ObareiConstants.SHOHIN_DFP.equals(name)) { return DfpShohinController.instance(); }
        if (ObareiConstants.SHOHIN_APPLOVIN_MAX.equals(name)) { return ApplovinMaxShohinController.instance(); }
        if (ObareiConstants.SHOHIN_APPLOVIN.equals(name)) { return ApplovinShohinController.instance(); }
        if (ObareiConstants.SHOHIN_FACEBOOK.equals(name)) { return FacebookShohinController.instance(); }
        if (ObareiConstants.SHOHIN_IRONSRC.equals(name)) { return IronsrcShohinController.instance(); }
        if (ObareiConstants.SHOHIN_OGURY.equals(name)) { return OguryShohinController.instance(); }
        if (ObareiConstants.SHOHIN_UNITY.equals(name)) { return UnityShohinController.instance(); }
        if (ObareiConstants.SHOHIN_YANDEX.equals(name)) { return YandexShohinController.instance(); }
        // ObareiStrategy's loops treat null as "move on to the next model".
        return null;
    }
}
