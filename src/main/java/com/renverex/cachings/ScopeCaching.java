/*
 * Records the last start time and the last shown time for each name, taken from DateUtils.millis,
 * and stores both maps and a date in caching.json in the app files directory. Each setter saves at
 * once, and lookups return 0 for names never recorded.
 */
package com.renverex.cachings;

import android.content.Context;

import com.renverex.utils.DateUtils;
import com.renverex.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ScopeCaching {

    private Context _context;
    private String _date;
    private HashMap<String, Long> _starts, _displays;

    public ScopeCaching(Context context) {
        _context = context;
        _starts = new HashMap<>();
        _displays = new HashMap<>();
        load();
    }

    public long start_time(String name) {
        return resolve(_starts, name, 0L);
    }

    public void start(String name) {
        _starts.put(name, DateUtils.millis());
        save();
    }

    public long shown_time(String name) {
        return resolve(_displays, name, 0L);
    }

    public void shown(String name) {
        _displays.put(name, DateUtils.millis());
        save();
    }

    private <V> V resolve(HashMap<String, V> map, String key, V val) {
        V result = map.get(key);
        return result == null && !map.containsKey(key) ? val : result;
    }

    public void reset(boolean force) {
        // With force true, nothing happens if the stored date is already today; with force false,
        // the date is always rewritten and saved. Neither path clears the stored timestamps.
        if (force && DateUtils.today().equals(_date)) {
            return;
        }
        _date = DateUtils.today();
        save();
    }

    private void load() {
        try {
            // Reads the layout that save writes; a missing or unparseable file leaves both maps
            // empty and _date null, and an error in the starts block still lets the displays be
            // read.
            String content = FileUtils.read(path());
            JSONObject json = new JSONObject(content);
            _date = json.optString("_date", "");
            try {
                JSONObject jsonStarts = json.optJSONObject("_starts");
                _starts.clear();
                if (jsonStarts != null) {
                    Iterator keys = jsonStarts.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        long value = jsonStarts.optLong(key, 0);
                        _starts.put(key, value);
                    }
                }
            } catch (Exception e) { }
            JSONObject jsonDisplays = json.optJSONObject("_displays");
            _displays.clear();
            if (jsonDisplays != null) {
                Iterator keys = jsonDisplays.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    long value = jsonDisplays.optLong(key, 0);
                    _displays.put(key, value);
                }
            }
        } catch (Exception e) { }
    }

    private void save() {
        try {
            JSONObject json = new JSONObject();
            json.put("_date", _date);
            JSONObject jsonStarts = new JSONObject();
            for (String key : _starts.keySet()) {
                jsonStarts.put(key, _starts.get(key));
            }
            json.put("_starts", jsonStarts);
            JSONObject jsonDisplays = new JSONObject();
            for (String key : _displays.keySet()) {
                jsonDisplays.put(key, _displays.get(key));
            }
            json.put("_displays", jsonDisplays);
            // Failures are ignored, so the file may hold older values than memory.
            FileUtils.write(path(), json.toString(4));
        } catch (Exception e) { }
    }

    private File path() {
        // The name carries no tag, so every instance in the app reads and writes the same file,
        // and each save overwrites it with that instance's full state.
        return new File(_context.getFilesDir().getAbsolutePath() + File.separator + "caching.json");
    }

}
