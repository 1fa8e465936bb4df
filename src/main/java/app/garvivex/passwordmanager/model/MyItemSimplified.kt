/*
 * Holds one item's eight string fields, with a random UUID for a and today's date for g by
 * default, and gives h its own setters and a getter.
 */
package app.garvivex.passwordmanager.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

open class MyItemSimplified(
    var a: String = UUID.randomUUID().toString(),
    var b: String = "",
    var c: String = "",
    var d: String = "",
    var e: String = "",
    var f: String = "",
    var g: String = SimpleDateFormat("dd MMM yyyy").format(
        Date()
    ),
    private var h: String = ""
) {


    fun setH() {
        h = SimpleDateFormat("dd MMM yyyy").format(
            Date()
        )
    }

    fun setH(newH: String) {
        h = newH
    }

    // A blank value is shown as "-"
    fun getH(): String {
        // Trimming chars up to ' ' drops spaces and control characters, so a whitespace-only h
        // also reads as "-".
        if (h.trim { it <= ' ' }.isEmpty()) {
            return "-"
        }
        return h
    }

}
