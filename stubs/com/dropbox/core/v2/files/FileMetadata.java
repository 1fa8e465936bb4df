// Stands in for the Dropbox SDK class com.dropbox.core.v2.files.FileMetadata.
package com.dropbox.core.v2.files;

public class FileMetadata {
    private final String name;
    private final String pathDisplay;

    FileMetadata(String name, String pathDisplay) {
        this.name = name;
        this.pathDisplay = pathDisplay;
    }

    public String getName() {
        return name;
    }

    public String getPathDisplay() {
        return pathDisplay;
    }
}
