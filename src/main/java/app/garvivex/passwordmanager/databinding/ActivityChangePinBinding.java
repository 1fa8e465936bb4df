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

/**
 * View binding for activity_change_pin with a ConstraintLayout root. Every field is non-null once
 * an instance exists.
 */
public final class ActivityChangePinBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnCancel;

  public final MaterialButton btnOkay;

  public final TextInputEditText etPin;

  public final TextInputLayout ilPin;

  public final ImageView ivLock;

  public final TextView tvMsg;

  private ActivityChangePinBinding(ConstraintLayout rootView,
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

  public static ActivityChangePinBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityChangePinBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the view only on request, so the returned binding always wraps
    // the inflated root. parent is needed only when attaching.
    View root = inflater.inflate(R.layout.activity_change_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first absent view in field order and throws a NullPointerException with its
   * resource name. A root that is not a ConstraintLayout fails the final cast instead.
   */
  public static ActivityChangePinBinding bind(View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOkay;
      MaterialButton btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.etPin;
      TextInputEditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.ilPin;
      TextInputLayout ilPin = ViewBindings.findChildViewById(rootView, id);
      if (ilPin == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ActivityChangePinBinding((ConstraintLayout) rootView, btnCancel, btnOkay, etPin,
          ilPin, ivLock, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
