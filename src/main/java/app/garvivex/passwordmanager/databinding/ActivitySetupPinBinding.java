/*
 * Gives typed access to the views of the activity_setup_pin layout: two MaterialButtons, a
 * TextInputEditText, a TextInputLayout, an ImageView and a TextView. inflate inflates the layout
 * and binds its root; bind can also take an existing root, finds six children by id in a fixed
 * order and throws on the first one missing.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivitySetupPinBinding {
  /**
   * bind casts its argument to ConstraintLayout only in the final constructor call, so a root of
   * another type throws ClassCastException after the lookups.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btnCancel;

  public final MaterialButton btnOkay;

  public final TextInputEditText etPin;

  public final TextInputLayout ilPin;

  public final ImageView ivLock;

  public final TextView tvMsg;

  private ActivitySetupPinBinding(ConstraintLayout rootView,
      MaterialButton btnCancel, MaterialButton btnOkay,
      TextInputEditText etPin, TextInputLayout ilPin, ImageView ivLock,
      TextView tvMsg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOkay = btnOkay;
    this.etPin = etPin;
    this.ilPin = ilPin;
    this.ivLock = ivLock;
    this.tvMsg = tvMsg;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so LayoutInflater does not turn the root's layout attributes into layout
   * params and nothing is attached.
   */
  public static ActivitySetupPinBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySetupPinBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setup_pin, parent, false);
    // Attaching here instead of inside inflate keeps root pointing at the layout root; a null
    // parent with true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySetupPinBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always names the last lookup tried, so when tvMsg alone is absent the first five views
    // are found and the message names tvMsg.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOkay;
      MaterialButton btnOkay = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.etPin;
      TextInputEditText etPin = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.ilPin;
      TextInputLayout ilPin = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (ilPin == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ActivitySetupPinBinding((ConstraintLayout) rootView, btnCancel, btnOkay, etPin,
          ilPin, ivLock, tvMsg);
    }
    // Reached only via a break; getResourceName renders the id as package:type/entry, such as a
    // name ending in :id/tvMsg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
