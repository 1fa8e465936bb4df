/*
 * Gates entry to DataActivity behind the stored PIN. The button, text watcher and Done key setup
 * match the other PIN screens: okay stays disabled and light-tinted until the field holds
 * non-blank text. save() reads the field and compares it with SharedPreferencesHelper's stored
 * PIN. A match opens DataActivity with a forward slide, and a mismatch empties the field and shows
 * "Incorrect Pin". Cancel and back both go back with the reverse slide.
 */
package app.garvivex.passwordmanager.v2.changepin

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView.OnEditorActionListener
import androidx.core.content.ContextCompat
import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.SharedPreferencesHelper
import app.garvivex.passwordmanager.databinding.ActivityPinLoginBinding
import app.garvivex.passwordmanager.v2.BaseActivity
import app.garvivex.passwordmanager.v2.DataActivity

class PinLoginActivity : BaseActivity() {

    /**
     * Assigned in onCreate; all listeners registered in onResume depend on it.
     */
    private lateinit var binding: ActivityPinLoginBinding
    private lateinit var context: Context

    private fun onFinish() {

        finish()
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPinLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this@PinLoginActivity

//        set button to be disabled
        binding.btnOkay.isEnabled = false
        // Starting tint for the disabled button, replaced by accent once valid text is typed.
        binding.btnOkay.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryLight))
    }

    override fun onResume() {
        super.onResume()


        binding.etPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit removes the previous "Incorrect Pin" message, including the reset done
                // in save().
                binding.ilPin.error = ""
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

        // The Done key calls save() directly, so submitting does not depend on the button being
        // enabled.
        binding.etPin.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                save()
                return@OnEditorActionListener true
            }
            false
        })


        binding.btnCancel.setOnClickListener { onBackPressed() }

        binding.btnOkay.setOnClickListener { save() }
    }

    fun save() {

        val currentPin = binding.etPin.text.toString()

        // Exact string comparison with the stored PIN; a null stored value never equals the typed
        // text.
        if (currentPin == (SharedPreferencesHelper.getAuthenticationPin())) {
            // Starts DataActivity without finishing this screen, so back from there returns to the
            // PIN prompt.
            startActivity(Intent(context, DataActivity::class.java))
            overridePendingTransition(R.anim.right_in, R.anim.left_out)

        } else {
            // Clearing first matters: the watcher wipes the error on each change, so the error
            // must be set afterwards.
            binding.etPin.setText("")
            binding.ilPin.error = "Incorrect Pin"
        }
    }
}
