// Stands in for the Google Drive Android API's OpenFileActivityBuilder: the intent of Drive's own picker (a Google Play services screen that the host answers, as it answers Google sign-in) with the picked item's DriveId in the extra "response_drive_id".
package com.google.android.gms.drive;

import android.content.Intent;

public class OpenFileActivityBuilder {
    private String[] mimeTypes;

    /** Only items of these types can be picked (all when none are set). */
    public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public Intent build() {
        return new Intent("com.google.android.gms.drive.OPEN_FILE").setPackage("com.google.android.gms")
                .putExtra("mimeTypes", mimeTypes);
    }
}
