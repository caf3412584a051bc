/*
 * Copies every field of a SaibaModel and adds a sorting key, which ObareiStrategy uses to order
 * candidates ascending.
 */
package com.renverex.models;

public class SaibaSortableModel extends SaibaModel {

    private long _sorting = 0;

    public SaibaSortableModel(final SaibaModel model, final long sorting) {
        super(model.name(), model.placement(), model.limit(), model.offset(), model.scale());
        _sorting = sorting;
    }

    public long sorting() {
        return _sorting;
    }
}
