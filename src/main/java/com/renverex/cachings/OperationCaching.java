/*
 * Tracks how many times each model name was shown today against a daily cap, and stores both maps
 * with the date in a JSON file named after the tag. Callers run reset with the model list to fill
 * in missing entries and to roll everything over when the date changes. They then use over or
 * completed to test caps and shown to count a display. shown and a rollover save at once.
 */
package com.renverex.cachings;

import android.content.Context;

import com.renverex.models.SaibaModel;
import com.renverex.utils.DateUtils;
import com.renverex.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import java8.util.concurrent.ThreadLocalRandom;

import org.json.JSONObject;

public class OperationCaching {

    private Context _context;
    private String _tag, _date;
    private HashMap<String, Integer> _caches, _limits;

    public OperationCaching(Context context, String tag) {
        _context = context;
        _tag = tag;
        _caches = new HashMap<>();
        _limits = new HashMap<>();
        load();
    }

    /**
     * An unknown name compares 0 with 0 and counts as over, as does any name whose limit is 0; an
     * exception, such as unboxing a stored null, yields false.
     */
    public boolean over(String name) {
        try {
            return resolve(_caches, name, 0) >= resolve(_limits, name, 0);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when every model has reached its cap, and also for a null or empty list.
     */
    public boolean completed(ArrayList<SaibaModel> models) {
        if (models != null && !models.isEmpty()) {
            for (SaibaModel model : models) {
                if (!over(model.name())) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public void shown(String name) {
        _caches.put(name, resolve(_caches, name, 0) + 1);
        save();
    }

    private <V> V resolve(HashMap<String, V> map, String key, V val) {
        V result = map.get(key);
        // Falls back to the default only when the key is absent; a key mapped to null yields null.
        return result == null && !map.containsKey(key) ? val : result;
    }

    public void reset(ArrayList<SaibaModel> models) {
        // Missing names get entries without touching existing counts. Only when the stored date
        // differs from today are all entries discarded, limits redrawn and counts zeroed, which
        // also drops names that are not in the list.
        for (SaibaModel model : models) {
            if (!_limits.containsKey(model.name())) {
                _limits.put(model.name(), limit(model));
            }
            if (!_caches.containsKey(model.name())) {
                _caches.put(model.name(), 0);
            }
        }
        if (DateUtils.today().equals(_date)) {
            return;
        }
        _date = DateUtils.today();
        _limits.clear();
        _caches.clear();
        for (SaibaModel model : models) {
            _limits.put(model.name(), limit(model));
            _caches.put(model.name(), 0);
        }
        save();
    }

    private int limit(SaibaModel model) {
        if (model.limit() == 0) {
            return 0;
        }
        if (model.offset() == 0) {
            return model.limit();
        }
        // Draws from [max(1, limit - offset), limit + offset): limit 5 and offset 2 give 3 to 6,
        // while limit 2 and offset 5 give 1 to 6; nextInt throws if from is not below to, as with
        // a negative offset.
        int from = Math.max(1, model.limit() - model.offset());
        int to = model.limit() + model.offset();
        return ThreadLocalRandom.current().nextInt(from, to);
    }
    
    private void load() {
        try {
            // A missing or unparseable file leaves both maps empty and _date null, so the next
            // reset rolls over; an error inside the caches block skips the rest of that block, but
            // limits are still read.
            String content = FileUtils.read(path());
            JSONObject json = new JSONObject(content);
            _date = json.optString("_date", "");
            try {
                JSONObject jsonCaches = json.optJSONObject("_caches");
                _caches.clear();
                if (jsonCaches != null) {
                    Iterator keys = jsonCaches.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        int value = jsonCaches.optInt(key, 0);
                        _caches.put(key, value);
                    }
                }
            } catch (Exception e) { }
            JSONObject jsonLimits = json.optJSONObject("_limits");
            _limits.clear();
            if (jsonLimits != null) {
                Iterator keys = jsonLimits.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    int value = jsonLimits.optInt(key, 0);
                    _limits.put(key, value);
                }
            }
        } catch (Exception e) { }
    }

    private void save() {
        try {
            JSONObject json = new JSONObject();
            json.put("_date", _date);
            JSONObject jsonCaches = new JSONObject();
            for (String key : _caches.keySet()) {
                jsonCaches.put(key, _caches.get(key));
            }
            json.put("_caches", jsonCaches);
            JSONObject jsonLimits = new JSONObject();
            for (String key : _limits.keySet()) {
                jsonLimits.put(key, _limits.get(key));
            }
            json.put("_limits", jsonLimits);
            // Write failures are swallowed, so the file can hold older values than memory.
            FileUtils.write(path(), json.toString(4));
        } catch (Exception e) { }
    }

    private File path() {
        return new File(_context.getFilesDir().getAbsolutePath() + File.separator + _tag + "_caching.json");
    }

}
