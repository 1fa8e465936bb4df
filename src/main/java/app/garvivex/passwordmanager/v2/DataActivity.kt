/*
 * Runs the item-list screen. onCreate inflates the layout and wires the toolbar menu and backup
 * icon. onResume lazily builds an ActionController and a DataController, refreshes the count and
 * FAB from the Realm item count, and scrolls to a just-added item. The shared
 * DataState.STILL_IN_APP flag is set before opening backup/restore and cleared on each resume.
 * onPause reads that flag and runs the back action when it is false.
 */
package app.garvivex.passwordmanager.v2

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.RealmManager
import app.garvivex.passwordmanager.SharedPreferencesHelper
import app.garvivex.passwordmanager.Util
import app.garvivex.passwordmanager.databinding.ActivityDataBinding
import app.garvivex.passwordmanager.model.MyItem
import app.garvivex.passwordmanager.v2.AppConfig.DataState
import app.garvivex.passwordmanager.v2.bottommenu.CoroutineHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataActivity : BaseActivity() {

    private lateinit var context: Context
    lateinit var binding: ActivityDataBinding
    private var dataController: DataController? = null
    private  var actionController: ActionController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDataBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Util.init(this)
        context = this

        binding.bar.navigationIcon?.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.accentText),
                PorterDuff.Mode.SRC_ATOP
            )
        )

        binding.bar.setNavigationOnClickListener {
            CoroutineScope(Dispatchers.Main).launch {
                // The result only picks how long to wait before the menu dialog opens.
                val keyboardVisible = NewUtil.hideKeyboard(context)
                // wait longer when the keyboard had to be hidden
                delay(if (keyboardVisible) 150 else 50)
                MenuHelper(context).showDialog(this@DataActivity.supportFragmentManager)
            }
        }

        binding.ivBackup.setOnClickListener {
            // Sets the flag so that onPause, which runs when the backup activity covers this one,
            // does not back out of this screen.
            DataState.STILL_IN_APP = true
            CoroutineHelper.startBackupRestoreActivity(context as Activity)
        }
    }

    private fun animateBackup() {
        val startColor = ContextCompat.getColor(context, R.color.white)
        val midColor = ContextCompat.getColor(context, R.color.accent)
        // The color runs white to accent and back to white over 3000 ms, so each pulse leaves the
        // icon tinted white again.
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, midColor, startColor)
        animator.duration = 3000
        animator.addUpdateListener { animation ->
            binding.ivBackup.setColorFilter(animation.animatedValue as Int)
        }
        animator.start()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            R.anim.left_in,
            R.anim.right_out
        )
    }

    override fun onPause() {
        super.onPause()
        try {
            actionController?.stopListening()

            // The flag is still false when nothing set it since the last resume, so pausing for
            // any other reason leaves this screen.
            if (!DataState.STILL_IN_APP) {
                super.onBackPressed()
                overridePendingTransition(
                    R.anim.left_in,
                    R.anim.right_out
                )
            }
        } catch (_: Exception) {}
    }

    override fun onResume() {
        super.onResume()

        // Both controllers are built on the first resume and reused afterwards, so later resumes
        // only restart listening and refresh values.
        if (actionController == null) {
            actionController = ActionController(context, binding.txtCount, binding.fab)
        }

        // This clears the flag after onPause has read it, so each intended exit must set it again.
        DataState.STILL_IN_APP = false // reset this

        actionController?.startListening()

         if (dataController == null) {
            val rvList = binding.rvList
            val etSearch = binding.etSearch
            dataController = DataController(context, rvList, etSearch)
        }

        // Realm returns a Long here. With zero items, 0 goes to both the FAB and the count
        // updates.
        val itemCount = RealmManager.getInstance(context).where(MyItem::class.java).count().toInt()

        actionController?.updateFab(itemCount)
        actionController?.updateCount(itemCount)

        CoroutineScope(Dispatchers.Main).launch {
            delay(50)
            withContext(Dispatchers.Main) {
                // A blank uid means no item was added. A null or negative position skips the
                // scroll, and the uid is cleared either way, so the scroll runs at most once.
                if (!DataState.IS_ITEM_ADDED.isBlank()) {
                    val position = dataController?.dataAdapter?.getPositionByUid(DataState.IS_ITEM_ADDED)
                    if (position != null && position >= 0) {
                        actionController?.scrollToNewItem(binding.rvList, position)
                    }
                    DataState.IS_ITEM_ADDED = ""
                }
            }
        }

        showBackupReminder()

        // The bottom padding becomes the negative keyboard height. For example, an 800 px keyboard
        // gives -800, and a hidden keyboard gives 0.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, -imeInsets.bottom)
            insets
        }
    }

    private fun showBackupReminder() {
        if (SharedPreferencesHelper.isShowBackupReminder()) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(2000)
                // With the 2000 ms wait, the reminder ends about 11000 ms after resume.
                repeat(3) {
                    animateBackup()
                    // Each pulse lasts 3000 ms; the next starts when it ends.
                    delay(3000)
                }
            }
        }
    }
}
