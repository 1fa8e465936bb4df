/*
 * Lets the user enter a title, username, password, remark and website, and stores them as a new
 * MyItem record through RealmManager. onCreate inflates the layout, wires the toolbar back button
 * and the save button, and keeps saving disabled until the title field holds non-blank text. save
 * writes the item in one transaction, publishes its uid on AppConfig.DataState.IS_ITEM_ADDED, then
 * calls back. back closes the screen after a short delay.
 */
package app.garvivex.passwordmanager.v2.add

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.RealmManager
import app.garvivex.passwordmanager.databinding.ActivityDataAddBinding
import app.garvivex.passwordmanager.model.MyItem
import app.garvivex.passwordmanager.v2.AppConfig
import app.garvivex.passwordmanager.v2.BaseActivity
import app.garvivex.passwordmanager.v2.NewUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AddDataActivity : BaseActivity() {
    private lateinit var binding: ActivityDataAddBinding
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this

        binding = ActivityDataAddBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.bar)
        // Tints the navigation icon only when the toolbar has one. The filter draws the accentText
        // colour over the icon's pixels.
        binding.bar.navigationIcon?.let {
            val c = ContextCompat.getColor(context, R.color.accentText)
            it.colorFilter = PorterDuffColorFilter(c, PorterDuff.Mode.SRC_ATOP)
        }
        binding.bar.setNavigationOnClickListener {
            back()
        }
        binding.fabSave.setOnClickListener {
            save()
        }
        // Starts disabled because the title is empty on launch. The watcher below re-enables it
        // once a title is typed.
        binding.fabSave.isEnabled = false
        binding.fabSave.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.colorPrimaryLight)
        )
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Whitespace-only text counts as blank, so a title of "   " leaves the button
                // disabled.
                binding.fabSave.isEnabled = !s.toString().isBlank()
                        && s.length >= 0
            }
        })

        // Replaces the decor view's bottom padding with the system-bar bottom inset and keeps the
        // other three sides as they were. It returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view: View, insets: WindowInsetsCompat ->
            val b = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, b.bottom)
            insets
        }
    }

    private fun save() {
        // Only the title is trimmed; the other fields are stored exactly as typed.
        val title = binding.etTitle.text.toString().trim()
        val username = binding.etUsername.text.toString()
        val password = binding.etPassword.text.toString()
        val remark = binding.etRemark.text.toString()
        val website = binding.etWebsite.text.toString()

        // If the title is empty after trimming, nothing is saved and the screen stays open.
        if (title != "") {
            val item = MyItem(title, username, password, "", remark, website)
            val realmManager = RealmManager.getInstance(this)
            // The copy sits between begin and commit, so the new item is written inside a single
            // Realm transaction.
            realmManager.beginTransaction()
            realmManager.copyToRealm(item)
            realmManager.commitTransaction()

            // Set global item added flag
            AppConfig.DataState.IS_ITEM_ADDED = item.uid

            back()
        }
    }

    private fun back() {
        CoroutineScope(Dispatchers.Main).launch {
            // Waits 150 ms when hideKeyboard returns true and 50 ms otherwise, then finishes on
            // the main thread.
            delay(if (NewUtil.hideKeyboard(context)) 150 else 50)
            finish()
        }
    }

}
