/*
 * Backs up and restores the entries through Google Drive. init records whether the next run is a
 * backup or a restore, then starts Google Sign-In with the Drive file scope; the activity receives
 * the result under REQUEST_CODE_SIGN_IN_GOOGLE_DRIVE. handleSignedIn builds a Drive client through
 * driveService, which authorizes with client secrets from the credentials.json resource and a
 * token store in the app's files directory. A backup writes CommonBackupUtil's JSON to a cache
 * file and uploads it. A restore downloads the newest file with the same name and hands it to
 * CommonBackupUtil.restore.
 */
package app.garvivex.passwordmanager.pmplus

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.auth.oauth2.Credential
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.util.store.FileDataStoreFactory
import com.google.api.client.extensions.java6.auth.oauth2.AuthorizationCodeInstalledApp
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File as DriveFile
import com.google.api.client.http.FileContent
import com.google.android.gms.tasks.Task
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleDriveHelper(val activity: Activity) {

    private val APPLICATION_NAME: String = "Google Drive API Java Quickstart"
    /**
     * One Gson-based JSON factory serves both for loading the client secrets and for building the
     * Drive client.
     */
    private val JSON_FACTORY: JsonFactory = GsonFactory.getDefaultInstance()
    /**
     * This directory under activity.filesDir is where FileDataStoreFactory keeps the OAuth tokens,
     * so a later run can reuse a stored credential.
     */
    private val TOKENS_DIRECTORY_PATH: String = "tokens"

    /**
     * DRIVE_FILE limits access to files this app created or opened, which includes the backups
     * this helper uploads.
     */
    private val SCOPES = Collections.singletonList(DriveScopes.DRIVE_FILE)
    private val CREDENTIALS_FILE_PATH = "/credentials.json"

    var context: Context? = null

    companion object
    {
        // The sign-in intent is started with this request code, and the activity's result handling
        // has to match it.
        val REQUEST_CODE_SIGN_IN_GOOGLE_DRIVE = 200
        const val BACKUP = 1
        const val RESTORE = 2
        // Set by init; read by the helper that onActivityResult makes for the sign-in result.
        var type = BACKUP
    }

    /**
     * Builds an authorization flow from the bundled client secrets with no data store factory set.
     * It opens a local receiver on its default port.
     */
    private fun authorize(): Credential? {
        val httpTransport = NetHttpTransport()
        // Load client secrets.
        val `in` = GoogleDriveHelper::class.java.getResourceAsStream("/credentials.json")

        val clientSecrets: GoogleClientSecrets = GoogleClientSecrets.load(JSON_FACTORY,
            InputStreamReader(`in`))

        // Build flow and trigger user authorization request.
        val flow: GoogleAuthorizationCodeFlow = GoogleAuthorizationCodeFlow.Builder(
            httpTransport, JSON_FACTORY, clientSecrets,
                setOf(DriveScopes.DRIVE_FILE)
        ).build()

        return AuthorizationCodeInstalledApp(
            flow, LocalServerReceiver()).authorize("user")
    }

    private fun createFile()
    {

    }

    /**
     * Creates an authorized Credential object.
     * @param httpTransport The network HTTP Transport.
     * @return An authorized Credential object.
     * @throws IOException If the credentials.json file cannot be found.
     */
    private fun getCredentials(httpTransport: NetHttpTransport): Credential? {
        // Load client secrets.
        val inputStream: InputStream = GoogleDriveHelper::class.java.getResourceAsStream(CREDENTIALS_FILE_PATH)
            ?: throw FileNotFoundException("Resource not found: $CREDENTIALS_FILE_PATH")
        // A missing resource is reported above as FileNotFoundException rather than passed on as a
        // null stream.
        val clientSecrets: GoogleClientSecrets = GoogleClientSecrets.load(JSON_FACTORY, InputStreamReader(inputStream))

        // Build flow and trigger user authorization request.
        val flow: GoogleAuthorizationCodeFlow = GoogleAuthorizationCodeFlow.Builder(
            httpTransport, JSON_FACTORY, clientSecrets, SCOPES)
            .setDataStoreFactory(FileDataStoreFactory(java.io.File(activity.filesDir, TOKENS_DIRECTORY_PATH)))
            .setAccessType("offline")
            .build()

        // authorize("user") first looks for a stored credential under that id in the token
        // directory. Only when none is found does it open the browser flow, answered on a loopback
        // server bound to port 8888. The "offline" access type asks for a refresh token, so the
        // stored credential can be renewed.
        val receiver: LocalServerReceiver = LocalServerReceiver.Builder().setPort(8888).build()

            return AuthorizationCodeInstalledApp(flow, receiver).authorize("user")

    }

    /**
     * Requests the email and the Drive file scope. The outcome comes back through the activity's
     * result callback with the request code, not as a return value.
     */
    private fun requestSignIn()
    {
        val signInOptions: GoogleSignInOptions = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(DriveScopes.DRIVE_FILE))
            .build()
        val signInClient: GoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions)
        activity.startActivityForResult(signInClient.signInIntent, REQUEST_CODE_SIGN_IN_GOOGLE_DRIVE)
    }

    /**
     * The Drive client, signed in with the stored token; the setting drive.root.url points it at
     * another Drive server.
     */
    fun driveService(): Drive {
        // Each call makes a new transport and looks up the credential again, so it does network
        // work and possibly browser authorization; it must run off the main thread, as
        // handleSignedIn does.
        val httpTransport = NetHttpTransport()
        return Drive.Builder(
            httpTransport, JSON_FACTORY,
            getCredentials(httpTransport)
        )
            .setApplicationName(APPLICATION_NAME)
            .apply { System.getProperty("drive.root.url")?.let { setRootUrl(it) } }
            .build()
    }

    fun handleSignedIn(completedTask: Task<GoogleSignInAccount>)
    {
        // All Drive work runs on an IO coroutine. Any failure, including a missing backup, ends in
        // a long toast posted back to the UI thread.
        CoroutineScope(Dispatchers.IO).launch { try {
        val driveService = driveService()

        // Restore downloads the newest pm.jollygoodlife and restores it as the Dropbox helper does.
        if (type == RESTORE) {
            // Only files named exactly like the backup are listed, newest modifiedTime first, and
            // the first one is taken. When none exist, the exception leads to the error toast.
            val found = driveService.files().list().setQ("name = 'pm.jollygoodlife'")
                .setOrderBy("modifiedTime desc").execute().files.firstOrNull()
                ?: throw FileNotFoundException("Backup file not found")
            // The download overwrites the same cache file that the backup path writes. Because the
            // path contains the backup name, it passes restore's file-name check.
            val path = java.io.File(activity.cacheDir, "pm.jollygoodlife")
            path.outputStream().use { driveService.files().get(found.id).executeMediaAndDownloadTo(it) }
            CommonBackupUtil.restore(activity, path.path)
            // Returning here keeps a restore from going on to the upload below.
            return@launch
        }

        val fileMetadata = DriveFile()
        fileMetadata.setName("pm.jollygoodlife")
        // The current entries are written over the cache file before upload. With an empty
        // database, the uploaded file is empty.
        val filePath = java.io.File(activity.cacheDir, "pm.jollygoodlife").apply { writeText(CommonBackupUtil.getJsonData(activity)) }
        val mediaContent = FileContent("text/plain", filePath)
        // create always adds a new Drive file rather than replacing the earlier one, so several
        // backups with the same name can exist, and restore picks the newest. setFields("id")
        // limits the response to the new file's id.
        val file: DriveFile = driveService.files().create(fileMetadata, mediaContent)
            .setFields("id")
            .execute()
        } catch (e: Exception) {
            activity.runOnUiThread { Toast.makeText(activity, "Error: $e", Toast.LENGTH_LONG).show() }
        } }
    }

    /**
     * The mode goes into the companion before sign-in starts, so it is already set when the
     * sign-in result is handled.
     */
    fun init(context: Context?, type: Int)
    {
        this.context = context
        Companion.type = type
        CoroutineScope(Dispatchers.IO).launch {
            requestSignIn()
        }
    }
}
