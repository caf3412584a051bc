/*
 * Picks one banner from the configured models by trying them one at a time in random order until a
 * controller loads. It keeps that controller to serve resolve() and scale(). Call configure()
 * before load(), because load() with no models just runs completed. load() does its work on the
 * main thread through _handler. Each path ends by running completed: already loading, already
 * ready, no models, a controller loaded, or every model tried.
 */
package com.renverex.paneru.jisso;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renverex.Saiba;
import com.renverex.models.SaibaModel;
import com.renverex.paneru.IPaneruController;
import com.renverex.paneru.IPaneruStrategy;

import java.util.ArrayList;
import java.util.Collections;

public final class PaneruStrategy implements IPaneruStrategy {

    private IPaneruController _controller;
    private Handler _handler;
    /**
     * Prevents overlapping loads. A second load() during one in flight runs its completed at once
     * and does not wait for the first.
     */
    private boolean _loading;
    /**
     * Filled by configure(); load() never changes it, because it works on cloned copies.
     */
    private ArrayList<SaibaModel> _models;
    private final String _tag;

    public PaneruStrategy(final String tag) {
        _tag = tag;
        _handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String tag() {
        return this._tag;
    }

    @Override
    public IPaneruStrategy configure(Saiba.SaibaCreator creator) {
        this._models = creator.models();
        return this;
    }

    @Override
    public void load(final Activity activity, final Runnable completed) {
        _handler.post(new Runnable() {
            @Override
            public void run() {
                // An early finish here does not report whether a banner is ready; callers check
                // ready() afterwards.
                if (is_loading()) {
                    if (completed != null) {
                        completed.run();
                    }
                    return;
                }
                if (ready()) {
                    if (completed != null) {
                        completed.run();
                    }
                    return;
                }
                final ArrayList<SaibaModel> models = models();
                if (models.isEmpty()) {
                    if (completed != null) {
                        completed.run();
                    }
                    return;
                }
                start_loading();
                // creators() returns a shuffled copy, so triggers() can remove entries from it
                // without affecting _models.
                triggers(creators(models), activity, new Runnable() {
                    @Override
                    public void run() {
                        // The flag clears before completed runs, so a load() issued from inside
                        // completed can start a new attempt.
                        complete_loading();
                        if (completed != null) {
                            completed.run();
                        }
                    }
                });
            }
        });
    }

    @Override
    public View resolve() {
        // Returns a view only from a ready controller; before any success it returns null.
        if (_controller != null && _controller.ready()) {
            return _controller.resolve();
        }
        return null;
    }

    @Override
    public double scale() {
        if (_controller != null && _controller.ready()) {
            return _controller.scale();
        }
        // 0 is the fallback when no controller is ready.
        return 0;
    }

    @Override
    public boolean ready() {
        return (_controller != null && _controller.ready());
    }

    @Override
    public void destroy() {
        // _controller is nulled only if its destroy() throws; otherwise it stays set, and ready()
        // follows that controller's view.
        try {
            if (_controller != null) {
                _controller.destroy();
            }
        } catch (Exception e) {
            _controller = null;
        }
    }

    @Override
    public boolean configured() {
        // True only when configure() supplied a non-empty model list.
        return (this._models != null && !this._models.isEmpty());
    }

    private void start_loading() {
        this._loading = true;
    }

    private void complete_loading() {
        this._loading = false;
    }

    private boolean is_loading() {
        return this._loading;
    }

    private ArrayList<SaibaModel> models() {
        if (_models == null) {
            return new ArrayList<>();
        }
        return _models;
    }

    /**
     * Takes models from the front of the list. Null models and names that PaneruCreator cannot map
     * are skipped at once. For any other model, a successful load stores the controller and
     * finishes, while a failure continues with the rest of the list. Example: for the shuffled
     * list [A, B], if A fails or times out, its failed callback calls triggers on [B]. If B loads,
     * _controller becomes B and completed runs. If B also fails, the empty list runs completed and
     * _controller is left unchanged.
     */
    private void triggers(final ArrayList<SaibaModel> elements, final Activity activity, final Runnable completed) {
        if (elements.isEmpty()) {
            if (completed != null) {
                completed.run();
            }
            return;
        }
        final SaibaModel model = elements.remove(0);
        if (model == null) {
            triggers(elements, activity, completed);
            return;
        }
        final IPaneruController controller = PaneruCreator.resolve(this, model.name(), model.placement(), model.scale());
        if (controller == null) {
            triggers(elements, activity, completed);
            return;
        }
        if (controller.ready()) {
            this._controller = controller;
            if (completed != null) {
                completed.run();
            }
            return;
        }
        // Both callbacks are set before load(), because the controller reads them when its SDK
        // answers.
        controller.loaded(new Runnable() {
            @Override
            public void run() {
                _controller = controller;
                if (completed != null) {
                    completed.run();
                }
            }
        });
        controller.failed(new Runnable() {
            @Override
            public void run() {
                triggers(elements, activity, completed);
            }
        });
        controller.load(activity);
    }

    /**
     * Clones each model and shuffles the copies, so each load() tries the networks in a new random
     * order.
     */
    private ArrayList<SaibaModel> creators(final ArrayList<SaibaModel> models) {
        final ArrayList<SaibaModel> output = new ArrayList<>();
        if (models != null) {
            for (SaibaModel model : models) {
                output.add(model.clone());
            }
        }
        Collections.shuffle(output);
        return output;
    }
}
