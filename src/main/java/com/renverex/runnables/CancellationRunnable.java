package com.renverex.runnables;

/**
 * A Runnable that does its work in execute() unless terminate() was called first. Controllers keep
 * one as their pending timeout and terminate it once an outcome is reported.
 */
public abstract class CancellationRunnable implements Runnable {

    /**
     * volatile, so a terminate() from another thread is seen by run().
     */
    private volatile boolean _terminated = false;

    public void terminate() {
        _terminated = true;
    }

    @Override
    public final void run() {
        // A terminate() that comes after run() has started does not stop execute().
        if (!_terminated) {
            execute();
        }
    }

    protected abstract void execute();
}
