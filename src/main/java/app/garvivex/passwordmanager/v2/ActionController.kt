/*
 * Ties a list screen's counter label and add button to local broadcasts, and opens the add and
 * view screens. startListening registers one receiver: a view-click with a non-blank "message"
 * extra opens the view screen for that uid, and a refresh recounts the stored MyItem records,
 * pulses the button when none remain and rewrites the counter. The pulse animator exists only
 * after updateFab has run, because updateFab builds the shared fabAnim on its first call and sets
 * the button's click handler, which checks the premium flag and the item limit. stopListening
 * removes the receiver for every action it was registered for.
 */
package app.garvivex.passwordmanager.v2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.RealmManager
import app.garvivex.passwordmanager.SharedPreferencesHelper
import app.garvivex.passwordmanager.model.MyItem
import app.garvivex.passwordmanager.v2.add.AddDataActivity
import app.garvivex.passwordmanager.v2.view.ViewDataActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActionController(
    val context: Context,
    val txtCount: TextView,
    val fab: FloatingActionButton
) {


    /**
     * The cast throws ClassCastException unless the controller is built with an Activity as its
     * context.
     */
    var activity: Activity = context as Activity

    var count = 0


    // Handler for the view-click and data-refresh broadcasts
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Extract data included in the Intent
            if (intent != null) {
                // Only view-click and refresh intents are acted on here; an edit-click intent
                // reaches the receiver but matches neither branch.
                if (intent.action == AppConfig.ON_VIEW_CLICK) {
                    val message = intent.getStringExtra("message")
                    if (!message.isNullOrBlank()) {
                        startViewActivity(message)
                    }
                } else if (intent.action == AppConfig.DATA_REFRESH) {
                    // The count is read from Realm each time a refresh arrives, not taken from the
                    // intent.
                    val count = RealmManager.getInstance(context).where(MyItem::class.java)
                        .count().toInt()

                    // When the last item is gone (count 0) the button starts pulsing, but only if
                    // updateFab has already created the animator.
                    if (count < 1) {
                        if (fabAnim != null) {
                            fabAnim?.start()
                        }
                    }
                    // For example, a non-premium user with 0 items sees "0 / 20".
                    updateCount(count)
                }
            }
        }
    }

    private fun startAddActivity() {
        // The flag is set synchronously, so it is already true before the delayed launch below
        // runs.
        AppConfig.DataState.STILL_IN_APP = true
        CoroutineScope(Dispatchers.Main).launch {
            // When NewUtil.hideKeyboard returns true the wait is 150 ms, otherwise 50 ms.
            var delay = if (NewUtil.hideKeyboard(context)) {
                AppConfig.ACTIVITY_START_KEYBOARD_DELAY
            } else {
                AppConfig.ACTIVITY_START_DELAY
            }

            // This runs on the Main dispatcher, so the wait suspends without blocking the UI
            // thread and startActivity still runs on the main thread.
            delay(delay)

            val intent = Intent(context, AddDataActivity::class.java)
            context.startActivity(intent)
        }

    }

    private fun showNotVip() {

    }

    fun startListening() {
        // The same receiver instance is registered under three filters; the single unregister in
        // stopListening removes all three.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            mMessageReceiver,
            IntentFilter(AppConfig.DATA_REFRESH)
        )
        LocalBroadcastManager.getInstance(context).registerReceiver(
            mMessageReceiver,
            IntentFilter(AppConfig.ON_EDIT_CLICK)
        )
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(mMessageReceiver, IntentFilter(AppConfig.ON_VIEW_CLICK))
    }

    fun startViewActivity(uid: String) {
        AppConfig.DataState.STILL_IN_APP = true

        // R.anim.right_in animates the incoming screen and R.anim.left_out animates the current
        // one.
        val options = ActivityOptions.makeCustomAnimation(
            context,
            R.anim.right_in, R.anim.left_out
        )
        val intent = Intent(context, ViewDataActivity::class.java)
        intent.putExtra("uid", uid)
        context.startActivity(intent, options.toBundle())

    }

    fun stopListening() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver)
    }

    fun updateCount(count: Int) {
        // A premium user with 7 items sees "7"; any other user sees "7 / 20".
        txtCount.text =
            if (SharedPreferencesHelper.getIsPremium()) "$count" else "$count / ${AppConfig.NON_PREMIUM_LIMIT}"
    }


    fun scrollToNewItem(rvList: RecyclerView, pos: Int) {

        rvList.requestFocus()
        val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
            // Align the target item with the top of the list
            override fun getVerticalSnapPreference(): Int {
                // SNAP_TO_START aligns the target item's top with the top of the list instead of
                // scrolling the minimum distance.
                return SNAP_TO_START
            }
        }
        smoothScroller.targetPosition = pos
        // A negative position skips the scroll, and nothing happens while the list has no layout
        // manager.
        if (pos >= 0) {
            rvList.layoutManager?.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Created lazily by updateFab and started from the refresh handler when the list becomes
     * empty.
     */
    var fabAnim: ObjectAnimator? = null
    fun updateFab(count: Int) {


        // The count used below comes from searching MyItem with an empty query; a null result
        // counts as 0.
        var items = NewUtil.searchDatabase(context, MyItem::class.java, "")
        var count = items?.size ?: 0


        if (fabAnim == null) {
            // With a single value each property animates from its current value to 0.9, so the
            // infinite reverse repeat swings the button between full size and 0.9 every 800 ms.
            var scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.9f)
            var scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.9f)
            fabAnim = ObjectAnimator.ofPropertyValuesHolder(fab, scaleX, scaleY)
            fabAnim?.duration = 800
            fabAnim?.interpolator = AccelerateDecelerateInterpolator()
            fabAnim?.repeatCount = ValueAnimator.INFINITE
            fabAnim?.repeatMode = ValueAnimator.REVERSE

            fabAnim?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Both end and cancel restore full scale, so the button is not left shrunk
                // mid-pulse.
                override fun onAnimationEnd(animation: Animator) {
                    fab.scaleX = 1f
                    fab.scaleY = 1f

                }

                override fun onAnimationCancel(animation: Animator) {
                    fab.scaleX = 1f
                    fab.scaleY = 1f


                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }

        // The listener is replaced on every call and captures this call's count; a non-premium
        // user with 19 items can open the add screen, but at 20 showNotVip is called instead.
        fab.setOnClickListener {
            //fab click
            if (!SharedPreferencesHelper.getIsPremium()) {
                if (count < AppConfig.NON_PREMIUM_LIMIT) {
                    startAddActivity()
                } else {
                    showNotVip()
                }

            } else {
                startAddActivity()
            }
        }
        if (count > 0) {
            if (fabAnim != null) {
                // Stopping the pulse when items exist goes through the listener above, which
                // resets the scale to 1.
                fabAnim?.cancel()
                fabAnim?.end()

            }
        } else {
            if (fabAnim != null) {
                fabAnim?.start()
            }
        }

    }
}
