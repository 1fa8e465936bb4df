/*
 * Defers navigation and theme changes by a short fixed wait. Each method launches a coroutine in a
 * fresh scope on the main dispatcher, delays 50 or 150 ms, then finishes the given activity,
 * starts one of three activities, or stores and applies a light or dark theme. Callers return at
 * once, and the scopes are not tied to any lifecycle.
 */
package app.garvivex.passwordmanager.v2.bottommenu

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.garvivex.passwordmanager.SharedPreferencesHelper
import app.garvivex.passwordmanager.v2.AppConfig
import app.garvivex.passwordmanager.v2.backup.BUActivity
import app.garvivex.passwordmanager.v2.changepin.ChangePinActivity
import app.garvivex.passwordmanager.v2.changepin.SetupPinActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; only switchTheme writes anything, to AppConfig and to the stored
 * preferences.
 */
object CoroutineHelper {
    fun back(activity: Activity) {
        CoroutineScope(Dispatchers.Main).launch {
            // The caller gets control back immediately, and finish runs about 50 ms later on the
            // main thread.
            delay(50)
            activity.finish()
        }
    }

    fun startBackupRestoreActivity(activity: Activity) {
        CoroutineScope(Dispatchers.Main).launch {
            delay(50)
            Intent(activity, BUActivity::class.java).also {
                activity.startActivity(it)
            }
        }

    }

    /**
     * Gives the same result as the single-argument overload: BUActivity starts after 50 ms.
     */
    fun startBackupRestoreActivity(activity: Activity,
                                   menuDialogFragment: MenuDialogFragment,
                                   view: View) {
        CoroutineScope(Dispatchers.Main).launch {
            delay(50)
            Intent(activity, BUActivity::class.java).also {
                activity.startActivity(it)
            }
        }

    }

    fun startChangePinActivity(activity: Activity,
                               menuDialogFragment: MenuDialogFragment,
                               view: View) {
        CoroutineScope(Dispatchers.Main).launch {
            delay(50)
            Intent(activity, ChangePinActivity::class.java).also {
                activity.startActivity(it)
            }
        }

    }

    fun startSetupPinActivity(activity: Activity,
                              menuDialogFragment: MenuDialogFragment,
                              view: View) {
        CoroutineScope(Dispatchers.Main).launch {
            delay(50)
            Intent(activity, SetupPinActivity::class.java).also {
                activity.startActivity(it)
            }
        }

    }

    // Switch theme after a short delay
    fun switchTheme(isDarkMode:Boolean) {
        // Set synchronously, before the delay, so the flag is already true when the theme change
        // below takes effect.
        AppConfig.DataState.STILL_IN_APP = true

        CoroutineScope(Dispatchers.Main).launch {
            delay(150)

            // For example, false stores THEME_LIGHT and forces MODE_NIGHT_NO, while true stores
            // THEME_DARK with MODE_NIGHT_YES. The preference is written before the mode is
            // applied.
            if (!isDarkMode) {
                SharedPreferencesHelper.setTheme(AppConfig.THEME_LIGHT)

                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else {
                SharedPreferencesHelper.setTheme(AppConfig.THEME_DARK)

                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }

}
