/*
 * Works exactly like ContentMainBindingImpl. It maps the content_main tree into 18 slots, 17 by id
 * plus the root at slot 0, and passes them to ContentMainBinding in that class's parameter order
 * rather than in slot order. There are no variables, includes or observed fields, so the only
 * state is a single dirty bit: set by invalidateAll in the constructor, cleared by
 * executeBindings.
 */
package app.garvivex.passwordmanager.databinding;

import android.view.View;

public class ContentMainBindingSw600dpImpl extends ContentMainBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no includes.
        sIncludes = null;
        // The same 17 id-to-slot pairs as ContentMainBindingImpl; btn0 sits at slot 14, and btn1
        // to btn9 fill slots 5 to 13.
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

    public ContentMainBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 slots: 17 listed ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ContentMainBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0. The argument order follows the fields of ContentMainBinding, so
        // btn0 comes first from bindings[14], and contentMain is bindings[0], the root.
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
        // Clears the root's plain tag before setRootTag attaches this binding to the root view.
        this.contentMain.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and schedules a rebind, so the binding is reported pending until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not or-ing: 0x1 is the only bit this class uses, and the lock pairs
                // with executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between an invalidation and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist here, so false is returned for every id.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // One locked read-and-clear; afterwards hasPendingBindings reports false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit set initially, then replaced by 0x1 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
