/*
 * Concrete binding for activity_main, whose root is a RelativeLayout holding a toolbar and the
 * included content_main layout. mapBindings fills three slots: 0 the root, 1 the
 * ContentMainBinding built for the include, 2 the toolbar. The included binding is observed as
 * local field 0. The dirty flags use bit 0x1 for a change reported by it and bit 0x2 for a full
 * invalidation. Invalidation, pending checks and execution are each forwarded to the included
 * binding as well.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Include table for three slots: the view at slot 0 holds one include tagged content_main,
        // whose binding goes to slot 1 and is built from R.layout.content_main.
        sIncludes.setIncludes(0, new String[] {"content_main"}, new int[] {1}, new int[] {app.garvivex.passwordmanager.R.layout.content_main});
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar needs an id lookup; it takes slot 2.
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.toolbar, 2);
    }
    private final RelativeLayout mboundView0;

    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for watching the included binding, which
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (app.garvivex.passwordmanager.databinding.ContentMainBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation; the included binding keeps its own flags, so
                // it is invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        main.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, so a caller that checks
        // only the outer binding still sees it.
        if (main.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMain((app.garvivex.passwordmanager.databinding.ContentMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMain(app.garvivex.passwordmanager.databinding.ContentMainBinding MainObj, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A change reported by the included binding sets bit 0x1 and returns true
                        // so that a rebind is requested; any other field id returns false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Clears this binding's flags, then runs any pending bindings of the included layout in
        // the same pass.
        executeBindingsOn(main);
    }
    /**
     * Every bit is set at first; the constructor's invalidateAll call leaves it at 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
