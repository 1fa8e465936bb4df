/*
 * Maps an inflated layout's root view to its binding object. getDataBinder reads the view's tag
 * and first checks, through getLayoutId, that the tag names the layout id the caller asked for. It
 * then picks a class for the exact variant, so the default and sw600dp layouts of one screen get
 * different binding classes. getLayoutId drops the qualifier folder, so both variants of a layout
 * resolve to one id.
 */
package app.garvivex.passwordmanager;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.garvivex.passwordmanager.databinding.ActivityBackupBinding;
import app.garvivex.passwordmanager.databinding.ActivityListBindingImpl;
import app.garvivex.passwordmanager.databinding.ActivityListBindingSw600dpImpl;
import app.garvivex.passwordmanager.databinding.ActivityMainBindingImpl;
import app.garvivex.passwordmanager.databinding.ActivityMainBindingSw600dpImpl;
import app.garvivex.passwordmanager.databinding.ContentMainBindingImpl;
import app.garvivex.passwordmanager.databinding.ContentMainBindingSw600dpImpl;
import app.garvivex.passwordmanager.databinding.NavHeaderMainBinding;

/**
 * The app's layout -> binding mapper, as the data-binding compiler generates it for the older screens'
 * layouts: the root view's tag ({@code layout[-qualifier]/<name>_0}) picks the binding class of that
 * layout variant. DataBindingUtil finds it by this class name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A root view without a tag has no binding layout behind it, so it fails at once.
        Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        // Example: tag "layout-sw600dp/content_main_0" resolves to R.layout.content_main, so a
        // caller passing R.layout.activity_main for that view gets the IllegalArgumentException.
        if (getLayoutId(tag.toString()) != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        // Switches on the whole tag, qualifier included. nav_header_main and activity_backup have
        // only a default case, so a qualified tag for them passes the id check above and then
        // throws in default.
        switch (tag.toString()) {
            case "layout/activity_main_0": return new ActivityMainBindingImpl(component, view);
            case "layout-sw600dp/activity_main_0": return new ActivityMainBindingSw600dpImpl(component, view);
            case "layout/content_main_0": return new ContentMainBindingImpl(component, view);
            case "layout-sw600dp/content_main_0": return new ContentMainBindingSw600dpImpl(component, view);
            case "layout/activity_list_0": return new ActivityListBindingImpl(component, view);
            case "layout-sw600dp/activity_list_0": return new ActivityListBindingSw600dpImpl(component, view);
            case "layout/nav_header_main_0": return new NavHeaderMainBinding(component, view);
            case "layout/activity_backup_0": return new ActivityBackupBinding(component, view);
            default: throw new IllegalArgumentException("No binding for layout variant " + tag);
        }
    }

    public int getLayoutId(String tag) {
        // Null or foreign tags give 0, which fails the caller's comparison against any real
        // resource id, since those are never 0.
        if (tag == null || !tag.startsWith("layout")) return 0;
        // The text after the first '/' is used. With no '/', indexOf gives -1, the whole tag is
        // switched on, and it falls to default 0.
        switch (tag.substring(tag.indexOf('/') + 1)) {
            case "activity_main_0": return R.layout.activity_main;
            case "content_main_0": return R.layout.content_main;
            case "activity_list_0": return R.layout.activity_list;
            case "nav_header_main_0": return R.layout.nav_header_main;
            case "activity_backup_0": return R.layout.activity_backup;
            default: return 0;
        }
    }
}
