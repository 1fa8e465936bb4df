/*
 * Declares typed references to the views of the content_main layout, plus static methods that
 * inflate or bind that layout through DataBindingUtil and cast the result to this type. Each
 * reference is assigned once in the constructor and exposed as a public final field. The concrete
 * subclasses supply these views from their mapped slots, and ActivityMainBinding holds one
 * instance as the binding of its include.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ContentMainBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The ten AppCompatButton fields btn0 to btn9 come from separate slots: the subclasses pass
     * btn0 from slot 14, and btn1 to btn9 from slots 5 to 13.
     */
    public final AppCompatButton btn0;
    public final AppCompatButton btn1;
    public final AppCompatButton btn2;
    public final AppCompatButton btn3;
    public final AppCompatButton btn4;
    public final AppCompatButton btn5;
    public final AppCompatButton btn6;
    public final AppCompatButton btn7;
    public final AppCompatButton btn8;
    public final AppCompatButton btn9;
    public final AppCompatButton btnEnter;
    public final LinearLayout container;
    /**
     * Root view of the layout; the subclasses fill it from slot 0.
     */
    public final RelativeLayout contentMain;
    public final ImageView ivFingerprint;
    public final TextView txtFingerprintNote;
    public final TextView txtHint;
    public final TextView txtNote;
    /**
     * Unlike the TextView fields, this one is an editable AppCompatEditText.
     */
    public final AppCompatEditText txtPin;
    /**
     * The parameters follow the order of the field declarations, so a subclass must pass the views
     * in this order whatever their slot numbers; _localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected ContentMainBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton btn0
        , AppCompatButton btn1
        , AppCompatButton btn2
        , AppCompatButton btn3
        , AppCompatButton btn4
        , AppCompatButton btn5
        , AppCompatButton btn6
        , AppCompatButton btn7
        , AppCompatButton btn8
        , AppCompatButton btn9
        , AppCompatButton btnEnter
        , LinearLayout container
        , RelativeLayout contentMain
        , ImageView ivFingerprint
        , TextView txtFingerprintNote
        , TextView txtHint
        , TextView txtNote
        , AppCompatEditText txtPin
        ) {
        // Stores each passed view as given; no view is looked up here.
        super(_bindingComponent, _root, _localFieldCount);
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnEnter = btnEnter;
        this.container = container;
        this.contentMain = contentMain;
        this.ivFingerprint = ivFingerprint;
        this.txtFingerprintNote = txtFingerprintNote;
        this.txtHint = txtHint;
        this.txtNote = txtNote;
        this.txtPin = txtPin;
    }
    public static ContentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component pass androidx.databinding.DataBindingUtil.getDefaultComponent() in its place.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates content_main under the given parent and attaches it only when attachToRoot is true.
     */
    public static ContentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent component) {
        return (ContentMainBinding)androidx.databinding.DataBindingUtil.inflate(inflater, app.garvivex.passwordmanager.R.layout.content_main, root, attachToRoot, component);
    }
    public static ContentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null parent with false means the returned view has no parent.
     */
    public static ContentMainBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent component) {
        return (ContentMainBinding)androidx.databinding.DataBindingUtil.inflate(inflater, app.garvivex.passwordmanager.R.layout.content_main, null, false, component);
    }
    public static ContentMainBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ContentMainBinding bind(View view, androidx.databinding.DataBindingComponent component) {
        // Binds a view that was already inflated from content_main.
        return (ContentMainBinding)bind(component, view, app.garvivex.passwordmanager.R.layout.content_main);
    }
}
