/*
 * Edits one stored entry: it finds the entry by the "uid" intent extra, fills the text fields, and
 * saves edits or deletes the entry after a confirmation dialog. onCreate wires the toolbar, the
 * delete dialog, the save button, a title watcher and insets, then loads the data after a delay.
 * loadData sets the shared item field, which save and delete both act on. Each exit waits briefly
 * and then finishes.
 */
package app.garvivex.passwordmanager.v2.edit

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.RealmManager
import app.garvivex.passwordmanager.databinding.ActivityDataEditBinding
import app.garvivex.passwordmanager.model.MyItem
import app.garvivex.passwordmanager.v2.AppConfig
import app.garvivex.passwordmanager.v2.BaseActivity
import app.garvivex.passwordmanager.v2.NewUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditDataActivity : BaseActivity() {

    /**
     * Stays null until loadData finds a match; save and delete reach it only through safe calls,
     * so with no match neither writes a field.
     */
    private var item: MyItem? = null
    private lateinit var context: Context
    private lateinit var binding: ActivityDataEditBinding
    /**
     * Waits 150 ms when NewUtil.hideKeyboard returns true and 50 ms otherwise, then finishes on
     * the main thread.
     */
    private fun back() {
        CoroutineScope(Dispatchers.Main).launch {
            // give the keyboard time to hide before closing
            val delayTime: Long =
                if (NewUtil.hideKeyboard(context)) 150 else 50
            delay(delayTime)
            finish()
        }
    }


    /**
     * Looks the entry up again by the uid of item and removes it inside a transaction; a missing
     * entry skips the write, but the screen still closes with the same delay as back().
     */
    private fun delete() {
        val dataManager = RealmManager.getInstance(this)
        val myItem = dataManager.where(MyItem::class.java).findAll().where()
            .equalTo("uid", item?.uid).findFirst()
        myItem?.let {
            dataManager.beginTransaction()
            it.deleteFromRealm()
            dataManager.commitTransaction()
        }

        CoroutineScope(Dispatchers.Main).launch {
            val delayTime: Long =
                if (NewUtil.hideKeyboard(context)) 150 else 50
            delay(delayTime)
            finish()
        }
    }

    /**
     * findFirst returns null when no entry has this uid, and the fields then stay empty. When an
     * entry is found, setting etTitle fires the watcher registered in onCreate, which sets the
     * save button's tint.
     */
    private fun loadData(uid: String?) {
        val dataManager = RealmManager.getInstance(this)
        val myItem = dataManager.where(MyItem::class.java).findAll().where()
            .equalTo("uid", uid).findFirst()
        item = myItem

        if (item != null) {
            binding.etTitle.setText(item?.title)
            binding.etUsername.setText(item?.username)
            binding.etPassword.setText(item?.password)
            binding.etRemark.setText(item?.remark)
            binding.etWebsite.setText(item?.website)

        }

        // Recomputed here because an entry with no match leaves the title empty and does not fire
        // the watcher.
        binding.fabSave.apply {
            isEnabled = binding.etTitle.text.toString().isNotEmpty()

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDataEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.context = this
        setSupportActionBar(binding.bar)
        val upArrow: Drawable? = binding.bar.navigationIcon
        if (upArrow != null) {
            val mColorAccent = ContextCompat.getColor(context, R.color.accentText)
            upArrow.colorFilter = PorterDuffColorFilter(mColorAccent, PorterDuff.Mode.SRC_ATOP)
        }
        binding.bar.setNavigationOnClickListener { back() }
        val uid = intent.getStringExtra("uid")

        // Loading is deferred by AppConfig.LOAD_DATA_DELAY, so it runs after onCreate returns and
        // after the title watcher is registered.
        CoroutineScope(Dispatchers.Main).launch {
            delay(AppConfig.LOAD_DATA_DELAY)
            loadData(uid)

        }


        // Only the positive button deletes; the negative button just dismisses the dialog.
        binding.ivDelete.setOnClickListener {
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.delete)
                .setIcon(R.drawable.ic_alert)
                .setMessage(R.string.delete_msg)
                .setPositiveButton(
                    R.string.yes
                ) { dialog, which -> delete() }
                .setNegativeButton(
                    R.string.no
                ) { dialog, which -> dialog.dismiss() }.show()
        }


        binding.fabSave.setOnClickListener {
            save()
        }

        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                binding.fabSave.apply {
                    // Any title with at least one non-whitespace character enables saving, because
                    // the length test always passes. For example, "  " disables the button and "
                    // a" enables it.
                    isEnabled = if (s.toString().isBlank()) false
                    else s.length >= 0
                }

                // The tint follows the enabled state: the accent colour when enabled and the light
                // primary colour when disabled.
                if (binding.fabSave.isEnabled) {
                    binding.fabSave.apply {
                        backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                this@EditDataActivity.context,
                                R.color.accentText
                            )
                        )

                    }
                } else {
                    binding.fabSave.apply {
                        backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                this@EditDataActivity.context,
                                R.color.colorPrimaryLight
                            )
                        )

                    }
                }
            }

        })




        // Pads the bottom of the decor view by the navigation bar height so the content clears the
        // bar, and returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v: View, windowInsets: WindowInsetsCompat ->

            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                navigationBars.bottom
            )

            windowInsets
        }
    }

    private fun save() {
        // The write runs 300 ms in; back() follows it, so the screen closes only once the change
        // and its flag are stored, before the entries screen resumes.
        CoroutineScope(Dispatchers.Main).launch {

            delay(300)

            val dataManager = RealmManager.getInstance(this@EditDataActivity)
            // Each field change on item is made between beginTransaction and commitTransaction,
            // because the entry comes from the store and is written in place.
            dataManager.beginTransaction()
            item?.title = binding.etTitle.text.toString()
            item?.username = binding.etUsername.text.toString()
            item?.password = binding.etPassword.text.toString()
            item?.remark = binding.etRemark.text.toString()
            item?.website = binding.etWebsite.text.toString()
            item?.setLastUpdatedDate()
            dataManager.commitTransaction()


            // Publishes the saved uid through the shared AppConfig.DataState flag before closing,
            // so another screen can read which entry changed.
            AppConfig.DataState.IS_ITEM_ADDED = item?.uid.toString()
            back()
        }
    }
}
