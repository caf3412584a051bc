/*
 * Base for controllers that load and show one item per model, track whether a load is running and
 * route results to registered callbacks. A strategy and a model are set first. A subclass calls
 * on_start when a load begins, then on_loaded, on_failed or on_timeout; each of these runs its
 * callbacks, clears all callbacks and the pending timeout, and ends loading. can_start and
 * can_show gate work on the model's limit and on the strategy's time gaps. on_start, on_display
 * and on_shown record into the same strategy caches those checks read.
 */
package com.renverex.obarei.jisso;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.renverex.loggers.SaibaLogger;
import com.renverex.models.SaibaModel;
import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;
import com.renverex.runnables.CancellationRunnable;
import com.renverex.utils.DateUtils;

import java.util.HashMap;

public abstract class ObareiController implements IObareiController {

    private final Handler _handler;
    /**
     * Load and failure callbacks are keyed by strategy tag, so registering again under the same
     * tag replaces the earlier callback.
     */
    private HashMap<String, Runnable> _loaded;
    private HashMap<String, Runnable> _failed;
    private boolean _loading;
    protected IObareiStrategy _strategy;
    protected CancellationRunnable _timeout;
    protected SaibaModel _model;
    private Runnable _closed;
    private Runnable _rewarded;

    protected ObareiController() {
        _handler = new Handler(Looper.getMainLooper());
        _loaded = new HashMap<>();
        _failed = new HashMap<>();
    }

    @Override
    public double scale() {
        if (_model == null) { return 0; }
        return _model.scale();
    }

    public final void strategy(IObareiStrategy strategy) { _strategy = strategy; }

    public final void model(SaibaModel model) { _model = model; }

    public final void closed(Runnable runnable) { _closed = runnable; }

    /**
     * The key is _strategy.tag(), so strategy(...) must be called first; with a null strategy this
     * throws.
     */
    public final void loaded(Runnable runnable) { _loaded.put(_strategy.tag(), runnable); }

    public final void failed(Runnable runnable) { _failed.put(_strategy.tag(), runnable); }

    public final void rewarded(Runnable runnable) {
        _rewarded = runnable;
    }

    public final boolean loading() { return _loading; }

    protected final Handler handler() { return _handler; }

    protected final SaibaModel model() { return _model; }

    /**
     * Passes when the limit is not reached (checked only when limit > 0) and more than ld() ms
     * have passed since the recorded start. For example, start 100000 with ld 60000 passes only
     * once millis exceeds 160000.
     */
    protected final boolean can_start() {
        if (_model == null || _strategy == null) { return false; }

        if (_model.limit() > 0) {
            if (_strategy.operation().over(this.name())) {
                return false;
            }
        }

        return _strategy.scope().start_time(this.name()) + _strategy.ld() < DateUtils.millis();
    }

    /**
     * Same gate as can_start, but measured from the scope cache's shown time plus sd().
     */
    protected final boolean can_show() {
        if (_model == null || _strategy == null) { return false; }

        if (_model.limit() > 0) {
            if (_strategy.operation().over(this.name())) {
                return false;
            }
        }

        return _strategy.scope().shown_time(this.name()) + _strategy.sd() < DateUtils.millis();
    }

    /**
     * A timeout counts as a failure. Every failed callback runs, then clean drops all callbacks
     * and the pending timeout, and loading ends.
     */
    protected final void on_timeout() {
        if (_failed != null) {
            for (Runnable runnable : _failed.values()) { runnable.run(); }
        }

        clean();
        _loading = false;
    }

    protected final void on_loaded() {
        SaibaLogger.resolve().loaded(_strategy.tag(), this.name());
        this.cb_loaded();
    }

    protected final void cb_loaded() {
        for (Runnable runnable : _loaded.values()) { runnable.run(); }
        clean();
        _loading = false;
    }

    protected final void cb_failed() {
        for (Runnable runnable : _failed.values()) {
            runnable.run();
        }

        clean();
        _loading = false;
    }

    /**
     * For example, on_failed(7) logs code "7" with an empty message, then runs the failure
     * callbacks.
     */
    protected final void on_failed(int code) {
        this.on_failed(code, "");
    }

    protected final void on_failed(int code, String message) {
        this.on_failed(String.valueOf(code), message);
    }

    protected final void on_failed(String code, String message) {
        SaibaLogger.resolve().failed(_strategy.tag(), this.name(), code, message);
        this.cb_failed();
    }

    /**
     * Records the showing with the operation cache, whose over() gates can_start and can_show when
     * limit > 0.
     */
    protected final void on_shown() {
        SaibaLogger.resolve().shown(_strategy.tag(), this.name());
        _strategy.operation().shown(this.name());
    }

    /**
     * Records with the scope cache under this name; can_show reads that cache's shown_time.
     */
    protected final void on_display() {
        _strategy.scope().shown(this.name());
    }

    protected final void on_closed() {
        if (_closed != null) { _closed.run(); }
    }

    /**
     * The recorded start feeds can_start and the strategy's sort keys. Loading stays true until a
     * result or timeout path clears it.
     */
    protected final void on_start() {
        SaibaLogger.resolve().start(_strategy.tag(), this.name());
        _strategy.scope().start(this.name());
        _loading = true;
    }

    /**
     * The finally clears the rewarded callback whether it ran, was absent or threw, so each
     * setting fires at most once.
     */
    protected final void on_rewarded() {
        SaibaLogger.resolve().rewarded(_strategy.tag(), this.name());

        try {
            if (_rewarded != null) {
                _rewarded.run();
            }
        } catch (Exception e) {

        } finally {
            _rewarded = null;
        }
    }

    /**
     * Runs on every result path. The timeout is taken off the main-thread handler's queue and
     * terminated, so it cannot fire on_timeout after a result.
     */
    private synchronized void clean() {
        _loaded.clear();
        _failed.clear();

        try {
            if (_timeout != null) {
                handler().removeCallbacks(_timeout);
                _timeout.terminate();
            }
        } catch (Exception e) {

        } finally {
            _timeout = null;
        }
    }

    protected abstract boolean completed(Activity activity);

    protected abstract String name();

    /**
     * can_show runs first, so completed() is only consulted once the limit and time gap allow
     * showing.
     */
    @Override
    public final boolean ready(Activity activity) {
        if (!this.can_show()) { return false; }
        return this.completed(activity);
    }

    @Override
    public abstract void load(Activity activity);

    @Override
    public abstract void show(Activity activity);

    @Override
    public abstract void destroy();
}
