/*
 * Holds app-wide settings: feature switches, delays in milliseconds, theme ids, the broadcast
 * action names used with LocalBroadcastManager, and the item limit for non-premium users.
 * DataState keeps mutable process-wide flags; ActionController sets STILL_IN_APP before opening
 * another screen.
 */
package app.garvivex.passwordmanager.v2

class AppConfig {
    companion object {
        const val isNoAuthOn: Boolean = false

        const val isAllowPinWhenBiometric: Boolean = true


        private const val KEYBOARD_DELAY: Long = 100
        const val ACTIVITY_START_KEYBOARD_DELAY: Long = 150
        const val ACTIVITY_START_DELAY: Long = 50
        const val ACTIVITY_TRANSITION_DELAY: Long = 400
        const val LOAD_DATA_DELAY: Long = 250

        const val THEME_DARK = 0
        const val THEME_LIGHT = 1

        const val DATA_REFRESH = "DATA_REFRESH"
        const val ON_EDIT_CLICK = "ON_EDIT_CLICK"
        const val ON_VIEW_CLICK = "ON_VIEW_CLICK"
        const val ON_ITEM_ADDED = "ON_ITEM_ADDED"

        var isDebug = false

        const val isJsonBackup = true
        const val NON_PREMIUM_LIMIT = 20

    }

    object DataState {
        var ON_BACKUP_RESTORE_RESULT = ""

        var STILL_IN_APP: Boolean = false
        var IS_ITEM_ADDED = ""

    }
}
