/*
 * Pins down Saiba.SaibaCreator: its two interval setters, copying of added models, and mapping,
 * which filters models by name into a new creator.
 */
package com.renverex;

import com.renverex.models.SaibaModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class SaibaTest {

    @Test
    public void dl_and_ds_map_zero_to_60000_and_keep_other_values() {
        // Negative and small values pass through as given: dl(-5) reads back as -5 from ld(), and
        // ds(1) reads back as 1 from sd().
        Saiba.SaibaCreator creator = new Saiba.SaibaCreator().dl(-5).ds(1);
        assertEquals(-5, creator.ld());
        assertEquals(1, creator.sd());
        // Zero alone is replaced: dl(0) and ds(0) both read back as 60000.
        creator.dl(0).ds(0);
        assertEquals(60000, creator.ld());
        assertEquals(60000, creator.sd());
    }

    @Test
    public void add_stores_a_copy_of_the_model() {
        SaibaModel model = new SaibaModel("a", "unit", 3, 2, 0.5);
        // The creator stores its own SaibaModel rather than the passed instance, yet name,
        // placement, limit, offset and scale must all carry over.
        SaibaModel stored = new Saiba.SaibaCreator().add(model).models().get(0);
        assertNotSame(model, stored);
        assertEquals("a unit 3 2 0.5", stored.name() + " " + stored.placement() + " "
                + stored.limit() + " " + stored.offset() + " " + stored.scale());
    }

    @Test
    public void mapping_keeps_passing_models_with_the_creator_intervals() {
        Saiba.SaibaCreator creator = new Saiba.SaibaCreator().dl(5).ds(7)
                .add("a", "u1").add("b", "u2").add("c", "u3");
        // The predicate sees model names. Dropping "b" keeps a and c in their original order, and
        // the new creator inherits the 5 and 7 intervals.
        Saiba.SaibaCreator mapped = creator.mapping(name -> !name.equals("b"));
        assertEquals(5, mapped.ld());
        assertEquals(7, mapped.sd());
        assertEquals(2, mapped.models().size());
        assertEquals("u1", mapped.models().get(0).placement());
        assertEquals("u3", mapped.models().get(1).placement());
        // The source creator still has its three models afterwards.
        assertEquals(3, creator.models().size());
    }

    @Test
    public void mapping_gives_a_new_empty_creator_for_null_predicate_or_empty_list() {
        Saiba.SaibaCreator full = new Saiba.SaibaCreator().dl(5).ds(7).add("a", "u1");
        Saiba.SaibaCreator empty = new Saiba.SaibaCreator().dl(5).ds(7);
        // Both cases must return a different, empty creator whose intervals are back at the 60000
        // default rather than the source's 5 and 7.
        for (Saiba.SaibaCreator[] pair : new Saiba.SaibaCreator[][]{
                {full, full.mapping(null)}, {empty, empty.mapping(name -> true)}}) {
            assertNotSame(pair[0], pair[1]);
            assertTrue(pair[1].empty());
            assertEquals(60000, pair[1].ld());
            assertEquals(60000, pair[1].sd());
        }
    }
}
