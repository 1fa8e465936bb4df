// Stands in for the Dropbox SDK class com.dropbox.core.v2.files.DbxUserFilesRequests.
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** The account's files live under the folder named by the system property dropbox.stub.root (default: java.io.tmpdir/dropbox-stub). */
public class DbxUserFilesRequests {
    public DbxUserFilesRequests() {
    }

    /** The local file that holds the Dropbox path ("/a/b.txt" -> root/a/b.txt). */
    static File local(String path) {
        String root = System.getProperty("dropbox.stub.root",
                new File(System.getProperty("java.io.tmpdir"), "dropbox-stub").getPath());
        return new File(root, path.startsWith("/") ? path.substring(1) : path);
    }

    public UploadBuilder uploadBuilder(String path) {
        return new UploadBuilder(path);
    }

    public DbxDownloader<FileMetadata> download(String path) throws DownloadErrorException, DbxException {
        File file = local(path);
        if (!file.exists()) {
            throw new DownloadErrorException("2/files/download", "path/not_found/");
        }
        if (!file.isFile()) {
            throw new DownloadErrorException("2/files/download", "path/not_file/");
        }
        try {
            return new DbxDownloader<>(new FileMetadata(), new FileInputStream(file));
        } catch (IOException e) {
            throw new DbxException(e.toString());
        }
    }
}
