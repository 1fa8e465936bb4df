/*
 * Backs up and restores the password list for an activity, and reports each outcome through a
 * shared result string and a TextView. A backup reads every MyItem from Realm, copies each into a
 * MyItemSimplified, passes it through CryptoHelper.encryptItem, and writes the Gson JSON array to
 * Downloads. From Android Q it writes through MediaStore, and before Q through a plain File. A
 * restore takes a path and, from Q, a content Uri. JSON files are decrypted item by item and
 * merged by uid in one Realm transaction, while a legacy Realm file replaces the database and
 * restarts the process. Below Android 13 the start methods ask for storage permission first.
 */
package app.garvivex.passwordmanager.v2.backup

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat.requestPermissions
import androidx.core.content.ContextCompat

import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.RealmManager
import app.garvivex.passwordmanager.SharedPreferencesHelper
import app.garvivex.passwordmanager.crypto.CryptoHelper
import app.garvivex.passwordmanager.model.MyItem
import app.garvivex.passwordmanager.model.MyItemSimplified
import app.garvivex.passwordmanager.v2.AppConfig
import app.garvivex.passwordmanager.v2.DataActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the activity, which supplies resources, Realm and intents, and the TextView that updateUI
 * writes each result message into.
 */
class BackupHelper(val activity: Activity, private val tvResult: TextView) {

    /**
     * Result text built by a backup or restore step. updateUI shows it and then resets it to
     * empty, so each operation starts without the previous message.
     */
    private var msg: String = ""

    /**
     * BACKUP and RESTORE are the request codes passed with permission requests.
     * RESTORE_REQUEST_CODE and CREATE_FILE tag the document picker intents, and restore recognises
     * files by the short and legacy names.
     */
    companion object {
        const val BASE_FILE_NAME = "encrypted.realm"
        const val BACKUP_FILE_SHORT_NAME = "jollygoodlife"
        const val BACKUP_FILE_NAME = "pm.jollygoodlife"
        const val BACKUP_FILE_NAME_LEGACY = "backup.realm"
        const val BACKUP = 1
        const val RESTORE = 2
        const val BACKUP_REQUEST_CODE = 100
        const val RESTORE_REQUEST_CODE = 101
        const val CREATE_FILE = 1000
        val PERMISSIONS_READ_WRITE_STORAGE = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Backup for versions before Q, written straight to a file in the public Downloads folder and
     * replacing any earlier file of the same name. An empty database gives an empty string, so the
     * file length is 0 and backup_error is shown instead of success. Any exception ends in the
     * same message.
     */
    fun createBackup() {
        try {
            val path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).toString()

            val folder = File(path)
            if (!folder.exists()) {
                val isFolderCreated: Boolean = folder.mkdir() // Create folder if not existing

                Log.d("asdasd", "create app folder: $isFolderCreated")
            }

            val mFile = File(path, BACKUP_FILE_NAME)
            if (mFile.exists()) {
                mFile.delete()
            }

            mFile.createNewFile()

            mFile.bufferedWriter().use { out -> out.write(getJsonData(activity)) }

            // Success needs a file that is not empty, and only then is the last backup time
            // recorded through SharedPreferencesHelper.
            if (mFile.exists() && mFile.length() > 0) {
                msg = "\"$BACKUP_FILE_NAME\" ${activity.getString(R.string.created_in_download)}"
                SharedPreferencesHelper.setLastBackup()
            } else {
                msg = activity.getString(R.string.backup_error)
            }

            updateUI()

        } catch (e: Exception) {
            Log.d("asdasd", "$e")
            msg = activity.getString(R.string.backup_error)
            updateUI()
        }
    }

    /**
     * Returns the JSON backup text, or an empty string when there are no MyItem rows, which both
     * backup paths treat as a failure. copyFromRealm gives unmanaged copies of the query results
     * for serialising.
     */
    private fun getJsonData(context: Context): String {
        val realmInstance = RealmManager.getInstance(context)
        if (realmInstance.where(MyItem::class.java).findAll().size > 0) {
            val currentList = realmInstance.copyFromRealm(realmInstance.where(MyItem::class.java).findAll())

            val json = simplifyJsonData(currentList)
            Log.d("asdasd", "json length: ${json.length}")
            return json
        } else {
            return ""
        }
    }

    /**
     * Each item is copied into a MyItemSimplified with eight fields and passed through
     * CryptoHelper.encryptItem. The results are kept as Any and serialised together, so the output
     * is one JSON array with one element per stored item, in query order, which restore reads back
     * as MyItemSimplified.
     */
    private fun simplifyJsonData(dataList: MutableList<MyItem>): String {

        val oList = mutableListOf<Any>()

        for (item in dataList) {
            val simplified = MyItemSimplified(item.uid, item.title, item.username, item.password, item.remark, item.website, item.createdDate, item.lastUpdatedDate)

            oList.add(CryptoHelper.encryptItem(simplified))
        }

        val gson = Gson()

        return gson.toJson(oList)
    }

    /**
     * Copies the file at oldFilePath byte for byte into filesDir under outFileName, overwriting
     * any file there, in 1024-byte chunks until read stops returning data. Returns the new
     * absolute path, or null after logging an IOException such as an unreadable source.
     */
    private fun copyBundledRealmFile(oldFilePath: String, outFileName: String): String? {
        try {
            val file = File(activity.applicationContext.filesDir, outFileName)
            FileOutputStream(file).use { outputStream ->
                FileInputStream(File(oldFilePath)).use { inputStream ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    while (inputStream.read(buffer).also { length = it } > 0) {
                        outputStream.write(buffer, 0, length)
                    }
                }
            }

            return file.absolutePath
        } catch (e: IOException) {
            Log.d("asdasd", "e : $e")
            e.printStackTrace()
        }
        return null
    }

    /**
     * Opens the system create-document picker for a file named BACKUP_FILE_NAME, starting in
     * folderUri. The chosen location comes back to the activity's result callback under
     * CREATE_FILE.
     */
    private fun createFile(folderUri: Uri) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"

            putExtra(Intent.EXTRA_TITLE, BACKUP_FILE_NAME)

                putExtra(DocumentsContract.EXTRA_INITIAL_URI, folderUri)
        }
        activity.startActivityForResult(intent, CREATE_FILE)
    }

    /**
     * Publishes msg to AppConfig.DataState.ON_BACKUP_RESTORE_RESULT and shows it in tvResult, then
     * clears both, so the shared field holds the text only during this call.
     */
    private fun updateUI() {
        AppConfig.DataState.ON_BACKUP_RESTORE_RESULT = msg

        tvResult.text = msg

        msg = ""
        AppConfig.DataState.ON_BACKUP_RESTORE_RESULT = ""
    }

    /**
     * Rethrows whatever reading, parsing or decrypting raises. The transaction is then cancelled,
     * nothing from the file is saved, and updateUI is not reached.
     */
    @Throws(IOException::class)
    fun restore(selectedPath: String, uri: Uri?) {
        Log.d("asdasd", "oldFilePath = $selectedPath")
        // A path containing BACKUP_FILE_SHORT_NAME, which includes any path with BACKUP_FILE_NAME,
        // is read as a JSON backup. A path containing BACKUP_FILE_NAME_LEGACY is treated as a
        // Realm file, and anything else only gets invalid_restore_file.
        if (selectedPath.contains(BACKUP_FILE_SHORT_NAME)) {

            // From Q the content is read through the Uri, which must then be non-null.
            // selectedPath is used only for the name check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val realmInstance = RealmManager.getInstance(activity)
                val contentResolver: ContentResolver = activity.contentResolver
                val inputStream = contentResolver.openInputStream(uri!!)

                val str = BufferedReader(InputStreamReader(inputStream)).use { it.readText() }

                val type = object : TypeToken<MutableList<MyItemSimplified>>() {}.type
                val gson = Gson()
                // Gson returns null for empty input, which becomes an empty list, so nothing is
                // written and the message reports 0 with the singular word.
                val dataList = gson.fromJson<MutableList<MyItemSimplified>>(str, type) ?: mutableListOf()

                var duplicateCount = 0

                // All inserts share one transaction, so a failure on any item leaves none of the
                // file's items saved.
                realmInstance.beginTransaction()

                try {
                    for (item in dataList) {
                        val decryptedItem = CryptoHelper.decryptItem(item)
                        val uuid = decryptedItem.uid

                        // An item whose uid already exists in Realm is counted as a duplicate and
                        // skipped, not overwritten.
                        val duplicateFound = realmInstance.where(MyItem::class.java).equalTo("uid", uuid).findFirst()


                        if (duplicateFound == null) {
                            realmInstance.copyToRealm(decryptedItem)
                        }

                        duplicateFound?.let { duplicateCount += 1 }
                    }
                } catch (e: Exception) {
                    realmInstance.cancelTransaction()
                    throw e
                }

                realmInstance.commitTransaction()

                // Example: 5 items with 2 duplicates leaves 3 new ones, so both words are plural
                // and the message reads "3 / 5 …" followed by "2 … not restored". With 2 items and
                // 1 duplicate, 1 new entry gives the singular word. With no duplicates only the
                // shorter first message stays.
                val dataWord = if ((dataList.size - duplicateCount) > 1) {
                    activity.getString(R.string.entries)
                } else {
                    activity.getString(R.string.entry)
                }

                msg = "${dataList.size} $dataWord ${activity.getString(R.string.restored_from_file)}"

                if (duplicateCount != 0) {

                    val duplicateMsgWord = if (duplicateCount > 1) {
                        activity.getString(R.string.entries)
                    } else {
                        activity.getString(R.string.entry)
                    }

                    msg =
                        "${dataList.size - duplicateCount} / ${dataList.size} $dataWord " +
                                "${activity.getString(R.string.restored_from_file)}" +
                                "\n$duplicateCount ${activity.getString(R.string.duplicate)} " +
                                "$duplicateMsgWord ${activity.getString(R.string.not_restored)}"
                }
            } else {
                // Before Q the same import runs, but the JSON is read directly from the file at
                // selectedPath and uri is not used.
                val realmInstance = RealmManager.getInstance(activity)

                val file = File(selectedPath)
                val str = file.bufferedReader().use { it.readText() }

                val type = object : TypeToken<MutableList<MyItemSimplified>>() {}.type
                val gson = Gson()
                val dataList = gson.fromJson<MutableList<MyItemSimplified>>(str, type) ?: mutableListOf()

                var duplicateCount = 0

                realmInstance.beginTransaction()

                try {
                    for (item in dataList) {
                        val decryptedItem = CryptoHelper.decryptItem(item)
                        val uuid = decryptedItem.uid

                        val duplicateFound = realmInstance.where(MyItem::class.java).equalTo("uid", uuid).findFirst()


                        if (duplicateFound == null) {
                            realmInstance.copyToRealm(decryptedItem)
                        }

                        duplicateFound?.let { duplicateCount += 1 }
                    }
                } catch (e: Exception) {
                    realmInstance.cancelTransaction()
                    throw e
                }

                realmInstance.commitTransaction()

                val dataWord = if ((dataList.size - duplicateCount) > 1) {
                    activity.getString(R.string.entries)
                } else {
                    activity.getString(R.string.entry)
                }

                msg = "${dataList.size} $dataWord ${activity.getString(R.string.restored_from_file)}"

                if (duplicateCount != 0) {

                    val duplicateMsgWord = if (duplicateCount > 1) {
                        activity.getString(R.string.entries)
                    } else {
                        activity.getString(R.string.entry)
                    }

                    msg =
                        "${dataList.size - duplicateCount} / ${dataList.size} $dataWord " +
                                "${activity.getString(R.string.restored_from_file)}" +
                                "\n$duplicateCount ${activity.getString(R.string.duplicate)} " +
                                "$duplicateMsgWord ${activity.getString(R.string.not_restored)}"
                }
            }

        } else if (selectedPath.contains(BACKUP_FILE_NAME_LEGACY)) {
            // The legacy file is first copied into filesDir under BACKUP_FILE_NAME_LEGACY.
            // copyBackupToDefault deletes that copy once it has been written out. A copy that fails
            // leaves the database as it is.
            if (copyBundledRealmFile(selectedPath,BACKUP_FILE_NAME_LEGACY) != null) { // old backup.realm
                copyBackupToDefault(activity)

                // Set once the database file has been rewritten and the restart scheduled.
                // updateUI below then shows it.
                msg = activity.getString(R.string.restart_warning)
            } else msg = activity.getString(R.string.invalid_restore_file)
        } else {
            msg = activity.getString(R.string.invalid_restore_file)
        }

        updateUI()
    }

    /**
     * Deletes the default Realm file and writes an encrypted copy of the Realm from
     * RealmManager().getBackupRealm() to the same path. It then removes the legacy copy from
     * filesDir. After 150 ms on the main thread it starts DataActivity with CLEAR_TOP and ends the
     * process, so no Realm instance opened before the rewrite survives.
     */
    private fun copyBackupToDefault(activity: Activity) {
        val backupConfig = RealmManager().getBackupRealm()

        val defaultPath = RealmManager.getInstance(activity).path
        val file = File(defaultPath)
        if (file.exists()) {
            file.delete()
        }

        // The stored key is decoded from Base64, and writeEncryptedCopyTo encrypts the new file
        // with those bytes.
        val key = Base64.decode(SharedPreferencesHelper.getStoredKey(), Base64.DEFAULT)

        backupConfig.writeEncryptedCopyTo(file, key)

        val backupFile = File(activity.applicationContext.filesDir, BACKUP_FILE_NAME_LEGACY)
        if (backupFile.exists()){
            backupFile.delete()
        }

        CoroutineScope(Dispatchers.Main).launch {
            delay(150)
            val restartIntent = Intent(activity, DataActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.startActivity(restartIntent)
            exitProcess(0)
        }
    }

    /**
     * Backup for Q and later: inserts a Downloads entry named BACKUP_FILE_NAME and writes UTF-8
     * JSON into it. If insert or openOutputStream returns null, nothing is written and no message
     * is shown. Any exception while building or writing the JSON sets backup_error.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveToDownload() {
        val resolver = activity.contentResolver

        val pm = ContentValues()

        pm.put(MediaStore.Downloads.DISPLAY_NAME, BACKUP_FILE_NAME)
        pm.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)

        val pmUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, pm)

        if (pmUri != null) {
            val pmStream = resolver.openOutputStream(pmUri)
            if (pmStream != null) {
                pmStream.bufferedWriter(StandardCharsets.UTF_8).use { writer ->
                    try {
                        val json = getJsonData(activity)
                        // An empty database gives no data, which is reported as backup_error as in
                        // createBackup.
                        check(json.isNotEmpty())
                        writer.write(json)
                        msg = "\"$BACKUP_FILE_NAME\" ${activity.getString(R.string.created_in_download)}"
                        SharedPreferencesHelper.setLastBackup()
                    } catch (e: Exception) {
                        msg = activity.getString(R.string.backup_error)
                    }
                }
                pmStream.close()

                updateUI()
            }
        }
    }

    /**
     * Below Android 13, if read permission has not been granted, this call only requests it with
     * code BACKUP and starts no backup; from 13 on the check is skipped. Otherwise Q and later use
     * MediaStore, and older versions use a direct file.
     */
    fun startBackupProcess() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        ) {
            requestPermissions(activity, PERMISSIONS_READ_WRITE_STORAGE, BACKUP)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveToDownload()
            } else {
                createBackup()
            }

        }
    }

    /**
     * Follows the same permission rule as startBackupProcess, with code RESTORE. Once allowed, it
     * opens the system document picker for any type, starting at a file Uri of the first
     * app-specific external files directory, and the pick returns to the activity under
     * RESTORE_REQUEST_CODE.
     */
    fun startRestoreProcess() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        ) {
            requestPermissions(activity, PERMISSIONS_READ_WRITE_STORAGE, RESTORE)
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)

                val rootDirectory: File = activity.applicationContext.getExternalFilesDirs("")[0]

                putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.fromFile(rootDirectory))
                type = "*/*"
                putExtra("CONTENT_TYPE", "*/*")
                addCategory(Intent.CATEGORY_DEFAULT)
            }

            activity.startActivityForResult(intent, RESTORE_REQUEST_CODE)
        }
    }
}
