// Stands in for the Dropbox SDK class com.dropbox.core.v2.files.UploadErrorException.
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

public class UploadErrorException extends DbxException {
    UploadErrorException(String routeName, String errorSummary) {
        super("Exception in " + routeName + ": " + errorSummary);
    }
}
