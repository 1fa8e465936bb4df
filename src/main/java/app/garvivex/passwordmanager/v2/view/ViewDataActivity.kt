/*
 * Shows one stored record read-only and lets the user copy its fields. onCreate reads the "uid"
 * extra, schedules a delayed load and wires the toolbar, the four copy buttons and the bottom
 * inset padding. loadData looks the record up in Realm, fills title, username, password, remark
 * and website, and hides each empty field together with its buttons. onResume runs loadData again
 * every time the activity comes to the foreground, so the fields follow the store's current
 * contents.
 */
package app.garvivex.passwordmanager.v2.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.RealmManager
import app.garvivex.passwordmanager.databinding.ActivityDataViewBinding
import app.garvivex.passwordmanager.model.MyItem
import app.garvivex.passwordmanager.v2.AppConfig
import app.garvivex.passwordmanager.v2.BaseActivity
import app.garvivex.passwordmanager.v2.NewUtil
import app.garvivex.passwordmanager.v2.edit.EditDataActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewDataActivity : BaseActivity() {

    private lateinit var binding: ActivityDataViewBinding
    /**
     * Set only in onCreate, and only when the extra is present and non-empty; onResume reads it on
     * every resume.
     */
    private lateinit var uid: String
    /**
     * Stays null when no record has the requested uid; loadData then leaves every view as it was.
     */
    private var item: MyItem? = null
    lateinit var context: Context

    /**
     * Takes all MyItem records, narrows them to the matching uid and keeps the first match, so a
     * duplicate uid shows whichever record the query returns first.
     */
    private fun loadData(uid: String) {
        item = RealmManager.getInstance(this)
            .where(MyItem::class.java)
            .findAll().where().equalTo("uid", uid).findFirst()
        item?.apply {
            binding.etTitle.setText(item?.title)
            // Fields hidden by an earlier load are shown again, then hidden below if still empty.
            for (v in listOf(binding.ilUsername, binding.ivCopy, binding.ilPassword, binding.ivCopy2, binding.ilRemark,
                binding.ivCopy3, binding.ivLink, binding.etWebsite, binding.ivCopy4)) v.visibility = View.VISIBLE
            // Example: a username of "" passes isNullOrEmpty, so its field and copy button are
            // hidden and the text already in the field stays unchanged.
            if (item?.username.isNullOrEmpty()) {
                binding.ilUsername.visibility = View.GONE
                binding.ivCopy.visibility = View.GONE
            } else binding.etUsername.setText(item?.username)

            if (item?.password.isNullOrEmpty()) {
                binding.ilPassword.visibility = View.GONE
                binding.ivCopy2.visibility = View.GONE
            } else binding.etPassword.setText(item?.password)

            if (item?.remark.isNullOrEmpty()) {
                binding.ilRemark.visibility = View.GONE
                binding.ivCopy3.visibility = View.GONE
            } else binding.etRemark.setText(item?.remark)

            // The website row also has a link icon, so all three of its views are hidden together.
            if (item?.website.isNullOrEmpty()) {
                binding.ivLink.visibility = View.GONE
                binding.etWebsite.visibility = View.GONE
                binding.ivCopy4.visibility = View.GONE
            } else binding.etWebsite.setText(item?.website)
        }
    }

    /**
     * Waits AppConfig.ACTIVITY_START_KEYBOARD_DELAY when NewUtil.hideKeyboard returns true,
     * otherwise ACTIVITY_START_DELAY, then opens EditDataActivity with the same "uid" extra.
     */
    private fun startEditActivity(uid: String) {
        CoroutineScope(Dispatchers.Main).launch {
            delay(if (NewUtil.hideKeyboard(context)) AppConfig.ACTIVITY_START_KEYBOARD_DELAY
                else AppConfig.ACTIVITY_START_DELAY)
            withContext(Dispatchers.Main) {
                val intent = Intent(context, EditDataActivity::class.java)
                intent.putExtra("uid", uid)
                context.startActivity(intent)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this
        setSupportActionBar(binding.bar)
        // SRC_ATOP paints the accentText colour over the icon's opaque pixels and keeps the icon's
        // shape and alpha.
        binding.bar.navigationIcon?.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.accentText
                ), PorterDuff.Mode.SRC_ATOP
            )
        )
        binding.bar.setNavigationOnClickListener {
            finish()
        }

        // A missing or empty extra skips both the uid assignment and the delayed load.
        intent.getStringExtra("uid")?.let { uid ->
            if (uid.isNotEmpty()) {
                this.uid = uid
                // Because this runs on lifecycleScope, the pending load is cancelled if the
                // activity is destroyed before the delay ends.
                lifecycleScope.launch {
                    delay(AppConfig.LOAD_DATA_DELAY)
                    loadData(this@ViewDataActivity.uid)
                }
            }
        }

        // Each copy button puts its field's current text on the clipboard under its own label; a
        // hidden field's button cannot be clicked, so only shown values are copied.
        binding.ivCopy.setOnClickListener {
            val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("username", binding.etUsername.text.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
        binding.ivCopy2.setOnClickListener {
            val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("password", binding.etPassword.text.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
        binding.ivCopy3.setOnClickListener {
            val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("remark", binding.etRemark.text.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
        binding.ivCopy4.setOnClickListener {
            val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("website", binding.etWebsite.text.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }

        // Returning the insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            val i = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The bottom padding is the system bar inset; a 48 px navigation bar gives 48.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, i.bottom)
            insets
        }

    }

    /**
     * On first start this runs right after onCreate and before the delayed load, so the record is
     * loaded immediately and the delayed load repeats it.
     */
    override fun onResume() {
        super.onResume()
        loadData(this.uid)
    }
}
