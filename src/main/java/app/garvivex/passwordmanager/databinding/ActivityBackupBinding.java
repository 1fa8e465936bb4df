/*
 * Binds the activity_backup layout to typed view references without binding any data. A static
 * table gives each of twelve view ids a slot from 1 to 12. The constructor has
 * ViewDataBinding.mapBindings fill a 13-slot array from the root view, then casts each slot into a
 * public final field, with slot 0 taken as the ScrollView. Callers get an instance from the
 * inflate overloads, which end in either DataBindingUtil.inflate or bind. A single dirty-flag
 * long, guarded by synchronized(this), is set by invalidateAll and cleared by executeBindings.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.garvivex.passwordmanager.R;

public class ActivityBackupBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts; it is passed straight to mapBindings.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ScrollView background;
    public final LinearLayout block;
    public final AppCompatButton btnBackup;
    public final AppCompatButton btnDropbox;
    public final AppCompatButton btnDropboxRestore;
    public final AppCompatButton btnGoogleDrive;
    public final AppCompatButton btnGoogleDriveRestore;
    public final AppCompatButton btnOneDrive;
    public final AppCompatButton btnOneDriveRestore;
    public final AppCompatButton btnRestore;
    /**
     * Nonzero means a rebind is pending; it is read and written only inside synchronized(this).
     */
    private long mDirtyFlags;
    public final LinearLayout parent;
    public final TextView txtBackup;
    public final TextView warning;

    static {
        sIncludes = null;
        // Each value is the slot in the bindings array where mapBindings stores the view with that
        // id, so every value must stay below the 13 slots requested in the constructor, and a new
        // id needs that count raised.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent, 1);
        sViewsWithIds.put(R.id.txtBackup, 2);
        sViewsWithIds.put(R.id.btnBackup, 3);
        sViewsWithIds.put(R.id.btnRestore, 4);
        sViewsWithIds.put(R.id.btnGoogleDrive, 5);
        sViewsWithIds.put(R.id.btnGoogleDriveRestore, 6);
        sViewsWithIds.put(R.id.btnDropbox, 7);
        sViewsWithIds.put(R.id.btnDropboxRestore, 8);
        sViewsWithIds.put(R.id.btnOneDrive, 9);
        sViewsWithIds.put(R.id.btnOneDriveRestore, 10);
        sViewsWithIds.put(R.id.warning, 11);
        sViewsWithIds.put(R.id.block, 12);
    }

    public ActivityBackupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit is set here, but invalidateAll at the end of the constructor replaces it with
        // 1.
        this.mDirtyFlags = -1;
        // 13 slots is slot 0 plus the twelve ids mapped in sViewsWithIds, which stop at 12.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.background = (ScrollView) bindings[0];
        // The layout tag has already been read by mapBindings, so it is cleared. If root is this
        // ScrollView, a later bind(root) fails the tag check and throws.
        this.background.setTag(null);
        this.block = (LinearLayout) bindings[12];
        this.btnBackup = (AppCompatButton) bindings[3];
        this.btnDropbox = (AppCompatButton) bindings[7];
        this.btnDropboxRestore = (AppCompatButton) bindings[8];
        this.btnGoogleDrive = (AppCompatButton) bindings[5];
        this.btnGoogleDriveRestore = (AppCompatButton) bindings[6];
        this.btnOneDrive = (AppCompatButton) bindings[9];
        this.btnOneDriveRestore = (AppCompatButton) bindings[10];
        this.btnRestore = (AppCompatButton) bindings[4];
        this.parent = (LinearLayout) bindings[1];
        this.txtBackup = (TextView) bindings[2];
        this.warning = (TextView) bindings[11];
        // Stores this binding on the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        // Leaves hasPendingBindings true until the first executeBindings.
        invalidateAll();
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call reports false and nothing is stored.
        return false;
    }

    public static ActivityBackupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBackupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBackupBinding) DataBindingUtil.inflate(inflater, R.layout.activity_backup, root, attachToRoot, bindingComponent);
    }

    public static ActivityBackupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBackupBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent and attachToRoot false, then goes through bind, so
        // the tag check below applies to the fresh view.
        return bind(inflater.inflate(R.layout.activity_backup, null, false), bindingComponent);
    }

    public static ActivityBackupBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBackupBinding bind(View view, DataBindingComponent bindingComponent) {
        // Written as constant.equals(tag) so a null tag gives false rather than an exception. It
        // then reaches the throw, whose message ends in "null".
        if ("layout/activity_backup_0".equals(view.getTag())) {
            return new ActivityBackupBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called after the lock is released, so the flag is already set when the rebind is
        // scheduled.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flag under the lock makes hasPendingBindings false. No view is changed,
            // because nothing is bound.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super call passes 0), so no change ever triggers a
        // rebind.
        return false;
    }
}
