package app.garvivex.passwordmanager.backup;

import android.content.Context;
import android.net.Uri;

/**
 * File path of a picked document or folder Uri, or null when it has none (see NewFileUtils).
 */
public class FileUtil {

    public static String getPath(Context context, Uri uri) {
        return new NewFileUtils(context).getPath(uri);
    }
}
