package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for the ironSource Mediation SDK: an error with a code and a message.
 */
public class IronSourceError {

    private final int _errorCode;
    private final String _errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        _errorCode = errorCode;
        _errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return _errorCode;
    }

    public String getErrorMessage() {
        return _errorMessage;
    }
}
