/*
 * Stores a PIN typed by the user and decides where to go next from whether one was already saved.
 * The layout and button enabling work as on the other PIN screens, but there is no Done key
 * handler and typing clears no error. save() writes the field text as the new PIN. If a PIN
 * already existed, it returns to LoginActivity with CLEAR_TOP; otherwise it opens DataActivity.
 */
package app.garvivex.passwordmanager.v2.changepin

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.SharedPreferencesHelper
import app.garvivex.passwordmanager.databinding.ActivitySetupPinBinding
import app.garvivex.passwordmanager.v2.BaseActivity
import app.garvivex.passwordmanager.v2.DataActivity
import app.garvivex.passwordmanager.v2.LoginActivity

class SetupPinActivity : BaseActivity() {

    /**
     * Assigned in onCreate and read by the listeners set up in onResume.
     */
    private lateinit var binding: ActivitySetupPinBinding
    private lateinit var context: Context

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySetupPinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this@SetupPinActivity

//        set button to be disabled
        binding.btnOkay.isEnabled = false
        // Disabled look until the watcher sees non-blank text.
        binding.btnOkay.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryLight))
    }

    override fun onResume() {
        super.onResume()


        binding.etPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
//                disable or enable button depending on whether there are characters
                binding.btnOkay.isEnabled = (!s.toString().isBlank()) && s.isNotEmpty()
                if (binding.btnOkay.isEnabled){
                    binding.btnOkay.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent))
                }else{
                    binding.btnOkay.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryLight))
                }
            }
        })


        binding.btnCancel.setOnClickListener { onBackPressed() }

        // Okay is the only path to save(), because this screen sets no keyboard Done handler.
        binding.btnOkay.setOnClickListener { save() }
    }

    fun save() {

        // a pin already exists, so this is a change: go back to login
        if (!SharedPreferencesHelper.getAuthenticationPin().isNullOrEmpty()) {

            // Replaces the existing PIN with the typed text before navigating.
            SharedPreferencesHelper.setAuthenticationPin(binding.etPin.text.toString())

            val intent = Intent(this, LoginActivity::class.java)
            // CLEAR_TOP removes the activities above LoginActivity if it is already in the task,
            // so back cannot return to the PIN screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            overridePendingTransition(R.anim.left_in,R.anim.right_out)

        } else {


            // First-time setup: the template gives the same string as toString() on the field
            // text.
            SharedPreferencesHelper.setAuthenticationPin("${binding.etPin.text}")

            // With no prior PIN, the user goes straight on to DataActivity after saving.
            startActivity(Intent(this, DataActivity::class.java))
            overridePendingTransition(R.anim.right_in, R.anim.left_out)



        }
    }



}
