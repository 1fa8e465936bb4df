/*
 * Resolves a picked Uri to a path. File Uris and two document providers' ids are decoded directly,
 * and anything else falls back to the DATA column the content resolver returns.
 */
package app.garvivex.passwordmanager.backup;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns a picked document or folder Uri into a file path, or null when it has none.
 */
public class NewFileUtils {

    private final Context context;

    public NewFileUtils(Context context) {
        this.context = context;
    }

    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // File Uris already carry the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // A document id such as "primary:Download/pm.jollygoodlife" names a file on shared storage.
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            // Split limit 2 keeps any further colons inside the path. A bare "primary" id gives
            // the storage root.
            if ("primary".equalsIgnoreCase(split[0])) {
                return new File(Environment.getExternalStorageDirectory(), split.length > 1 ? split[1] : "").getPath();
            }
            // Documents on other volumes have no path here.
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            // Picked in Downloads: "raw:/storage/emulated/0/Download/pm.jollygoodlife", or "msf:12", a MediaStore row.
            String id = DocumentsContract.getDocumentId(uri);
            // Strips the 4-character "raw:" prefix, which leaves the absolute path.
            if (id.startsWith("raw:")) {
                return id.substring(4);
            }
            if (id.startsWith("msf:")) {
                uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), Long.parseLong(id.substring(4)));
            }
        }
        // Try-with-resources closes the cursor and skips a null one. No row gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
