/*
 * Runs a screen that backs up and restores the item store to a local folder, Google Drive or
 * Dropbox. Button clicks hand the work to BackupHelper, GoogleDriveHelper or DropBoxHelper. The
 * pickers and permission dialogs they open report back through onActivityResult and
 * onRequestPermissionsResult, which carry the same flow on. Results reach tvResult through
 * handleResult, either directly or from AppConfig.DataState.ON_BACKUP_RESTORE_RESULT when the
 * screen resumes.
 */
package app.garvivex.passwordmanager.v2.backup

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.RealmManager
import app.garvivex.passwordmanager.backup.NewFileUtils
import app.garvivex.passwordmanager.databinding.ActivityBuBinding
import app.garvivex.passwordmanager.model.MyItem
import app.garvivex.passwordmanager.pmplus.DropBoxHelper
import app.garvivex.passwordmanager.pmplus.GoogleDriveHelper
import app.garvivex.passwordmanager.v2.AppConfig
import app.garvivex.passwordmanager.v2.BaseActivity
import app.garvivex.passwordmanager.v2.NewUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BUActivity : BaseActivity() {

    /**
     * Set in onCreate before any listener or callback can read it, together with context.
     */
    private lateinit var binding: ActivityBuBinding
    private lateinit var context: Context
    /**
     * Built in onCreate with tvResult, so the helper can write status text itself; the result
     * callbacks below rely on it existing.
     */
    private lateinit var backupHelper: BackupHelper

    /**
     * Waits 150 ms when hideKeyboard returns true and 50 ms otherwise, then finishes on the main
     * thread.
     */
    private fun back() = CoroutineScope(Dispatchers.Main).launch {
        delay(if (NewUtil.hideKeyboard(context)) 150 else 50)
        finish()
    }

    /**
     * Fades tvResult to half opacity over 200 ms, swaps the text at the end of that fade, then
     * fades back in over 400 ms. loadData runs at once, not after the animation, so the button
     * states update right after a backup or restore changes the store.
     */
    private fun handleResult(newText: String) {
        binding.tvResult.animate().alpha(0.5f).setDuration(200).withEndAction {
            binding.tvResult.text = newText
            binding.tvResult.animate().alpha(1f).setDuration(400).start()
        }.start()

        loadData()
    }

    /**
     * Only the count of items is used below; the sort by title does not affect the result.
     */
    private fun loadData() {
        val items = RealmManager.getInstance(context)
            .where(MyItem::class.java).findAll()
            .sort("title")

        // With zero items both the local and Dropbox backup buttons are disabled and tinted
        // colorPrimaryLight; with one or more they are enabled and tinted accent. The Google Drive
        // backup button is not touched here.
        binding.btnBackup.isEnabled = items.size > 0
        if (binding.btnBackup.isEnabled) {
            binding.btnBackup.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.accent)
            )
        } else {
            binding.btnBackup.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.colorPrimaryLight)
            )
        }

        binding.btnBackupDropBox.isEnabled = items.size > 0
        if (binding.btnBackupDropBox.isEnabled) {
            binding.btnBackupDropBox.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.accent)
            )
        } else {
            binding.btnBackupDropBox.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.colorPrimaryLight)
            )
        }

        // Lists the two file names that the restore branch accepts, one per line.
        binding.tvValidFile.text = "${BackupHelper.BACKUP_FILE_NAME}\n${BackupHelper.BACKUP_FILE_NAME_LEGACY}"
    }

    /**
     * Each branch runs only on RESULT_OK, so a cancelled picker or sign-in does nothing and shows
     * no message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == GoogleDriveHelper.REQUEST_CODE_SIGN_IN_GOOGLE_DRIVE) {
            // Hands the sign-in result to a fresh GoogleDriveHelper, which carries the Drive flow
            // on from here.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            val googleDriveServiceHelper = GoogleDriveHelper(this)
            googleDriveServiceHelper.handleSignedIn(task)

        } else if (resultCode == RESULT_OK && requestCode == BackupHelper.BACKUP_REQUEST_CODE) {
            // The folder picker returns a tree URI; it is turned into the document URI of the tree
            // root so NewFileUtils can map it to a file path.
            val rootUri = data?.data
            val docUri = DocumentsContract.buildDocumentUriUsingTree(
                rootUri,
                DocumentsContract.getTreeDocumentId(rootUri)
            )

            val docPath = NewFileUtils(context).getPath(docUri)
            // Backup starts only if the folder maps to a real path; the path itself is not passed
            // to createBackup.
            if (docPath != null) {
                backupHelper.createBackup()
            } else {
                handleResult("Please select another folder")
            }

        } else if (resultCode == RESULT_OK && requestCode == BackupHelper.RESTORE_REQUEST_CODE) {

            try {
                // A missing result URI or any error while resolving or restoring ends in the catch
                // below.
                val fileUri = data?.data
                val filePath = NewFileUtils(context).getPath(fileUri)

                if (filePath != null) {
                    // The chosen path is probed twice. If it lacks the name, the file name is
                    // appended directly, so "/d/" becomes "/d/pm.jollygoodlife". If that file is
                    // missing, "/d/backup.realm" is tried. These are the two names shown in
                    // tvValidFile.
                    val newPath = if (!filePath.contains(BackupHelper.BACKUP_FILE_SHORT_NAME)) {
                        "${filePath}${BackupHelper.BACKUP_FILE_NAME}"
                    } else filePath

                    // Both the resolved path and the original URI go to restore.
                    if (File(newPath).exists()) {
                        backupHelper.restore(newPath, fileUri)

                    } else {
                        val legacyPath = if (!filePath.contains(BackupHelper.BACKUP_FILE_NAME_LEGACY)) {
                            "${filePath}${BackupHelper.BACKUP_FILE_NAME_LEGACY}"
                        } else filePath

                        if (File(legacyPath).exists()) {
                            backupHelper.restore(legacyPath, fileUri)
                        } else {
                            // The e1 and e2 prefixes tell apart a path that resolved but held no
                            // valid file (e1) from a URI that gave no path (e2).
                            handleResult("e1: ${getString(R.string.invalid_restore)}")
                        }
                    }

                } else {
                    handleResult("e2: ${getString(R.string.invalid_restore)}")
                }

            } catch (e: Exception) {
                // Errors show as a long toast with the exception message; tvResult is left as it
                // was and loadData does not run.
                Toast.makeText(
                    context, "${getString(R.string.invalid_restore)}: ${e.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this

        setSupportActionBar(binding.bar)
        val icon = binding.bar.navigationIcon
        // Tints the navigation icon with accentText; the safe call skips this when the toolbar has
        // no icon.
        icon?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, R.color.accentText),
            PorterDuff.Mode.SRC_ATOP
        )
        binding.bar.setNavigationOnClickListener {
            back()
        }
        binding.tvGuide.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                this.data = Uri.parse("https://sampleapp.example/r/guide")
            })
        }

        backupHelper = BackupHelper(this, binding.tvResult)

        binding.btnBackup.setOnClickListener {
            // Clears the previous result so that only the new run's output shows.
            binding.tvResult.text = ""
            backupHelper.startBackupProcess()
        }

        binding.btnRestore.setOnClickListener {
            binding.tvResult.text = ""
            backupHelper.startRestoreProcess()
        }

        binding.btnBackupGoogleDrive.setOnClickListener {
            // A new helper is built on each click and told which mode to run through the mode
            // constant.
            GoogleDriveHelper(this).init(this, GoogleDriveHelper.BACKUP)
        }

        binding.btnRestoreGoogleDrive.setOnClickListener {
            GoogleDriveHelper(this).init(this, GoogleDriveHelper.RESTORE)
        }

        binding.btnBackupDropBox.setOnClickListener {
            DropBoxHelper(this).init(this, DropBoxHelper.BACKUP)
        }

        binding.btnRestoreDropBox.setOnClickListener {
            DropBoxHelper(this).init(this, DropBoxHelper.RESTORE)
        }

        // loadData is put off by 50 ms on the main thread instead of running inline.
        CoroutineScope(Dispatchers.Main).launch {
            delay(50)
            loadData()
        }

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) {
                v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads the root's bottom by the system bar inset and returns the insets unconsumed.
            v.updatePadding(bottom = bars.bottom)
            insets
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // After the user grants permission, the matching process starts again from the top; a
        // denial or an empty result array does nothing.
        when (requestCode) {
            BackupHelper.BACKUP -> {
                if (grantResults.isNotEmpty() && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                    backupHelper.startBackupProcess()
                }
            }
            BackupHelper.RESTORE -> {
                if (grantResults.isNotEmpty() && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                    backupHelper.startRestoreProcess()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The pending result is shown but not cleared here, so the same text is shown again on
        // each resume while it stays non-empty.
        if (AppConfig.DataState.ON_BACKUP_RESTORE_RESULT.isNotEmpty()) {
            handleResult(AppConfig.DataState.ON_BACKUP_RESTORE_RESULT)
        }
    }
}
