/** Stand-in for the Open Measurement SDK: the registry of ad sessions. */
package com.iab.omid.library.supershipjp.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class a {

    private static final a INSTANCE = new a();

    private final ArrayList<com.iab.omid.library.supershipjp.adsession.a> _sessions = new ArrayList<>();

    private a() {
    }

    /** The one registry. */
    public static a a() {
        return INSTANCE;
    }

    /** Registers an ad session. */
    public void a(com.iab.omid.library.supershipjp.adsession.a adSession) {
        if (adSession != null && !_sessions.contains(adSession)) {
            _sessions.add(adSession);
        }
    }

    /** The registered ad sessions. */
    public Collection<com.iab.omid.library.supershipjp.adsession.a> b() {
        return Collections.unmodifiableCollection(_sessions);
    }
}
