// Stands in for the data-binding runtime class androidx.databinding.DataBinderMapper: layout id / root tag -> binding, implemented by the app's DataBinderMapperImpl.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding for a layout whose root view is {@code view}, or an exception if its tag does not name that layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** The binding for a layout with several root views (a merge root); null if the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** The layout id a root tag such as {@code layout/activity_main_0} names, or 0. */
    public abstract int getLayoutId(String tag);
}
