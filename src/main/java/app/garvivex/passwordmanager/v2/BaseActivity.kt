/*
 * Base activity that, on devices below API 23, colors the status bar with the accent color after
 * the normal onCreate; an exception thrown while doing so is caught and not rethrown.
 */
package app.garvivex.passwordmanager.v2

import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.garvivex.passwordmanager.R

open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            if (Build.VERSION.SDK_INT < 23) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.accent)
            }
        } catch (e: java.lang.Exception) {

        }
    }

}
