/*
 * Concrete binding for activity_list that turns the root view into the typed fields of
 * ActivityListBinding. A static map gives each of 51 view ids a slot from 1 to 51. The public
 * constructor has mapBindings fill a 52-slot array, and the private one casts each slot and passes
 * them in the superclass parameter order. Dirty state is one long under synchronized(this):
 * construction and invalidateAll set it to 1, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero. No variable or observable field is bound, so setVariable and
 * onFieldChange always return false.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import android.widget.Space;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.garvivex.passwordmanager.R;

public class ActivityListBindingImpl extends ActivityListBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Slot numbers must stay below the 52 passed to mapBindings; slot 0 is left out of this map.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; it is only touched inside synchronized(this).
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Worked example: R.id.txtCount maps to 6, so mapBindings stores that view in bindings[6],
        // and the private constructor casts it to TextView and passes it as txtCount.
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

    public ActivityListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Java requires the super call to come first, so the array is built here and handed to a
        // second constructor. That way it is computed once and can feed every super argument.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }

    private ActivityListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. For example,
        // bindings[0] is the seventh argument and becomes drawerLayout, and bindings[1] becomes
        // parent. A cast to the wrong type throws ClassCastException at construction.
        super(bindingComponent, root, 0, (LinearLayout) bindings[32], (AppCompatButton) bindings[13], (ImageView) bindings[5], (ImageView) bindings[7], (Space) bindings[45], (LinearLayout) bindings[29], (DrawerLayout) bindings[0], (RelativeLayout) bindings[9], (TextInputEditText) bindings[21], (TextInputEditText) bindings[23], (AppCompatEditText) bindings[4], (TextInputEditText) bindings[17], (TextInputEditText) bindings[19], (TextInputEditText) bindings[25], (FloatingActionButton) bindings[27], (FloatingActionButton) bindings[26], (TextInputLayout) bindings[20], (TextInputLayout) bindings[22], (TextInputLayout) bindings[16], (TextInputLayout) bindings[18], (TextInputLayout) bindings[24], (ImageView) bindings[33], (ImageView) bindings[47], (ImageView) bindings[10], (ImageView) bindings[48], (ImageView) bindings[30], (ImageView) bindings[50], (ImageView) bindings[36], (ImageView) bindings[40], (ListView) bindings[8], (RelativeLayout) bindings[3], (NavigationView) bindings[28], (CoordinatorLayout) bindings[1], (RelativeLayout) bindings[43], (RelativeLayout) bindings[35], (LinearLayout) bindings[49], (RelativeLayout) bindings[39], (SwitchCompat) bindings[38], (SwitchCompat) bindings[42], (Toolbar) bindings[2], (TextView) bindings[34], (TextView) bindings[6], (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[46], (TextView) bindings[44], (TextView) bindings[51], (TextView) bindings[37], (TextView) bindings[41], (TextView) bindings[15], (TextView) bindings[31], (RelativeLayout) bindings[12]);
        // Every bit is set, then invalidateAll below replaces it with 1 before any rebind can run.
        this.mDirtyFlags = -1;
        // mapBindings has already read the root's layout tag, so the root's plain tag is cleared.
        this.drawerLayout.setTag(null);
        // Stores this binding on the root so DataBindingUtil can look it up from that view.
        setRootTag(root);
        // Leaves hasPendingBindings true until the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind runs after the lock is released, with the flag already set.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings clears the flag.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0, no observable field is tracked, so any call reports no change.
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false and nothing is stored.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flag is read and cleared under the lock. Since nothing is bound, no view is
            // updated.
            this.mDirtyFlags = 0;
        }
    }
}
