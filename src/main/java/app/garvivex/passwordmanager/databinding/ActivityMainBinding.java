/*
 * Declares the typed view references for the activity_main layout and the static entry points that
 * inflate or bind that layout through DataBindingUtil, which creates the concrete binding and
 * returns it cast to this type. The toolbar is a plain view reference, while main is itself a
 * binding for the included content_main layout.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityMainBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Binding of the included layout, created while this layout is mapped, rather than a bare
     * view.
     */
    public final ContentMainBinding main;
    public final Toolbar toolbar;
    protected ActivityMainBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ContentMainBinding main
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.main = main;
        // Links main to this binding as its container, so rebind requests from the included
        // binding go through this one.
        setContainedBinding(this.main);
        this.toolbar = toolbar;
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component pass androidx.databinding.DataBindingUtil.getDefaultComponent() in its place.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent component) {
        return (ActivityMainBinding)androidx.databinding.DataBindingUtil.inflate(inflater, app.garvivex.passwordmanager.R.layout.activity_main, root, attachToRoot, component);
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the returned root is not attached to any view group.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent component) {
        return (ActivityMainBinding)androidx.databinding.DataBindingUtil.inflate(inflater, app.garvivex.passwordmanager.R.layout.activity_main, null, false, component);
    }
    public static ActivityMainBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(View view, androidx.databinding.DataBindingComponent component) {
        // Maps a view that was already inflated from activity_main; the cast relies on the view
        // really coming from that layout.
        return (ActivityMainBinding)bind(component, view, app.garvivex.passwordmanager.R.layout.activity_main);
    }
}
