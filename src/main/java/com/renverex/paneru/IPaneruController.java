package com.renverex.paneru;

import android.app.Activity;
import android.view.View;

/**
 * One banner source: load fills it, and the loaded or failed callback reports the outcome once.
 */
public interface IPaneruController {

    void load(Activity activity);

    void destroy();

    boolean ready();

    View resolve();

    double scale();

    /**
     * Takes the callback for a failed load; loaded takes the one for success.
     */
    void failed(Runnable runnable);

    void loaded(Runnable runnable);
}
