/** Stand-in for the Open Measurement SDK: an ad session's state publisher that keeps what it is given. */
package com.iab.omid.library.supershipjp.publisher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdSessionStatePublisher {

    private final List<String> aStates = new ArrayList<>();
    private final List<Long> aTimes = new ArrayList<>();
    private final List<String> bStates = new ArrayList<>();
    private final List<Long> bTimes = new ArrayList<>();

    public void a(String state, long time) {
        aStates.add(state);
        aTimes.add(time);
    }

    public void b(String state, long time) {
        bStates.add(state);
        bTimes.add(time);
    }

    /** The states given to a(String, long), in order. */
    public List<String> aStates() {
        return Collections.unmodifiableList(aStates);
    }

    /** The times given to a(String, long), in order. */
    public List<Long> aTimes() {
        return Collections.unmodifiableList(aTimes);
    }

    /** The states given to b(String, long), in order. */
    public List<String> bStates() {
        return Collections.unmodifiableList(bStates);
    }

    /** The times given to b(String, long), in order. */
    public List<Long> bTimes() {
        return Collections.unmodifiableList(bTimes);
    }
}
