// Stands in for the Dropbox SDK class com.dropbox.core.DbxRequestConfig (no network here, so it holds nothing).
package com.dropbox.core;

public class DbxRequestConfig {
    public DbxRequestConfig(String clientIdentifier) {
    }
}
