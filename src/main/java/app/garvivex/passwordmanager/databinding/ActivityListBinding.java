/*
 * Declares typed handles for every view of the activity_list layout as public final fields, which
 * a subclass fills by passing each view to the protected constructor. The class never looks views
 * up itself. The static inflate and bind entry points go through DataBindingUtil.inflate or
 * ViewDataBinding's static bind with R.layout.activity_list, then cast the result to this type.
 * The overloads without a component fetch the default one and delegate, so the component forms do
 * the work.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.garvivex.passwordmanager.R;

public abstract class ActivityListBinding extends ViewDataBinding {
    /**
     * Each field is fixed once in the constructor and holds whatever view the subclass passed for
     * it.
     */
    public final LinearLayout backupContainer;
    public final AppCompatButton btnAdd;
    public final ImageView btnClearSearch;
    public final ImageView btnDelete;
    public final Space center;
    public final LinearLayout child;
    /**
     * ActivityListBindingImpl passes its root view here, slot 0 of its bindings array cast to
     * DrawerLayout.
     */
    public final DrawerLayout drawerLayout;
    public final RelativeLayout emptyView;
    /**
     * Each TextInputLayout il* field sits in the slot just before the et* field with the same
     * suffix in ActivityListBindingImpl. For example, ilTitle is slot 16 and etTitle is slot 17,
     * and the pattern runs through slots 16 to 25.
     */
    public final TextInputEditText etPassword;
    public final TextInputEditText etRemark;
    /**
     * Typed as AppCompatEditText rather than TextInputEditText like the other et* fields. It is
     * filled from slot 4, with no matching il* layout.
     */
    public final AppCompatEditText etSearch;
    public final TextInputEditText etTitle;
    public final TextInputEditText etUsername;
    public final TextInputEditText etWebsite;
    /**
     * fab and fab1 are separate buttons. ActivityListBindingImpl fills fab from slot 27 and fab1
     * from slot 26, so the trailing digit does not follow slot order.
     */
    public final FloatingActionButton fab;
    public final FloatingActionButton fab1;
    public final TextInputLayout ilPassword;
    public final TextInputLayout ilRemark;
    public final TextInputLayout ilTitle;
    public final TextInputLayout ilUsername;
    public final TextInputLayout ilWebsite;
    public final ImageView ivBackup;
    public final ImageView ivCopy;
    public final ImageView ivEmpty;
    public final ImageView ivGenerate;
    public final ImageView ivLogo;
    public final ImageView ivRate;
    public final ImageView ivScramble;
    public final ImageView ivTheme;
    /**
     * Filled from slot 8, with emptyView from slot 9 right after it.
     */
    public final ListView listView;
    public final RelativeLayout menuContainer;
    public final NavigationView navView;
    /**
     * Filled from slot 1, the first slot after the DrawerLayout root.
     */
    public final CoordinatorLayout parent;
    public final RelativeLayout passwordContainer;
    public final RelativeLayout pinContainer;
    public final LinearLayout rateContainer;
    public final RelativeLayout themeContainer;
    /**
     * Both switches are SwitchCompat, filled from slots 38 and 42 respectively.
     */
    public final SwitchCompat toggleRandomPin;
    public final SwitchCompat toggleTheme;
    public final Toolbar toolbar;
    public final TextView txtBackup;
    public final TextView txtCount;
    public final TextView txtCreated;
    public final TextView txtEmpty;
    public final TextView txtPasswordGenerated;
    public final TextView txtPasswordGenerator;
    public final TextView txtRate;
    public final TextView txtScramble;
    public final TextView txtTheme;
    public final TextView txtUpdated;
    public final TextView txtVersion;
    public final RelativeLayout viewAdd;

    /**
     * View parameters come in the alphabetical order of the field names, not layout order, so a
     * subclass must match each view to its parameter by name. Swapping two of the same type, such
     * as etTitle and etUsername, still compiles but wires the wrong widget.
     */
    protected ActivityListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout backupContainer, AppCompatButton btnAdd, ImageView btnClearSearch, ImageView btnDelete, Space center, LinearLayout child, DrawerLayout drawerLayout, RelativeLayout emptyView, TextInputEditText etPassword, TextInputEditText etRemark, AppCompatEditText etSearch, TextInputEditText etTitle, TextInputEditText etUsername, TextInputEditText etWebsite, FloatingActionButton fab, FloatingActionButton fab1, TextInputLayout ilPassword, TextInputLayout ilRemark, TextInputLayout ilTitle, TextInputLayout ilUsername, TextInputLayout ilWebsite, ImageView ivBackup, ImageView ivCopy, ImageView ivEmpty, ImageView ivGenerate, ImageView ivLogo, ImageView ivRate, ImageView ivScramble, ImageView ivTheme, ListView listView, RelativeLayout menuContainer, NavigationView navView, CoordinatorLayout parent, RelativeLayout passwordContainer, RelativeLayout pinContainer, LinearLayout rateContainer, RelativeLayout themeContainer, SwitchCompat toggleRandomPin, SwitchCompat toggleTheme, Toolbar toolbar, TextView txtBackup, TextView txtCount, TextView txtCreated, TextView txtEmpty, TextView txtPasswordGenerated, TextView txtPasswordGenerator, TextView txtRate, TextView txtScramble, TextView txtTheme, TextView txtUpdated, TextView txtVersion, RelativeLayout viewAdd) {
        // localFieldCount is the number of observable fields ViewDataBinding tracks for this
        // binding; ActivityListBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.backupContainer = backupContainer;
        this.btnAdd = btnAdd;
        this.btnClearSearch = btnClearSearch;
        this.btnDelete = btnDelete;
        this.center = center;
        this.child = child;
        this.drawerLayout = drawerLayout;
        this.emptyView = emptyView;
        this.etPassword = etPassword;
        this.etRemark = etRemark;
        this.etSearch = etSearch;
        this.etTitle = etTitle;
        this.etUsername = etUsername;
        this.etWebsite = etWebsite;
        this.fab = fab;
        this.fab1 = fab1;
        this.ilPassword = ilPassword;
        this.ilRemark = ilRemark;
        this.ilTitle = ilTitle;
        this.ilUsername = ilUsername;
        this.ilWebsite = ilWebsite;
        this.ivBackup = ivBackup;
        this.ivCopy = ivCopy;
        this.ivEmpty = ivEmpty;
        this.ivGenerate = ivGenerate;
        this.ivLogo = ivLogo;
        this.ivRate = ivRate;
        this.ivScramble = ivScramble;
        this.ivTheme = ivTheme;
        this.listView = listView;
        this.menuContainer = menuContainer;
        this.navView = navView;
        this.parent = parent;
        this.passwordContainer = passwordContainer;
        this.pinContainer = pinContainer;
        this.rateContainer = rateContainer;
        this.themeContainer = themeContainer;
        this.toggleRandomPin = toggleRandomPin;
        this.toggleTheme = toggleTheme;
        this.toolbar = toolbar;
        this.txtBackup = txtBackup;
        this.txtCount = txtCount;
        this.txtCreated = txtCreated;
        this.txtEmpty = txtEmpty;
        this.txtPasswordGenerated = txtPasswordGenerated;
        this.txtPasswordGenerator = txtPasswordGenerator;
        this.txtRate = txtRate;
        this.txtScramble = txtScramble;
        this.txtTheme = txtTheme;
        this.txtUpdated = txtUpdated;
        this.txtVersion = txtVersion;
        this.viewAdd = viewAdd;
    }

    /**
     * The overloads without a component pass DataBindingUtil.getDefaultComponent() and otherwise behave like the form that takes
     * one.
     */
    public static ActivityListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes DataBindingUtil.inflate returns a binding for R.layout.activity_list. Any other type throws
     * ClassCastException here.
     */
    public static ActivityListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_list, root, attachToRoot, bindingComponent);
    }

    public static ActivityListBinding inflate(LayoutInflater inflater) {
        // Delegates to the component form, which inflates the layout detached from any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Unlike ActivityBackupBinding, this form does not inflate and then call bind. It goes through
     * DataBindingUtil.inflate with a null parent and attachToRoot false, so the returned view is never attached.
     */
    public static ActivityListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (ActivityListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_list, null, false, bindingComponent);
    }

    public static ActivityListBinding bind(View view) {
        // Uses the default component and otherwise behaves like the two-argument form below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding's static bind with the layout id. This class does no tag
        // check of its own, and the cast throws ClassCastException if the returned binding is of
        // another type.
        return (ActivityListBinding) bind(bindingComponent, view, R.layout.activity_list);
    }
}
