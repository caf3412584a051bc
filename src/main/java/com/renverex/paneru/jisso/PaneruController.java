/*
 * Base class for one banner load attempt. A subclass starts its network request in load(), then
 * reports the result through on_loaded(), on_failed(...) or on_timeout(). Each of these logs
 * through SaibaLogger, runs the loaded or failed callback the owner set, and calls clean().
 * Register the callbacks with loaded() and failed() before load(), because the outcome methods
 * read them when the answer arrives. clean() clears both callbacks and cancels the pending
 * timeout, so any outcome after the first runs no callback. A failure also calls the subclass's
 * destroy().
 */
package com.renverex.paneru.jisso;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renverex.loggers.SaibaLogger;
import com.renverex.paneru.IPaneruController;
import com.renverex.paneru.IPaneruStrategy;
import com.renverex.runnables.CancellationRunnable;

public abstract class PaneruController implements IPaneruController {

    /**
     * Set by failed(); clean() clears it after the first outcome, so it runs at most once.
     */
    private Runnable _failed;
    protected Handler _handler;
    private Runnable _loaded;
    protected String _placement;
    protected double _scale;
    protected IPaneruStrategy _strategy;

    /**
     * The subclass posts this on _handler when it starts a request; clean() removes it and
     * terminates it.
     */
    protected CancellationRunnable _timeout;

    protected PaneruController(final IPaneruStrategy strategy, final String placement, final double scale) {
        _strategy = strategy;
        _placement = placement;
        _scale = scale;
        // Every post goes to the main looper, so subclass SDK calls and timeouts run on the UI
        // thread.
        _handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public abstract void load(Activity activity);

    @Override
    public abstract void destroy();

    @Override
    public abstract boolean ready();

    @Override
    public abstract View resolve();

    @Override
    public double scale() {
        return this._scale;
    }

    @Override
    public final void failed(Runnable runnable) {
        this._failed = runnable;
    }

    @Override
    public final void loaded(Runnable runnable) {
        this._loaded = runnable;
    }

    protected abstract String name();

    protected final Handler handler() {
        return this._handler;
    }

    protected final void on_loaded() {
        SaibaLogger.resolve().loaded(_strategy.tag(), this.name());
        if (_loaded != null) {
            _loaded.run();
        }
        // clean() runs after the callback, so the callback still sees the pending timeout; clean()
        // then cancels it.
        this.clean();
    }

    protected final void on_failed(int code) {
        this.on_failed(code, "");
    }

    protected final void on_failed(int code, String reason) {
        this.on_failed(String.valueOf(code), reason);
    }

    /**
     * The integer overloads land here with the code as text; for example, on_failed(3) logs code
     * "3" with reason "".
     */
    protected final void on_failed(String code, String reason) {
        SaibaLogger.resolve().failed(_strategy.tag(), name(), code, reason);
        on_failed();
    }

    protected final void on_failed() {
        if (_failed != null) {
            _failed.run();
        }
        this.clean();
        // Subclasses release their view in destroy(), so ready() becomes false once that posted
        // cleanup has run.
        this.destroy();
    }

    /**
     * A timeout is reported as a plain failure: it logs no code and takes the same callback and
     * cleanup path.
     */
    protected final void on_timeout() {
        on_failed();
    }

    protected final void on_start() {
        SaibaLogger.resolve().start(_strategy.tag(), this.name());
    }

    /**
     * Exceptions from cancelling are swallowed, and _timeout is nulled regardless, so a second
     * call has nothing left to cancel.
     */
    private synchronized void clean() {
        this._loaded = null;
        this._failed = null;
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
}
