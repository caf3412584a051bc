package com.renverex;

import com.renverex.adapters.Banner;
import com.renverex.adapters.Interstitials;
import com.renverex.adapters.Rewards;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiCreator;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric keeps static fields between tests: drops the cached strategies and singletons, so
 * each test starts over on its own application's files.
 */
public final class Statics {

    public static void reset() throws Exception {
        ((Map<?, ?>) field(Saiba.class, "_obareies").get(null)).clear();
        for (Class<?> type : new Class<?>[]{Banner.class, Interstitials.class, Rewards.class}) {
            field(type, "_instance").set(null, null);
        }
        for (Field constant : ObareiConstants.class.getFields()) {
            Object controller = constant.get(null) instanceof String ? ObareiCreator.resolve((String) constant.get(null)) : null;
            if (controller != null) {
                field(controller.getClass(), "_instance").set(null, null);
            }
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
