/*
 * Hands out ad strategy objects by name and builds the model lists they are configured with.
 * obarei caches one ObareiStrategy per name, created with the application instance, so repeated
 * calls with the same name share one object. paneru builds a new PaneruStrategy on every call.
 * SaibaCreator is a fluent builder holding SaibaModel entries plus a load and a show interval, and
 * mapping filters it into a new builder.
 */
package com.renverex;

import com.agentxcontract.ACApplication;
import com.renverex.models.SaibaModel;
import com.renverex.obarei.IObareiStrategy;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiStrategy;
import com.renverex.paneru.IPaneruStrategy;
import com.renverex.paneru.jisso.PaneruStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import java8.util.function.Function;

public class Saiba {
    private static HashMap<String, IObareiStrategy> _obareies = new HashMap<String, IObareiStrategy>();

    /**
     * Synchronized so two threads asking for a new name cannot both create a strategy for it;
     * MISERU and SHOHIN go through here and so always get the cached instance for their name.
     */
    public static synchronized IObareiStrategy obarei(String name){
        if (!_obareies.containsKey(name)) {
            _obareies.put(name, new ObareiStrategy(name, ACApplication.instance()));
        }
        return _obareies.get(name);
    }

    public static synchronized IPaneruStrategy paneru(String name){
        return new PaneruStrategy(name);
    }

    public static IObareiStrategy MISERU(){
        return obarei("miseru");
    }

    public static IObareiStrategy SHOHIN(){
        return obarei("shohin");
    }

    public static IPaneruStrategy PANERU(){
        return paneru("paneru");
    }

    public static class SaibaCreator {
        private ArrayList<SaibaModel> _models;
        /**
         * Both intervals start at DISTANCE_LOADING and DISTANCE_DISPLAYING (60000). dl and ds map 0
         * back to them, and any other value, including a negative one, is kept as given.
         */
        private long loadInterval = ObareiConstants.DISTANCE_LOADING;
        private long showInterval = ObareiConstants.DISTANCE_DISPLAYING;

        public SaibaCreator() {
            _models = new ArrayList<>();
        }
        public SaibaCreator dl(long interval) {
            loadInterval = interval == 0 ? ObareiConstants.DISTANCE_LOADING : interval;
            return this;
        }

        public long ld() {
            return loadInterval;
        }

        public SaibaCreator ds(long interval) {
            showInterval = interval == 0 ? ObareiConstants.DISTANCE_DISPLAYING : interval;
            return this;
        }

        public long sd() {
            return showInterval;
        }

        public ArrayList<SaibaModel> models() {
            return _models;
        }

        /**
         * Always returns a fresh builder, never this one. With a null predicate or no models the
         * result is empty and has the default intervals, dropping any values set through dl or ds.
         * Otherwise it copies both intervals and adds, through add(SaibaModel), a clone of each
         * model whose name the predicate accepts.
         */
        public SaibaCreator mapping(Function<String, Boolean> predicate){
            if (predicate == null || empty()) {
                return new SaibaCreator();
            }
            SaibaCreator creator = new SaibaCreator()
                    .dl(loadInterval)
                    .ds(showInterval);
            for (SaibaModel model : _models) {
                if (predicate.apply(model.name()))
                    creator.add(model);
            }
            return creator;
        }

        public boolean empty(){
            return _models.isEmpty();
        }

        public SaibaCreator add(SaibaModel model) {
            // Stores model.clone() rather than the given object, which also applies to the models
            // copied by mapping.
            _models.add(model.clone());
            return this;
        }

        public SaibaCreator add(String name, String unitId) {
            _models.add(new SaibaModel(name, unitId));
            return this;
        }

        public SaibaCreator add(String name, String unitId, int priority, int limit) {
            // This form fixes the ratio at 0.0; the two-argument form leaves priority, limit and
            // ratio to the SaibaModel constructor.
            _models.add(new SaibaModel(name, unitId, priority, limit, 0.0));
            return this;
        }

        public SaibaCreator add(String name, String unitId, int priority, int limit, double ratio) {
            _models.add(new SaibaModel(name, unitId, priority, limit, ratio));
            return this;
        }
    }
}
