/*
 * Base for list adapters over one Realm collection: it sizes the list from the collection and
 * hands items out by position, and subclasses create and bind the rows.
 */
package app.garvivex.passwordmanager;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

/**
 * A RecyclerView adapter over Realm data that, when asked to, redraws itself each time the live
 * results change.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final OrderedRealmCollection<T> adapterData;

    @SuppressWarnings("unchecked")
    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        adapterData = data;
        // Only RealmResults get a listener. A different collection type, or autoUpdate false,
        // leaves refreshing to others. Each change redraws every row.
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener((RealmChangeListener<RealmResults<T>>) results -> notifyDataSetChanged());
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the live collection each time, so it follows the data after a
        // change.
        return adapterData.size();
    }

    public T getItem(int index) {
        return adapterData.get(index);
    }
}
