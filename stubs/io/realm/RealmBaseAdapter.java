// Stand-in for Realm's class io.realm.RealmBaseAdapter (android-adapters library): a ListView adapter over live Realm data.
package io.realm;

import android.widget.BaseAdapter;

public abstract class RealmBaseAdapter<T extends RealmModel> extends BaseAdapter {
    protected OrderedRealmCollection<T> adapterData;
    private final RealmChangeListener<RealmResults<T>> listener = results -> notifyDataSetChanged();

    public RealmBaseAdapter(OrderedRealmCollection<T> data) {
        if (data != null && !data.isManaged()) {
            throw new IllegalStateException("Only use this adapter with managed list, for un-managed lists you can just use the BaseAdapter");
        }
        this.adapterData = data;
        listen(data, true);
    }

    @Override
    public int getCount() { return isDataValid() ? adapterData.size() : 0; }

    @Override
    public T getItem(int position) { return isDataValid() ? adapterData.get(position) : null; }

    @Override
    public long getItemId(int position) { return position; }

    /** Shows other data (none for null), following its changes instead of the old data's. */
    public void updateData(OrderedRealmCollection<T> data) {
        listen(adapterData, false);
        adapterData = data;
        listen(data, true);
        notifyDataSetChanged();
    }

    private boolean isDataValid() { return adapterData != null && adapterData.isValid(); }

    private void listen(OrderedRealmCollection<T> data, boolean add) {
        // Only RealmResults are followed here. The library's adapter also listens to a RealmList,
        // whose changes refresh nothing here.
        if (!(data instanceof RealmResults) || !data.isValid()) return;
        if (add) ((RealmResults<T>) data).addChangeListener(listener);
        else ((RealmResults<T>) data).removeChangeListener(listener);
    }
}
