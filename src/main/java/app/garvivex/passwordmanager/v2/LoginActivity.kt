/*
 * Login screen that offers whichever unlock routes the device and the stored settings allow.
 * onCreate applies the saved night mode and builds the view once. onResume checks biometric
 * support and the stored PIN again on every return, so the buttons reflect changes made on the PIN
 * setup or system security screens. On the first resume with biometrics available it opens the
 * biometric prompt itself. Authentication is handed to BiometricHelper and PinLoginActivity.
 */
package app.garvivex.passwordmanager.v2

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatDelegate
import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.SharedPreferencesHelper
import app.garvivex.passwordmanager.Util
import app.garvivex.passwordmanager.biometric.BiometricHelper
import app.garvivex.passwordmanager.databinding.ActivityLoginBinding
import app.garvivex.passwordmanager.v2.changepin.PinLoginActivity
import app.garvivex.passwordmanager.v2.changepin.SetupPinActivity

class LoginActivity : BaseActivity() {

    /**
     * Cleared after the first automatic biometric prompt, so later resumes, such as coming back
     * from the PIN screen, wait for a button tap. It stays true while biometrics are unsupported.
     */
    private var isLaunch = true
    private lateinit var context: Context
    private lateinit var binding : ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        enableEdgeToEdge()
        Util.init(this)
        // The stored theme applies from the first screen, paired as switchTheme pairs it.
        AppCompatDelegate.setDefaultNightMode(if (SharedPreferencesHelper.getTheme() == AppConfig.THEME_DARK)
            AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)

        // The night mode is set above, before super.onCreate, so this activity is created in that
        // mode.
        super.onCreate(savedInstanceState)
        // setTheme comes before the layout is inflated, because views take their styling when they
        // are inflated.
        setTheme(R.style.AppTheme)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this

        // Tapping the icon opens DataActivity directly, with no login step, and only when isDebug
        // is true.
        if (AppConfig.isDebug){
            binding.ivIcon.setOnClickListener {
                startActivity(Intent(context, DataActivity::class.java))
                overridePendingTransition(R.anim.right_in, R.anim.left_out)
            }
        }

        binding.tvApp.text = getString(R.string.app_name) + ": " + getString(R.string.app_name_season)
    }

    override fun onResume() {
        super.onResume()

        val authenticationPin = SharedPreferencesHelper.getAuthenticationPin()

        if (BiometricHelper().isSupportBiometric(context)){
            binding.btnBiometric.visibility = View.VISIBLE
            binding.btnBiometric.setOnClickListener {
                startBiometricLogin()
            }

            if(isLaunch) {
                startBiometricLogin()
                isLaunch = false
            }
        }
        else binding.btnBiometric.visibility = View.GONE

        // Exactly one of btnBiometric and btnSetupBiometric ends up visible. The setup button
        // opens the system screen for setting a device lock.
        if (BiometricHelper().isSupportBiometric(context)) binding.btnSetupBiometric.visibility = View.GONE
        else {
            binding.btnSetupBiometric.visibility = View.VISIBLE
            binding.btnSetupBiometric.setOnClickListener {
                startActivity(Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD))
            }
        }

        if (authenticationPin != null && !authenticationPin.isBlank()) {
            binding.btnPin.visibility = View.VISIBLE
            binding.btnPin.setOnClickListener {
                startPinLogin()
            }
        }
        else binding.btnPin.visibility = View.GONE

        // Example: with no biometric support and a blank PIN, btnSetupBiometric and btnSetPin are
        // shown and both login buttons are hidden.
        if (!BiometricHelper().isSupportBiometric(context) && (authenticationPin == null || authenticationPin.isBlank())) {
            binding.btnSetPin.visibility = View.VISIBLE
            binding.btnSetPin.setOnClickListener {
                startActivity(
                    Intent(context, SetupPinActivity::class.java)
                )

                overridePendingTransition(R.anim.right_in, R.anim.left_out)
            }
        } else binding.btnSetPin.visibility = View.GONE

        binding.btnSkip.visibility = View.GONE
    }

    private fun startBiometricLogin(){
        BiometricHelper().getUserToAuthenticate(this, this)
    }

    private fun startPinLogin(){
        startActivity(
            Intent(context, PinLoginActivity::class.java)
        )

        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }
}
