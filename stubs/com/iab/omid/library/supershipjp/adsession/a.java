/** Stand-in for the Open Measurement SDK: an ad session with its id and state publisher. */
package com.iab.omid.library.supershipjp.adsession;

import com.iab.omid.library.supershipjp.publisher.AdSessionStatePublisher;

public class a {

    private final String adSessionId;
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public a(String adSessionId) {
        this.adSessionId = adSessionId;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }
}
