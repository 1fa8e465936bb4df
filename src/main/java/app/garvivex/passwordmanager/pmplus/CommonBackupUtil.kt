/*
 * Moves password entries between the Realm database and a JSON backup text. getJsonData reads
 * every MyItem row, copies the rows out of Realm and passes them to simplifyJsonData, which maps
 * each one to a MyItemSimplified, encrypts it through CryptoHelper and serializes the list with
 * Gson. restore runs the path in reverse: it reads a backup file, parses the list, decrypts each
 * entry and inserts only new uids in one Realm transaction, then shows a dialog with the restored
 * and skipped counts.
 */
package app.garvivex.passwordmanager.pmplus

import android.app.Activity
import android.content.Context
import android.util.Log
import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.RealmManager
import app.garvivex.passwordmanager.crypto.CryptoHelper
import app.garvivex.passwordmanager.model.MyItem
import app.garvivex.passwordmanager.model.MyItemSimplified
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommonBackupUtil {

    companion object {

        /**
         * With no rows, the initial empty string is returned unchanged rather than an empty JSON
         * array. copyFromRealm detaches the results before they are mapped.
         */
        fun getJsonData(context: Context): String {
            var json = ""
            RealmManager.getInstance(context).apply {
                val realmList = where(MyItem::class.java).findAll()
                if (realmList.size > 0) {
                    json = simplifyJsonData(copyFromRealm(realmList))
                    Log.d("asdasd", "json: $json")
                }
            }
            return json
        }

        /**
         * Only paths containing the backup file name are read; any other path gets the
         * invalid-file message instead. The file is read whole as UTF-8. A null result from Gson,
         * as for an empty file, becomes an empty list.
         */
        fun restore(activity: Activity, selectedPath: String) {
            var msg = ""
            Log.d("asdasd", "oldFilePath = $selectedPath")
            if (selectedPath.contains("pm.jollygoodlife")) {
                var backupCount = 0
                val realm = RealmManager.getInstance(activity)
                val fis = FileInputStream(File(selectedPath))
                val isr = InputStreamReader(fis, Charsets.UTF_8)
                val br = BufferedReader(isr)
                val jsonString = br.use { it.readText() }
                val gson = Gson()
                val myItemList: List<MyItemSimplified> =
                    gson.fromJson(jsonString, object : TypeToken<List<MyItemSimplified>>() {}.type) ?: emptyList()
                // All inserts share one transaction. If decryption or an insert throws,
                // cancelTransaction drops every entry added so far and the exception propagates,
                // so no dialog is shown.
                realm.beginTransaction()
                try {
                    for (item in myItemList) {
                        val decryptedItem = CryptoHelper.decryptItem(item)
                        // Entries whose uid is already stored are skipped and not counted. For
                        // example, a file of 5 entries with 2 uids already present gives
                        // backupCount 3.
                        if (realm.where(MyItem::class.java).
                                equalTo("uid", decryptedItem.uid).findFirst() == null) {
                            realm.copyToRealm(decryptedItem)
                            ++backupCount
                        }
                    }
                } catch (e: Exception) {
                    realm.cancelTransaction()
                    throw e
                }
                realm.commitTransaction()

                // The plural word is chosen only when more than one entry was restored. With 5
                // entries and 3 restored, the second message starts "3 / 5". It then says 2
                // duplicate entries were not restored.
                var restored = activity.getString(R.string.entry)
                if (backupCount > 1) {
                    restored = activity.getString(R.string.entries)
                }
                msg = "${myItemList.size} $restored ${activity.getString(
                    R.string.restored_from_file)}"
                if (backupCount != myItemList.size) {
                    var notRestored = activity.getString(R.string.entry)
                    if (myItemList.size - backupCount > 1) {
                        notRestored = activity.getString(R.string.entries)
                    }
                    msg = "$backupCount / ${myItemList.size} $restored " +
                            "${activity.getString(R.string.restored_from_file)}\n" +
                            "${myItemList.size - backupCount} ${activity.getString(
                                R.string.duplicate)} $notRestored " +
                            activity.getString(R.string.not_restored)
                }
            } else {
                msg = activity.getString(R.string.invalid_restore_file)
            }

            // The dialog is posted on the main dispatcher because restore is also called from the
            // IO coroutine in GoogleDriveHelper.handleSignedIn.
            CoroutineScope(Dispatchers.Main).launch {
                MaterialAlertDialogBuilder(activity)
                    .setTitle("Completed")
                    .setMessage(msg)
                    .setPositiveButton(R.string.okay) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }

        /**
         * Each entry is copied field by field and then encrypted before serialization. The JSON
         * therefore holds what CryptoHelper.encryptItem returns, and restore reverses this with
         * decryptItem.
         */
        fun simplifyJsonData(items: List<MyItem>): String {
            val simplifiedList = ArrayList<MyItemSimplified>()
            for (item in items) {
                val simplified = MyItemSimplified(
                    item.uid, item.title, item.username, item.password,
                    item.remark, item.website, item.createdDate, item.lastUpdatedDate
                )
                simplifiedList.add(CryptoHelper.encryptItem(simplified))
            }
            return Gson().toJson(simplifiedList)
        }
    }

}
