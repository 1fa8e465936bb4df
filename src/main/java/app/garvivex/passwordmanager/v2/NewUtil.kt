/*
 * Static helpers for the UI and data layers. One hides an Activity's soft keyboard. Another builds
 * a free-text Realm search over every declared field of a model class, sorted by title.
 */
package app.garvivex.passwordmanager.v2

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import app.garvivex.passwordmanager.RealmManager
import io.realm.Case
import io.realm.RealmModel
import io.realm.RealmResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewUtil {

    companion object {

        fun hideKeyboard(context: Context): Boolean {
            // context must be an Activity or the cast throws. The method returns true only when
            // some view has focus and a hide was requested.
            if ((context as Activity).currentFocus != null) {
                val imm: InputMethodManager? =
                    context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(context.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                return true
            }
            return false
        }

        fun <T : RealmModel> searchDatabase(context: Context, clazz: Class<T>, searchQuery: String): RealmResults<T>? {
            // Splitting on single spaces means two spaces in a row yield an empty word between
            // them.
            val queries = searchQuery.split(" ")
            for (q in queries) Log.d("queries", q)
            val realm = RealmManager.getInstance(context)
            val mData = realm.where(clazz).beginGroup()

            val declaredFields = clazz.declaredFields

            // Every word has to match at least one of the class's fields
            if (queries.isNotEmpty()){
                for (i in queries.indices){
                    // Example: for fields f and g and the query "mail bank", this builds (f
                    // contains mail OR g contains mail) AND (f contains bank OR g contains bank),
                    // ignoring case. Realm joins adjacent groups with AND by default.
                    mData.beginGroup()

                    declaredFields.forEach {
                        mData.contains(it.name, queries[i], Case.INSENSITIVE)
                        // or() goes between fields but not after the last one, which would leave
                        // an operator with nothing after it before endGroup.
                        if (it != declaredFields.last()) mData.or()
                    }

                    mData.endGroup()
                }
            }

            // This endGroup closes the outer group opened when mData was created.
            return if(queries.isNotEmpty()) mData.endGroup().findAll().sort("title")
            else realm.where(clazz).findAll().sort("title")
        }

        fun test(){
            CoroutineScope(Dispatchers.IO).launch {
                delay(100)
                withContext(Dispatchers.Main) {
                    delay(300)
                    withContext(Dispatchers.Main) { }
                }
            }
        }
    }
}
