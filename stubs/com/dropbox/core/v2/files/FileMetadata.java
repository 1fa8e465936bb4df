// Stands in for the Dropbox SDK class com.dropbox.core.v2.files.FileMetadata.
package com.dropbox.core.v2.files;

public class FileMetadata {
    FileMetadata() {
    }
}
