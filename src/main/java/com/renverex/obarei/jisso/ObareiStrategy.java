/*
 * Holds one tag's configured models and the operation and scope caches, and decides which model's
 * controller to use. creators ranks models by their earliest next start, with never-started models
 * first. ready and resolve scan that order for a controller whose checks pass. load tries
 * controllers one after another until one is ready or loads, or the list runs out. Until configure
 * runs, models() is empty and ld/sd fall back to ObareiConstants.
 */
package com.renverex.obarei.jisso;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renverex.Saiba;
import com.renverex.cachings.OperationCaching;
import com.renverex.cachings.ScopeCaching;
import com.renverex.models.SaibaModel;
import com.renverex.models.SaibaSortableModel;
import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;
import com.renverex.obarei.constants.ObareiConstants;

import java.util.ArrayList;

import java8.util.Comparators;
import java8.util.Lists;
import java8.util.function.ToLongFunction;

public final class ObareiStrategy implements IObareiStrategy {

    private final String _tag;
    private OperationCaching _operation;
    private ScopeCaching _scope;
    private Saiba.SaibaCreator _creator;
    private ArrayList<SaibaModel> _models;
    private Handler _handler;
    private boolean _loading;

    /**
     * The operation cache is scoped by this tag. The handler is bound to the main looper, so all
     * of load's work runs there.
     */
    public ObareiStrategy(String tag, Context context) {
        _tag = tag;
        _handler = new Handler(Looper.getMainLooper());
        _operation = new OperationCaching(context, tag());
        _scope = new ScopeCaching(context);
    }

    public String tag() { return _tag; }

    public OperationCaching operation() { return _operation; }

    public ScopeCaching scope() { return _scope; }

    /**
     * Replaces the models and resets both caches against them; returns this for chaining.
     */
    public IObareiStrategy configure(Saiba.SaibaCreator creator) {
        _creator = creator;
        _models = creator.models();
        _operation.reset(creator.models());
        _scope.reset(true);
        return this;
    }

    /**
     * Same ranked scan as resolve, but it only reports whether some resolvable controller is
     * ready.
     */
    public boolean ready(final Activity activity) {
        ArrayList<SaibaModel> models = models();
        ArrayList<SaibaSortableModel> creators = creators(models);

        for (SaibaModel model : creators) {
            IObareiController controller = ObareiCreator.resolve(model.name());
            if (controller == null) { continue; }
            controller.strategy(this);
            if (controller.ready(activity)) { return true; }
        }

        return false;
    }

    /**
     * True only after configure has supplied a non-empty list.
     */
    public boolean configured() {
       return _models != null && !_models.isEmpty();
    }

    /**
     * Before configure, this asks the operation cache about an empty list.
     */
    public boolean completed() {
        return operation().completed(models());
    }

    public long ld() {
        if (_creator == null) {
            return ObareiConstants.DISTANCE_LOADING;
        } else {
            return _creator.ld();
        }
    }

    public long sd() {
        if (_creator == null) {
            return ObareiConstants.DISTANCE_DISPLAYING;
        } else {
            return _creator.sd();
        }
    }

    /**
     * Gives each candidate this strategy and its model before ready, so the timing and limit
     * checks use them. Returns the first ready controller, or null.
     */
    public IObareiController resolve(Activity activity) {
        ArrayList<SaibaModel> models = models();
        ArrayList<SaibaSortableModel> creators = creators(models);

        for (SaibaModel model : creators) {
            IObareiController controller = ObareiCreator.resolve(model.name());
            if (controller == null) { continue; }
            controller.strategy(this);
            controller.model(model);
            if (controller.ready(activity)) { return controller; }
        }

        return null;
    }

    /**
     * The work is posted to the main looper, so completed always runs later, never inside this
     * call.
     */
    public void load(final Activity activity, final Runnable completed) {
        _handler.post(new Runnable() {
            @Override
            public void run() {
                // A chain is already running, so complete at once rather than starting a second
                // one.
                if (is_loading()) {
                    if (completed != null) { completed.run(); }
                    return;
                }

                // A controller is already showable, so nothing is loaded.
                if (ready(activity)) {
                    if (completed != null) { completed.run(); }
                    return;
                }

                final ArrayList<SaibaModel> models = models();

                if (models == null || models.isEmpty()) {
                    if (completed != null) { completed.run(); }
                    return;
                }

                // Set before the chain starts and cleared only by the chain's final callback.
                start_loading();

                // creators builds a fresh list, so the removals in triggers leave _models
                // untouched.
                final ArrayList<SaibaSortableModel> creators = creators(models);

                triggers(creators, activity, new Runnable() {
                    @Override
                    public void run() {
                        complete_loading();
                        if (completed != null) { completed.run(); }
                    }
                });
            }
        });
    }

    private void start_loading() {
        _loading = true;
    }

    private void complete_loading() { _loading = false; }

    private boolean is_loading() { return _loading; }

    private ArrayList<SaibaModel> models() {
        ArrayList<SaibaModel> models = _models;
        if (models == null) { return new ArrayList<>(); }
        return models;
    }

    /**
     * Consumes the list from the head. It skips null or unresolvable entries, ends on a ready or
     * loaded controller, and on failure recurses on the rest; when the list is empty, completed
     * runs. For example, with [A, B], A fails, its failure callback calls triggers([B]), B loads,
     * and completed runs once.
     */
    private void triggers(final ArrayList<SaibaSortableModel> elements, final Activity activity, final Runnable completed) {
        if (elements.isEmpty()) {
            if (completed != null) { completed.run(); }
            return;
        }

        SaibaSortableModel model = elements.remove(0);
        if (model == null) { triggers(elements, activity, completed); return; }
        IObareiController controller = ObareiCreator.resolve(model.name());
        if (controller == null) { triggers(elements, activity, completed); return; }
        controller.strategy(this);
        // A controller that is already ready counts as success and ends the chain without loading.
        if (controller.ready(activity)) { if (completed != null) { completed.run(); } return; }
        controller.model(model);
        controller.loaded(new Runnable() {
            @Override
            public void run() {
                if (completed != null) { completed.run(); }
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
     * Each model's sort key is its recorded start time plus ld(), its earliest next start; a zero
     * start time keeps key 0 and sorts first. For example, starts 5000 and 0 with ld 60000 give
     * keys 65000 and 0, so the second model is tried first.
     */
    private ArrayList<SaibaSortableModel> creators(final ArrayList<SaibaModel> models) {
        ArrayList<SaibaSortableModel> creators = new ArrayList<>();

        if (models != null) {
            for (SaibaModel model : models) {
                long time = this.scope().start_time(model.name());
                long sorting = 0;
                if (time != 0) {
                    sorting = time + this.ld();
                }
                creators.add(new SaibaSortableModel(model, sorting));
            }
        }

        Lists.sort(creators, Comparators.comparingLong(new ToLongFunction<SaibaSortableModel>() {
            public long applyAsLong(SaibaSortableModel c) { return c.sorting(); }
        }));

        return creators;
    }
}
