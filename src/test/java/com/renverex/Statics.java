/*
 * Gives tests one reset() call that walks a fixed list of singleton and SDK classes, plus every
 * controller class reachable from ObareiConstants. For each class it empties or nulls its static
 * fields.
 */
package com.renverex;

import com.ironsource.mediationsdk.IronSource;
import com.renverex.adapters.Banner;
import com.renverex.adapters.Interstitials;
import com.renverex.adapters.Rewards;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiCreator;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Robolectric keeps static fields between tests: empties the static state of the library's
 * singletons and of the SDKs that keep one, so each test starts as a new process would.
 */
public final class Statics {

    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{Saiba.class, Banner.class, Interstitials.class, Rewards.class,
                SaibaConfiguration.Unity.class, SaibaConfiguration.IronSrc.class, IronSource.class, UnityAds.class}) {
            clear(type);
        }
        // Each public constant's value is handed to ObareiCreator.resolve; when a controller comes
        // back, its class's statics are cleared too.
        for (Field constant : ObareiConstants.class.getFields()) {
            Object controller = ObareiCreator.resolve(String.valueOf(constant.get(null)));
            if (controller != null) {
                clear(controller.getClass());
            }
        }
    }

    private static void clear(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            // Instance fields and synthetic fields are left untouched.
            if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) { continue; }
            field.setAccessible(true);
            Object value = field.get(null);
            // Maps and collections are emptied in place rather than replaced, which also works for
            // final fields holding them.
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (!Modifier.isFinal(field.getModifiers())) {
                // Any other non-final static is reset to false if boolean and to null otherwise.
                // Final fields that are not collections keep their value.
                field.set(null, field.getType() == boolean.class ? false : null);
            }
        }
    }
}
