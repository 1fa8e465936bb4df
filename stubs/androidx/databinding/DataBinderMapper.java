// Stands in for the data-binding runtime class androidx.databinding.DataBinderMapper: layout id / root tag -> binding, implemented by the app's DataBinderMapperImpl.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding for a layout whose root view is {@code view}, or an exception if its tag does not name that layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
