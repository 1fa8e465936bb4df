/*
 * Gives typed access to the views of the activity_login layout. inflate inflates the layout and
 * passes its root to bind, which can also take an existing root; bind looks up seven children by
 * id in order and throws naming the first one missing, so a returned binding holds no null view.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.garvivex.passwordmanager.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityLoginBinding {
  /**
   * bind casts its argument to ConstraintLayout only when building the binding, so a root of
   * another type throws ClassCastException after the seven lookups succeed.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btnBiometric;

  public final MaterialButton btnPin;

  public final MaterialButton btnSetPin;

  public final MaterialButton btnSetupBiometric;

  public final MaterialButton btnSkip;

  public final ImageView ivIcon;

  public final TextView tvApp;

  private ActivityLoginBinding(ConstraintLayout rootView,
      MaterialButton btnBiometric, MaterialButton btnPin,
      MaterialButton btnSetPin, MaterialButton btnSetupBiometric,
      MaterialButton btnSkip, ImageView ivIcon, TextView tvApp) {
    this.rootView = rootView;
    this.btnBiometric = btnBiometric;
    this.btnPin = btnPin;
    this.btnSetPin = btnSetPin;
    this.btnSetupBiometric = btnSetupBiometric;
    this.btnSkip = btnSkip;
    this.ivIcon = ivIcon;
    this.tvApp = tvApp;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching builds the root's layout params from it and
    // still returns the layout root for bind.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break leaves id on the view that failed: if btnSkip is absent, the four buttons before it
    // are found, id holds R.id.btnSkip and control reaches the throw.
    missingId: {
      id = R.id.btnBiometric;
      // A view with this id but not a MaterialButton fails the cast rather than counting as
      // missing.
      MaterialButton btnBiometric = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBiometric == null) {
        break missingId;
      }

      id = R.id.btnPin;
      MaterialButton btnPin = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPin == null) {
        break missingId;
      }

      id = R.id.btnSetPin;
      MaterialButton btnSetPin = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSetPin == null) {
        break missingId;
      }

      id = R.id.btnSetupBiometric;
      MaterialButton btnSetupBiometric = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSetupBiometric == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      MaterialButton btnSkip = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvApp;
      TextView tvApp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, btnBiometric, btnPin, btnSetPin,
          btnSetupBiometric, btnSkip, ivIcon, tvApp);
    }
    // getResourceName gives the id in package:type/entry form, so the message ends in something
    // like :id/btnSkip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
