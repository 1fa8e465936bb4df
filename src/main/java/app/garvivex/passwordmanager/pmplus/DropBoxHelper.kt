/*
 * Backs up app data to a fixed Dropbox path and restores it from there. init stores the context
 * and reads a stored OAuth2 token: without one it only starts authentication, and with one it
 * builds a client and runs backup or restore on an IO coroutine. Backup writes
 * CommonBackupUtil.getJsonData output to a file in filesDir and uploads that file. Restore
 * downloads the remote file into the same local path and passes it to CommonBackupUtil.restore.
 * Results and errors reach the user on the UI thread through the stored context, so init must run
 * before either private method.
 */
package app.garvivex.passwordmanager.pmplus

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.widget.Toast

import app.garvivex.passwordmanager.R

import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.WriteMode
import com.dropbox.core.v2.files.UploadErrorException
import com.dropbox.core.DbxException
import com.dropbox.core.DbxRequestConfig

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * activity supplies the storage directory and the argument for CommonBackupUtil; dialogs and
 * toasts use context instead.
 */
class DropBoxHelper(val activity: Activity) {

    /**
     * Stays null until init finds a token; backup and restore dereference it with !!, so they are
     * only started from init's token branch.
     */
    var client: DbxClientV2? = null
    /**
     * Set by init and cast to Activity wherever a message is shown, so it must be an Activity.
     */
    var context: Context? = null

    private fun backup() {
        val path =
            File(activity.filesDir, "pm.jollygoodlife")
        try {
            // Deleting and recreating the file means each backup starts from an empty file.
            if (path.exists()) {
                path.delete()
            }
            path.createNewFile()
            path.bufferedWriter().use { writer ->
                writer.write(CommonBackupUtil.getJsonData(activity))
            }
        } catch (e: Exception) {
            // A failure writing the local file is only logged, and the upload still runs; a
            // missing file then ends in the read-error toast below.
            Log.d("asdasd", e.toString())
        }
        try {
            val locLocal = File(path.path)
            try {
                val inputStream: InputStream = FileInputStream(locLocal)
                val uploader = client!!.files()
                    .uploadBuilder("/PasswordManager/pm.jollygoodlife")
                // OVERWRITE replaces an earlier backup at the same Dropbox path instead of failing
                // on a conflict.
                uploader.withMode(WriteMode.OVERWRITE)
                // use closes the input stream whether the upload finishes or throws.
                val metadata: FileMetadata = inputStream.use { uploader.uploadAndFinish(it) }

                (context as Activity?)!!.runOnUiThread {
                    // This method runs on an IO coroutine, so the dialog is built inside
                    // runOnUiThread.
                    MaterialAlertDialogBuilder(context!!)
                        .setTitle("Completed")
                        .setMessage("Backup file successfully uploaded to DropBox")
                        .setPositiveButton(
                            R.string.okay
                        ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                        .show()
                }
            } catch (e: UploadErrorException) {
                (context as Activity?)!!.runOnUiThread {
                    // UploadErrorException is a DbxException subtype, so it must be caught first;
                    // both show the same text.
                    Toast.makeText(
                        context,
                        "Error uploading to Dropbox: " + e.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: DbxException) {
                (context as Activity?)!!.runOnUiThread {
                    Toast.makeText(
                        context,
                        "Error uploading to Dropbox: " + e.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: IOException) {
                (context as Activity?)!!.runOnUiThread {
                    // Covers a missing or unreadable local file and names its path.
                    Toast.makeText(
                        context,
                        "Error reading from file \"" + locLocal.toString() + "\": " + e.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } catch (e: Exception) {
            (context as Activity?)!!.runOnUiThread {
                // Anything else, such as the NullPointerException from client!! when no client
                // exists, is shown as raw text.
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun restore() {
        val path =
            File(activity.filesDir, "pm.jollygoodlife")
        try {
            // The local file is emptied first so the download writes into a fresh file.
            if (path.exists()) {
                path.delete()
            }
            path.createNewFile()
        } catch (e: Exception) {
            Log.d("asdasd", e.toString())
        }
        try {
            val locLocal = FileOutputStream(path)
            // The stream is closed by use before CommonBackupUtil.restore reads the file, so all
            // downloaded bytes are written.
            val metadata: FileMetadata = locLocal.use {
                client!!.files().download("/PasswordManager/pm.jollygoodlife")
                    .download(it)
            }
            // Only reached when the download returned without throwing.
            CommonBackupUtil.restore(activity, path.path)
        } catch (e: UploadErrorException) {
            (context as Activity?)!!.runOnUiThread {
                Toast.makeText(
                    context,
                    "Error: $e",
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: DbxException) {
            (context as Activity?)!!.runOnUiThread {
                // Any other Dropbox error, including a missing remote file, is reported as a
                // missing backup.
                Toast.makeText(
                    context,
                    """Error: Backup file not found.
Details: $e""",
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            (context as Activity?)!!.runOnUiThread {
                Toast.makeText(
                    context,
                    "Error: $e",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    fun init(context: Context, type: Int) {
        this.context = context
        val req = DbxRequestConfig("dropbox/java-tutorial")
        val accessToken: String? = com.dropbox.core.android.Auth.getOAuth2Token()
        // Without a token the requested operation is not started; init must be called again after
        // authentication.
        if (accessToken == null) {
            // No stored token yet: start Dropbox authentication
            com.dropbox.core.android.Auth.startOAuth2Authentication(
                context,
                APP_KEY
            )
        } else {
            client = DbxClientV2(req, com.dropbox.core.android.Auth.getOAuth2Token())
            // This scope is not tied to any lifecycle, so the job keeps running after the activity
            // closes.
            CoroutineScope(Dispatchers.IO).launch {
                // Any type other than BACKUP, not only RESTORE, runs restore.
                if (type == BACKUP) {
                    backup()
                } else {
                    restore()
                }
            }
        }
    }

    companion object {
        const val BACKUP = 1
        const val RESTORE = 2
        private const val APP_KEY = "YOUR_DROPBOX_APP_KEY"
    }
}
