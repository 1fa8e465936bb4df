// Stands in for the Dropbox SDK class com.dropbox.core.v2.files.UploadBuilder (uploadAndFinish comes from DbxUploadStyleBuilder in the SDK).
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadBuilder {
    private final String path;
    private WriteMode mode; // null means the SDK's default, ADD

    UploadBuilder(String path) {
        this.path = path;
    }

    public UploadBuilder withMode(WriteMode mode) {
        this.mode = mode;
        return this;
    }

    /** Writes the stream (left open) to the path; without OVERWRITE an existing file is a conflict. */
    public FileMetadata uploadAndFinish(InputStream in) throws UploadErrorException, DbxException, IOException {
        File file = DbxUserFilesRequests.local(path);
        if (file.isDirectory()) {
            throw new UploadErrorException("2/files/upload", "path/conflict/folder/");
        }
        if (file.exists() && mode != WriteMode.OVERWRITE) {
            throw new UploadErrorException("2/files/upload", "path/conflict/file/");
        }
        File parent = file.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new UploadErrorException("2/files/upload", "path/no_write_permission/");
        }
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return new FileMetadata();
    }
}
