// Stands in for the Dropbox SDK class com.dropbox.core.DbxDownloader.
package com.dropbox.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbxDownloader<R> {
    private final R result;
    private final InputStream body;

    public DbxDownloader(R result, InputStream body) {
        this.result = result;
        this.body = body;
    }

    /** Copies the downloaded content into out (which stays open) and returns the file's metadata. */
    public R download(OutputStream out) throws DbxException, IOException {
        try (InputStream in = body) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
        return result;
    }
}
