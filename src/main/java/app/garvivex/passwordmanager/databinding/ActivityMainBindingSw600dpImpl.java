/*
 * Behaves line for line like ActivityMainBindingImpl. It maps the same three slots for
 * activity_main (the root, the included content_main binding at slot 1 and the toolbar at slot 2),
 * and it forwards invalidation, pending checks and execution to the included binding. Bit 0x2 of
 * the flags marks a full invalidation, and bit 0x1 marks a change reported by the included
 * binding. Both classes are used through the ActivityMainBinding type, so callers cannot tell
 * which one they hold.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public class ActivityMainBindingSw600dpImpl extends ActivityMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include found at slot 0 puts its ContentMainBinding in slot 1; the size 3 matches
        // the slot count passed to mapBindings below.
        sIncludes.setIncludes(0, new String[] {"content_main"}, new int[] {1}, new int[] {app.garvivex.passwordmanager.R.layout.content_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.toolbar, 2);
    }
    private final RelativeLayout mboundView0;

    public ActivityMainBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: root, included binding, toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (app.garvivex.passwordmanager.databinding.ContentMainBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Slot 0 is the root RelativeLayout; its plain tag is cleared, then setRootTag attaches
        // this binding to the root view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the outer binding also invalidates the included one, so both rebind
        // together.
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
        // Reports pending work if either this binding or the included one is dirty.
        if (main.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables exist here, so every id is refused with false.
     */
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
            // Field id 0 from the included binding sets bit 0x1; returning true lets the base
            // class schedule a rebind.
            case 0: {
                synchronized(this) {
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
        // The included binding's pending work runs as part of this pass, after this binding's
        // flags have been cleared.
        executeBindingsOn(main);
    }
    /**
     * Overwritten with 0x2 by invalidateAll during construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
