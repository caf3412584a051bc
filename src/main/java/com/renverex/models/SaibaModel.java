/*
 * Immutable record of a model's name, placement, limit, offset and scale. ObareiCreator picks a
 * controller by the name, ObareiController skips its limit check unless limit is above zero, and a
 * controller's scale() returns this scale.
 */
package com.renverex.models;

public class SaibaModel {

    private final String _name;
    private final String _placement;
    private final int    _limit;
    private final int    _offset;
    private final double _scale;

    /**
     * Limit, offset and scale are left at zero, so a model built this way never reaches the limit
     * check in ObareiController.
     */
    public SaibaModel(final String name, final String placement) {
        this._name = name;
        this._placement = placement;
        this._limit = 0;
        this._offset = 0;
        this._scale = 0;
    }

    @Override
    public SaibaModel clone() {
        return new SaibaModel(_name, _placement, _limit, _offset, _scale);
    }

    public SaibaModel(final String name, final String placement, final int limit, final int offset, final double scale) {
        _name = name;
        _placement = placement;
        _limit = limit;
        _offset = offset;
        _scale = scale;
    }

    public int limit() {
        return _limit;
    }

    public int offset() {
        return _offset;
    }

    public double scale() {
        return _scale;
    }

    public String name() {
        return _name;
    }

    public String placement() {
        return _placement;
    }
}
