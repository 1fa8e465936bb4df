/*
 * Concrete binding for content_main that maps the inflated tree into 18 slots and passes the views
 * to ContentMainBinding in that class's parameter order. It has no variables, includes or observed
 * fields. Its only state is the dirty flags, which invalidateAll sets during construction and
 * executeBindings clears.
 */
package app.garvivex.passwordmanager.databinding;

import android.view.View;

public class ContentMainBindingImpl extends ContentMainBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no includes to resolve.
        sIncludes = null;
        // Gives slots to 17 ids, leaving slot 0 for the root; btn0 takes slot 14, after btn9,
        // while btn1 to btn9 take slots 5 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.txtPin, 1);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.txtHint, 2);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.txtNote, 3);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.container, 4);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.btn1, 5);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.btn2, 6);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.btn3, 7);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.btn4, 8);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.btn5, 9);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.btn6, 10);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.btn7, 11);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.btn8, 12);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.btn9, 13);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.btn0, 14);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.btnEnter, 15);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.txtFingerprintNote, 16);
        sViewsWithIds.put(app.garvivex.passwordmanager.R.id.ivFingerprint, 17);
    }

    public ContentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 slots: the 17 listed ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ContentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0. The first argument, btn0, is bindings[14] according to the table
        // above, and contentMain receives bindings[0], the root.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            );
        // Clears the root's plain tag; setRootTag then attaches this binding to the root view so
        // it can be found from the view.
        this.contentMain.setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 set and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 replaces any pending bits with the single bit this class uses; the
                // lock pairs with the one in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means an invalidation has not yet been executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so every id is refused and false is returned.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is nothing to observe, so no change triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock; no expressions follow.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Replaced by 0x1 during construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
