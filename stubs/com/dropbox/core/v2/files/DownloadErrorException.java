// Stands in for the Dropbox SDK class com.dropbox.core.v2.files.DownloadErrorException.
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

public class DownloadErrorException extends DbxException {
    DownloadErrorException(String routeName, String errorSummary) {
        super("Exception in " + routeName + ": " + errorSummary);
    }
}
