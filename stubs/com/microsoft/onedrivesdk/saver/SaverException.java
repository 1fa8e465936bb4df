// Stands in for the OneDrive saver SDK's SaverException: a save that failed, with the kind of failure.
package com.microsoft.onedrivesdk.saver;

public class SaverException extends Exception {
    private final String errorType;

    public SaverException(String errorType) {
        super(errorType);
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
