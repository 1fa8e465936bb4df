// Stands in for the Dropbox SDK class com.dropbox.core.v2.files.WriteMode.
package com.dropbox.core.v2.files;

public final class WriteMode {
    public static final WriteMode OVERWRITE = new WriteMode();

    private WriteMode() {
    }
}
