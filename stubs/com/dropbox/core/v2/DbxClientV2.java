// Stands in for the Dropbox SDK class com.dropbox.core.v2.DbxClientV2 (files() comes from DbxClientV2Base in the SDK).
package com.dropbox.core.v2;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.files.DbxUserFilesRequests;

public class DbxClientV2 {
    private final DbxUserFilesRequests files = new DbxUserFilesRequests();

    public DbxClientV2(DbxRequestConfig requestConfig, String accessToken) {
        if (accessToken == null) {
            throw new IllegalArgumentException("'accessToken' should not be null");
        }
    }

    public DbxUserFilesRequests files() {
        return files;
    }
}
