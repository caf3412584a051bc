package com.renverex.paneru;

import android.app.Activity;
import android.view.View;

import com.renverex.Saiba;

/**
 * Loads one banner View out of the configured models. resolve and scale give the loaded banner
 * and its model's ratio.
 */
public interface IPaneruStrategy {

    String tag();

    IPaneruStrategy configure(Saiba.SaibaCreator creator);

    /**
     * Takes the Activity the banner is created for and a callback for when loading ends.
     */
    void load(Activity activity, Runnable completed);

    View resolve();

    double scale();

    boolean ready();

    void destroy();

    boolean configured();
}
