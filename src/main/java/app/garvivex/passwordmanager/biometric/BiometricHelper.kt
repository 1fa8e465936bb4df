/*
 * Gates entry to DataActivity behind biometric or device-credential login. getUserToAuthenticate
 * first checks that the device reports BIOMETRIC_SUCCESS, then builds a prompt bound to the given
 * activity and shows it with fixed text. Callbacks run on the main executor: success opens
 * DataActivity with a slide animation, and a rejected attempt shows an error dialog. The callback
 * keeps the passed context and activity, so both must stay usable until the prompt ends.
 */
package app.garvivex.passwordmanager.biometric

import android.content.Context
import android.content.Intent
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.v2.DataActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class BiometricHelper {

    //prompt info that will appear on screen when requested
    private fun getPromptInfo(): BiometricPrompt.PromptInfo {
        // Because device credentials are allowed as a fallback, no negative button is set;
        // confirmation is still required after passive modalities such as face.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle("Password Manager")
            .setSubtitle("Biometric Authentication")
            .setDescription("You may login with your device's biometric feature")
            .setConfirmationRequired(true)
            .setDeviceCredentialAllowed(true)
            .build()
    }

    //return instance of biometric prompt to use for Authentication
    private fun instanceOfBiometricPrompt(context: Context, activity: FragmentActivity): BiometricPrompt {

        val executor = ContextCompat.getMainExecutor(context)

        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)

                val intent = Intent(context, DataActivity::class.java)
                ContextCompat.startActivity(context,intent,null)
                // The transition is set right after startActivity so that it applies to this
                // launch.
                activity.overridePendingTransition(
                    R.anim.right_in,
                    R.anim.left_out)
            }

            // This fires for each unrecognized attempt while the prompt stays open, so several
            // dialogs can appear during one prompt.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()

                MaterialAlertDialogBuilder(context)
                    .setTitle("Error")
                    .setMessage("Authentication failed for an unknown reason")
                    .setPositiveButton(R.string.okay){
                        dialog, _ -> dialog.dismiss()
                    }
                    .show()
            }
        }
        return BiometricPrompt(activity, executor, callback)
    }


    //start authentication
    fun getUserToAuthenticate(context: Context, activity: FragmentActivity) {

        // On an unsupported device nothing is shown and the user gets no feedback.
        if(this.isSupportBiometric(context)) {
            this.instanceOfBiometricPrompt(context, activity).authenticate(this.getPromptInfo())
        }
    }

    //to check if device supports biometrics
    fun isSupportBiometric(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        // Any result other than success, such as no hardware or nothing enrolled, makes this
        // return false.
        val errorCode: Int = biometricManager.canAuthenticate()
        return errorCode == BiometricManager.BIOMETRIC_SUCCESS
    }
}
