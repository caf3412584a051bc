/*
 * Contract for one controller that is given a strategy and a model, takes callbacks, and loads,
 * checks and shows with an Activity. ObareiController needs strategy set before loaded or failed.
 */
package com.renverex.obarei;

import android.app.Activity;

import com.renverex.models.SaibaModel;

public interface IObareiController {

    void strategy(IObareiStrategy strategy);

    void model(SaibaModel model);

    void closed(Runnable runnable);

    void loaded(Runnable runnable);

    void failed(Runnable runnable);

    void rewarded(Runnable runnable);

    boolean loading();

    void load(Activity activity);

    void show(Activity activity);

    boolean ready(Activity activity);

    void destroy();

    double scale();
}
