/*
 * Contract for a strategy that owns the operation and scope caches, is configured from a
 * SaibaCreator, and picks or loads controllers for its models. Controllers add ld and sd to
 * recorded times in their timing checks.
 */
package com.renverex.obarei;

import android.app.Activity;

import com.renverex.Saiba;
import com.renverex.cachings.OperationCaching;
import com.renverex.cachings.ScopeCaching;

public interface IObareiStrategy {

    String tag();

    OperationCaching operation();

    ScopeCaching scope();

    IObareiController resolve(Activity activity);

    IObareiStrategy configure(Saiba.SaibaCreator creator);

    boolean ready(final Activity activity);

    boolean configured();

    boolean completed();

    long ld();

    long sd();

    void load(Activity activity, Runnable completed);
}
