/*
 * Binds a RecyclerView to stored MyItem records sorted by title and keeps it in step with a search
 * field. Construction does all of the setup. The first load installs the layout manager, the
 * divider and the adapter, then broadcasts the item count. A text listener then swaps in a fresh
 * adapter built from a filtered query on each keystroke. Both paths assign dataAdapter and attach
 * it right away, so it points at the adapter the list is showing.
 */
package app.garvivex.passwordmanager.v2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.garvivex.passwordmanager.R
import app.garvivex.passwordmanager.RealmManager
import app.garvivex.passwordmanager.model.MyItem
import com.google.android.material.textfield.TextInputEditText
import io.realm.OrderedRealmCollection

class DataController(val context: Context, val rvList : RecyclerView, val etSearch: TextInputEditText){

    lateinit var dataAdapter: DataAdapter

    /**
     * loadData runs first so the lateinit dataAdapter is assigned before any text change can
     * replace it.
     */
    init {
        loadData()
        setupSearch()
    }

    private fun loadData(){
        val mData = RealmManager.getInstance(context).where(MyItem::class.java).findAll().sort("title")
        dataAdapter = DataAdapter(context, mData)
        rvList.setHasFixedSize(false)
        val mDivider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider)
        if (mDivider != null) {
            val mDividerItemDecoration = DividerItemDecorator(mDivider)
            rvList.addItemDecoration(mDividerItemDecoration)
        }
        rvList.setLayoutManager(LinearLayoutManager(context))
        rvList.setAdapter(dataAdapter)

        // The count is broadcast only here, so filtered results from a search do not send it
        // again.
        EventHelper.broadcast(context, AppConfig.DATA_REFRESH, dataAdapter.itemCount)
    }

    private fun setupSearch(){
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every change reruns the query, including one that empties the field. The divider
            // added in loadData stays, because only the adapter is replaced.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val mData = NewUtil.searchDatabase(context, MyItem::class.java, s.toString())
                dataAdapter = DataAdapter(context, mData as OrderedRealmCollection<MyItem>)
                rvList.setAdapter(dataAdapter)
            }
        })
    }
}
