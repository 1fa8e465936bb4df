/*
 * Shows a short toast for a string resource by launching a new coroutine on the main dispatcher,
 * so callers on any thread can use it.
 */
package app.garvivex.passwordmanager

import android.app.Activity
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ToastUtil {
    fun show(activity: Activity, stringResource: Int) {
        try {
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(activity, stringResource, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) { }
    }
}
