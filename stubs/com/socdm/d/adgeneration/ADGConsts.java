/** Stand-in for the ADG (Ad Generation) SDK: its constants, here only the error code type. */
package com.socdm.d.adgeneration;

public final class ADGConsts {

    /** The stand-in never fails a load, so no code is ever delivered. */
    public enum ADGErrorCode {
    }

    private ADGConsts() {
    }
}
