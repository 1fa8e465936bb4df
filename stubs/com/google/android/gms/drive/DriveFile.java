// Stands in for the Google Drive Android API's DriveFile: a file in the local Drive store, known by its DriveId.
package com.google.android.gms.drive;

public interface DriveFile {
    DriveId getDriveId();
}
