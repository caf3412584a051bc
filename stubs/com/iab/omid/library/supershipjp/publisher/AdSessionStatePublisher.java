/** Stand-in for the Open Measurement SDK: an ad session's state publisher that keeps what it is given. */
package com.iab.omid.library.supershipjp.publisher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdSessionStatePublisher {

    private final List<String> _aStates = new ArrayList<>();
    private final List<Long> _aTimes = new ArrayList<>();
    private final List<String> _bStates = new ArrayList<>();
    private final List<Long> _bTimes = new ArrayList<>();

    public void a(String state, long time) {
        _aStates.add(state);
        _aTimes.add(time);
    }

    public void b(String state, long time) {
        _bStates.add(state);
        _bTimes.add(time);
    }

    /** The states given to a(String, long), in order. */
    public List<String> aStates() {
        return Collections.unmodifiableList(_aStates);
    }

    /** The times given to a(String, long), in order. */
    public List<Long> aTimes() {
        return Collections.unmodifiableList(_aTimes);
    }

    /** The states given to b(String, long), in order. */
    public List<String> bStates() {
        return Collections.unmodifiableList(_bStates);
    }

    /** The times given to b(String, long), in order. */
    public List<Long> bTimes() {
        return Collections.unmodifiableList(_bTimes);
    }
}
