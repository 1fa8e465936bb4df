// Stands in for the Dropbox SDK class com.dropbox.core.DbxException.
package com.dropbox.core;

public class DbxException extends Exception {
    public DbxException(String message) {
        super(message);
    }
}
