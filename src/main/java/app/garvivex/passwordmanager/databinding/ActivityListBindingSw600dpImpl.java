/*
 * Wraps an already inflated view tree in a binding object that holds direct references to 51 named
 * views plus the root, and tracks whether a rebind is pending. The public constructor first walks
 * the tree with mapBindings, which fills a 52-slot array using the id-to-slot table built in the
 * static block. The private constructor then casts each slot to its widget type and hands it to
 * the superclass. No variables or observed fields exist here, so the dirty flags only move between
 * set, after construction or invalidateAll, and zero, after executeBindings.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import app.garvivex.passwordmanager.R;

public class ActivityListBindingSw600dpImpl extends ActivityListBinding {

    /**
     * Null because there are no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the slots start at 1 because slot 0 is
     * kept for the root view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads, so every instance shares this table; each id needs a
        // distinct slot or two fields would receive the same view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.menuContainer, 3);
        sViewsWithIds.put(R.id.etSearch, 4);
        sViewsWithIds.put(R.id.btnClearSearch, 5);
        sViewsWithIds.put(R.id.txtCount, 6);
        sViewsWithIds.put(R.id.btnDelete, 7);
        sViewsWithIds.put(R.id.listView, 8);
        sViewsWithIds.put(R.id.emptyView, 9);
        sViewsWithIds.put(R.id.ivEmpty, 10);
        sViewsWithIds.put(R.id.txtEmpty, 11);
        sViewsWithIds.put(R.id.viewAdd, 12);
        sViewsWithIds.put(R.id.btnAdd, 13);
        sViewsWithIds.put(R.id.txtCreated, 14);
        sViewsWithIds.put(R.id.txtUpdated, 15);
        sViewsWithIds.put(R.id.ilTitle, 16);
        sViewsWithIds.put(R.id.etTitle, 17);
        sViewsWithIds.put(R.id.ilUsername, 18);
        sViewsWithIds.put(R.id.etUsername, 19);
        sViewsWithIds.put(R.id.ilPassword, 20);
        sViewsWithIds.put(R.id.etPassword, 21);
        sViewsWithIds.put(R.id.ilRemark, 22);
        sViewsWithIds.put(R.id.etRemark, 23);
        sViewsWithIds.put(R.id.ilWebsite, 24);
        sViewsWithIds.put(R.id.etWebsite, 25);
        sViewsWithIds.put(R.id.fab1, 26);
        sViewsWithIds.put(R.id.fab, 27);
        sViewsWithIds.put(R.id.nav_view, 28);
        sViewsWithIds.put(R.id.child, 29);
        sViewsWithIds.put(R.id.ivLogo, 30);
        sViewsWithIds.put(R.id.txtVersion, 31);
        sViewsWithIds.put(R.id.backupContainer, 32);
        sViewsWithIds.put(R.id.ivBackup, 33);
        sViewsWithIds.put(R.id.txtBackup, 34);
        sViewsWithIds.put(R.id.pinContainer, 35);
        sViewsWithIds.put(R.id.ivScramble, 36);
        sViewsWithIds.put(R.id.txtScramble, 37);
        sViewsWithIds.put(R.id.toggleRandomPin, 38);
        sViewsWithIds.put(R.id.themeContainer, 39);
        sViewsWithIds.put(R.id.ivTheme, 40);
        sViewsWithIds.put(R.id.txtTheme, 41);
        sViewsWithIds.put(R.id.toggleTheme, 42);
        sViewsWithIds.put(R.id.passwordContainer, 43);
        sViewsWithIds.put(R.id.txtPasswordGenerator, 44);
        sViewsWithIds.put(R.id.center, 45);
        sViewsWithIds.put(R.id.txtPasswordGenerated, 46);
        sViewsWithIds.put(R.id.ivCopy, 47);
        sViewsWithIds.put(R.id.ivGenerate, 48);
        sViewsWithIds.put(R.id.rateContainer, 49);
        sViewsWithIds.put(R.id.ivRate, 50);
        sViewsWithIds.put(R.id.txtRate, 51);
    }

    public ActivityListBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array length 52 is the 51 entries of sViewsWithIds plus slot 0 for the root; a view
        // whose id is in the table lands at its slot, so R.id.toolbar ends up in bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private ActivityListBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since nothing is observed. The arguments follow the superclass
        // constructor's parameter order, not slot order: the first is bindings[32]
        // (backupContainer), the second bindings[13] (btnAdd). Changing the table or this list
        // without the other gives a ClassCastException, or silently swaps two views of the same
        // type.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Space) bindings[45]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[23]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[25]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[27]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ListView) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.google.android.material.navigation.NavigationView) bindings[28]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[39]
            , (androidx.appcompat.widget.SwitchCompat) bindings[38]
            , (androidx.appcompat.widget.SwitchCompat) bindings[42]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[31]
            , (android.widget.RelativeLayout) bindings[12]
            );
        // Clears the root view's plain tag; setRootTag then attaches this binding to the root so
        // the binding can later be found from the view.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x1 rather than or-ing it replaces whatever was pending with the one bit this
        // class uses; the lock keeps this write from interleaving with the read-and-clear in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the library to run executeBindings later instead of binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean invalidateAll ran after the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No binding variables exist, so every id is refused and false is returned; the argument is
     * not stored.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0 no field is registered, so no change
        // notification leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, which makes hasPendingBindings return
        // false afterwards; there are no expressions to evaluate beyond this.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll call overwrites it with 0x1
     * before construction finishes.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
