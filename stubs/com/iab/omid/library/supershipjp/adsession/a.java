/** Stand-in for the Open Measurement SDK: an ad session with its id and state publisher. */
package com.iab.omid.library.supershipjp.adsession;

import com.iab.omid.library.supershipjp.publisher.AdSessionStatePublisher;

public class a {

    private final String _adSessionId;
    private final AdSessionStatePublisher _publisher = new AdSessionStatePublisher();

    public a(String adSessionId) {
        _adSessionId = adSessionId;
    }

    public String getAdSessionId() {
        return _adSessionId;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return _publisher;
    }
}
