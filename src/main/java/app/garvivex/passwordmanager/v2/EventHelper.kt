/*
 * Sends in-process broadcasts through LocalBroadcastManager, with the subject as the Intent action
 * and the payload under the "message" extra. The two overloads differ only in the extra's type, so
 * a receiver must read it with the matching Int or String getter.
 */
package app.garvivex.passwordmanager.v2

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class EventHelper {

    companion object {

        fun broadcast(context: Context, subject: String, message: Int){
            val intent = Intent(subject)
            intent.putExtra("message", message)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        fun broadcast(context: Context, subject: String, message: String){
            val intent = Intent(subject)
            intent.putExtra("message", message)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }
}
