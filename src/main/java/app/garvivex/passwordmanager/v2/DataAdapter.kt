/*
 * Shows a live list of stored password entries as expandable rows and routes each row's taps to
 * expand, edit, view or copy actions. DataAdapter reads items straight from the passed Realm
 * collection and keeps isExpandedMap, keyed by item uid, as the shared record of which rows are
 * open. onBindViewHolder restores that state whenever a row is bound, while ViewHolder.onClick
 * flips it and changes the visible row directly. Edit and view taps hide the keyboard, wait a
 * short delay, then start another activity with the item's uid as the "uid" extra.
 */
package app.garvivex.passwordmanager.v2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.RealmRecyclerViewAdapter
import app.garvivex.passwordmanager.model.MyItem
import app.garvivex.passwordmanager.v2.edit.EditDataActivity
import app.garvivex.passwordmanager.v2.view.ViewDataActivity

import io.realm.OrderedRealmCollection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataAdapter(val context : Context, private val mDataset: OrderedRealmCollection<MyItem>) : RealmRecyclerViewAdapter<MyItem, DataAdapter.ViewHolder>(mDataset, true) {
    /**
     * Stored here, but no shown code calls it; row actions are handled inside ViewHolder.
     */
    var itemClickListener : ItemClickListener? = null
    /**
     * Maps item uid to whether its password, remark and link sections are shown; a uid missing
     * from the map counts as collapsed.
     */
    var isExpandedMap : HashMap<String, Boolean> = HashMap()

    override fun getItemCount(): Int {
        return mDataset.size
    }


    /**
     * Linear scan of the dataset for the first item whose uid matches, so the cost grows with list
     * size; for example, a match at the fourth item returns 3.
     */
    fun getPositionByUid(uid : String) : Int {
        mDataset.forEachIndexed { index, it ->
            if (it.uid == uid) {
                return index
            }
        }

        // No item has this uid.
        return -1
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var dataItem = mDataset.get(position)
        holder.tvTitle.text = dataItem.title
        // Empty fields show a dash instead of a blank line.
        holder.tvUsername.text = if (dataItem.username.isEmpty()) "-" else dataItem.username
        holder.tvPassword.text = if (dataItem.password.isEmpty()) "-" else dataItem.password

        // The copy button reads the displayed password text, so it is hidden when that text would
        // be the dash placeholder.
        if (dataItem.password.isEmpty()) {
            holder.ivCopy.visibility = View.GONE
        } else {
            holder.ivCopy.visibility = View.VISIBLE
        }

        holder.tvRemark.text = dataItem.remark
        holder.tvLink.text = dataItem.website

        // Holders are recycled, so expanded sections must be set on every bind from the map rather
        // than left from an earlier item.
        if (dataItem.uid != null) {
            if (isExpandedMap.containsKey(dataItem.uid) && isExpandedMap[dataItem.uid]!!) {
                holder.cPassword.visibility = View.VISIBLE

                // The trim drops spaces and control characters, so a remark of only whitespace
                // keeps its section hidden.
                holder.cRemark.visibility = if (dataItem.remark.trim { it <= ' ' }.length > 0) View.VISIBLE else View.GONE
                holder.cLink.visibility = if (dataItem.website.trim { it <= ' ' }.length > 0) View.VISIBLE else View.GONE
            } else {
                holder.cPassword.visibility = View.GONE
                holder.cRemark.visibility = View.GONE
                holder.cLink.visibility = View.GONE
            }
        }
    }

    override fun getItem(position: Int) : MyItem {
        return mDataset.get(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = R.layout.data_row
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutId, parent, false)
        return ViewHolder(view as ViewGroup)
    }


    fun setClickListener(itemClickListener : ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }


    interface ItemClickListener {
        fun onItemClick(uid: String)
    }


    /**
     * Inner so it can read mDataset, isExpandedMap and the adapter's context.
     */
    inner class ViewHolder (var parent: ViewGroup) : RecyclerView.ViewHolder(parent), View.OnClickListener {
        var tvTitle : TextView = parent.findViewById(R.id.tvTitle)
        var tvUsername : TextView = parent.findViewById(R.id.tvUsername)
        var tvPassword : TextView = parent.findViewById(R.id.tvPassword)
        var tvRemark : TextView = parent.findViewById(R.id.tvRemark)
        var tvLink : TextView = parent.findViewById(R.id.tvLink)
        var cPassword : ViewGroup = parent.findViewById(R.id.cPassword)
        var cRemark : ViewGroup = parent.findViewById(R.id.cRemark)
        var cLink : ViewGroup = parent.findViewById(R.id.cLink)
        var ivEdit : ImageView = parent.findViewById(R.id.ivEdit)
        var ivView : ImageView = parent.findViewById(R.id.ivView)
        var ivCopy : ImageView = parent.findViewById(R.id.ivCopy)

        /**
         * Rows start collapsed until a bind or tap opens them.
         */
        init {
            cPassword.visibility = View.GONE
            cRemark.visibility = View.GONE
            cLink.visibility = View.GONE

            parent.setOnClickListener(this)
            ivEdit.setOnClickListener(this)
            ivView.setOnClickListener(this)
            ivCopy.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The item is looked up by the holder's position at tap time, so it matches whatever
            // item the recycled row currently shows.
            var dataItem = mDataset.get(adapterPosition)

            // A tap on the row itself toggles expansion and updates this row's views directly,
            // recording the new state so a later rebind agrees.
            if (v.id == parent.id) {
                if (dataItem.uid != null) {
                    if (isExpandedMap.containsKey(dataItem.uid) && isExpandedMap[dataItem.uid]!!) {
                        isExpandedMap[dataItem.uid] = false
                        cPassword.visibility = View.GONE
                        cRemark.visibility = View.GONE
                        cLink.visibility = View.GONE
                    } else {
                        isExpandedMap[dataItem.uid] = true
                        cPassword.visibility = View.VISIBLE

                        cRemark.visibility = if (dataItem.remark.trim { it <= ' ' }.length > 0) View.VISIBLE else View.GONE
                        cLink.visibility = if (dataItem.website.trim { it <= ' ' }.length > 0) View.VISIBLE else View.GONE
                    }
                }

            } else if (v.id == ivEdit.id) {
                // Marks the move to another screen as staying inside the app before the activity
                // starts.
                AppConfig.DataState.STILL_IN_APP = true

                CoroutineScope(Dispatchers.Main).launch {
                    val hide = NewUtil.hideKeyboard(context)
                    // Waits longer when hideKeyboard reports that a keyboard was closed, giving it
                    // time to go before the new screen opens.
                    delay(if (hide) AppConfig.ACTIVITY_START_KEYBOARD_DELAY else AppConfig.ACTIVITY_START_DELAY)

                    withContext(Dispatchers.Main) {
                        var intent = Intent(context, EditDataActivity::class.java)
                        // The target activity receives the uid under the "uid" key.
                        intent.putExtra("uid", dataItem.uid)

                        context.startActivity(intent)
                    }
                }
            } else if (v.id == ivView.id) {
                AppConfig.DataState.STILL_IN_APP = true

                CoroutineScope(Dispatchers.Main).launch {
                    val hide = NewUtil.hideKeyboard(context)
                    delay(if (hide) AppConfig.ACTIVITY_START_KEYBOARD_DELAY else AppConfig.ACTIVITY_START_DELAY)

                    withContext(Dispatchers.Main) {
                        var intent = Intent(context, ViewDataActivity::class.java)
                        intent.putExtra("uid", dataItem.uid)

                        context.startActivity(intent)
                    }
                }
            } else if (v.id == ivCopy.id) {
                var clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the text shown in the row under the clip label "password".
                var clip = ClipData.newPlainText("password", tvPassword.text.toString())
                clipboard.setPrimaryClip(clip)

                Toast.makeText(context, context.getString(R.string.password_copied), Toast.LENGTH_SHORT).show()
            }
        }

    }


    /**
     * Runs after the property initializers above, so isExpandedMap already exists; every item
     * present at construction is seeded as collapsed.
     */
    init {
        for (i in 0 until mDataset.size) {
            isExpandedMap[mDataset.get(i).uid] = false
            }
        }


}
