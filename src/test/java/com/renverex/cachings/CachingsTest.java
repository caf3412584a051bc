/*
 * Measures how many shows OperationCaching allows for one model before over() reports it done,
 * across many random draws.
 */
package com.renverex.cachings;

import com.agentxcontract.ACApplication;
import com.renverex.models.SaibaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CachingsTest {

    @Test
    public void offset_limit_is_drawn_from_max_of_one_and_limit_minus_offset_to_limit_plus_offset() {
        Set<Integer> limits = new HashSet<>();
        // Eighty runs with a distinct tag each give every possible limit a fair chance to appear.
        for (int i = 0; i < 80; i++) {
            OperationCaching operation = new OperationCaching(ACApplication.instance(), "tag" + i);
            // With limit 2 and offset 3, the low end is max(1, 2 - 3) = 1. The observed counts
            // must be exactly 1 through 4, so 2 + 3 = 5 is never reached.
            operation.reset(new ArrayList<>(Arrays.asList(new SaibaModel("name", "p", 2, 3, 0))));
            int shown = 0;
            while (!operation.over("name")) {
                operation.shown("name");
                shown++;
            }
            limits.add(shown);
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), limits);
    }
}
