/*
 * Binds the navigation drawer header layout to typed view fields: an image, a version text view
 * and the root linear layout. The static inflate methods either go through DataBindingUtil or
 * inflate the layout directly and hand the view to bind, which checks the root's tag before
 * constructing the binding. The constructor resolves views through mapBindings using the static
 * id-to-index table, then marks the binding dirty. The layout declares no variables, so
 * setVariable accepts none and executeBindings only clears the dirty flags.
 */
package app.garvivex.passwordmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.garvivex.passwordmanager.R;

public class NavHeaderMainBinding
        extends androidx.databinding.ViewDataBinding {
    /**
     * No included layouts exist, so null is passed straight to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * All bits set means the binding starts with pending work even before invalidateAll narrows it
     * to 0x1.
     */
    private long mDirtyFlags = -1L;
    public final ImageView imageView;
    public final LinearLayout navHeaderMain;
    public final TextView txtVer;

    static {
        // Maps view ids to their index in the bindings array
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 0 is taken by the root navHeaderMain, which has no entry here, so the two id'd
        // views use 1 and 2.
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.txtVer, 2);
    }

    public NavHeaderMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size 3 covers the root plus the two id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[1];
        this.navHeaderMain = (LinearLayout) bindings[0];
        this.navHeaderMain.setTag(null);
        this.txtVer = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read and written only while holding this lock, shared with invalidateAll
        // and executeBindings.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no layout variables, every id is rejected and false is returned.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only dirty flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which then clears the flag set above.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, but no expression reads the copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static app.garvivex.passwordmanager.databinding.NavHeaderMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return (app.garvivex.passwordmanager.databinding.NavHeaderMainBinding)androidx.databinding.DataBindingUtil.inflate(inflater, app.garvivex.passwordmanager.R.layout.nav_header_main, root, attachToRoot, bindingComponent);
    }

    public static app.garvivex.passwordmanager.databinding.NavHeaderMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static app.garvivex.passwordmanager.databinding.NavHeaderMainBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, then checked and wrapped by
        // bind.
        return bind(inflater.inflate(app.garvivex.passwordmanager.R.layout.nav_header_main, null, false), bindingComponent);
    }

    public static app.garvivex.passwordmanager.databinding.NavHeaderMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static app.garvivex.passwordmanager.databinding.NavHeaderMainBinding bind(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a null tag fails the check rather than throwing a
        // NullPointerException.
        if (!"layout/nav_header_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new app.garvivex.passwordmanager.databinding.NavHeaderMainBinding(bindingComponent, view);
    }

    public static app.garvivex.passwordmanager.databinding.NavHeaderMainBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
