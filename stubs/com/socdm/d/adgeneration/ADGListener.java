/** Stand-in for the ADG (Ad Generation) SDK: the banner listener. */
package com.socdm.d.adgeneration;

public abstract class ADGListener {

    public void onReceiveAd() {
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
    }
}
