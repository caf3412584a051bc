/*
 * Checks the text each ISaibaLogger call writes under the Analytics log tag, as captured by
 * Robolectric's ShadowLog. Each message is an event name made of tag, name and stage, then a
 * property map holding tag, name and the device's SDK level; failure events add a code and a
 * message.
 */
package com.renverex.loggers;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SaibaLoggerTest {

    /**
     * Keeps messages in log order, so the equality checks below also check the order of the calls.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void each_event_goes_out_as_tag_name_event_with_tag_name_and_os() {
        ISaibaLogger logger = SaibaLogger.resolve();
        logger.start("t", "n");
        logger.loaded("t", "n");
        logger.shown("t", "n");
        logger.rewarded("t", "n");
        String properties = " {tag=t, name=n, os=" + Build.VERSION.SDK_INT + "}";
        assertEquals(List.of("t_n_start" + properties, "t_n_loaded" + properties,
                "t_n_shown" + properties, "t_n_rewarded" + properties), events());
    }

    @Test
    public void failures_carry_code_as_text_and_message() {
        ISaibaLogger logger = SaibaLogger.resolve();
        // Without a message the map still holds the message key, with empty text after it.
        logger.failed("t", "n", 3);
        logger.failed("t", "n", 4, "m");
        // A code given as a string is written exactly as given, like the integer codes above.
        logger.failed("t", "n", "E5", "x");
        String head = "t_n_failed {tag=t, name=n, os=" + Build.VERSION.SDK_INT;
        assertEquals(List.of(head + ", code=3, message=}", head + ", code=4, message=m}",
                head + ", code=E5, message=x}"), events());
    }
}
