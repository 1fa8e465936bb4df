/*
 * Gives typed access to the views of the activity_data_view layout. inflate inflates the layout
 * and passes its root to bind, which may also be given an existing root. bind looks up fifteen
 * children by id in a fixed order, stopping at the first missing one and throwing with its name,
 * so a returned binding never holds a null view.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.garvivex.passwordmanager.R;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityDataViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts its argument to that type when building the
   * binding; any other root type throws ClassCastException there, after all fifteen lookups
   * succeed.
   */
  private final CoordinatorLayout rootView;

  public final BottomAppBar bar;

  public final TextInputEditText etPassword;

  public final TextInputEditText etRemark;

  public final TextInputEditText etTitle;

  public final TextInputEditText etUsername;

  /**
   * Declared as a plain TextView, so bind accepts any TextView subclass under this id.
   */
  public final TextView etWebsite;

  public final TextInputLayout ilPassword;

  public final TextInputLayout ilRemark;

  public final TextInputLayout ilTitle;

  public final TextInputLayout ilUsername;

  /**
   * ivCopy through ivCopy4 and ivLink are required like the text views; a layout missing any of
   * them fails bind.
   */
  public final ImageView ivCopy;

  public final ImageView ivCopy2;

  public final ImageView ivCopy3;

  public final ImageView ivCopy4;

  public final ImageView ivLink;

  private ActivityDataViewBinding(CoordinatorLayout rootView, BottomAppBar bar,
      TextInputEditText etPassword, TextInputEditText etRemark,
      TextInputEditText etTitle, TextInputEditText etUsername,
      TextView etWebsite, TextInputLayout ilPassword,
      TextInputLayout ilRemark, TextInputLayout ilTitle,
      TextInputLayout ilUsername, ImageView ivCopy, ImageView ivCopy2,
      ImageView ivCopy3, ImageView ivCopy4, ImageView ivLink) {
    this.rootView = rootView;
    this.bar = bar;
    this.etPassword = etPassword;
    this.etRemark = etRemark;
    this.etTitle = etTitle;
    this.etUsername = etUsername;
    this.etWebsite = etWebsite;
    this.ilPassword = ilPassword;
    this.ilRemark = ilRemark;
    this.ilTitle = ilTitle;
    this.ilUsername = ilUsername;
    this.ivCopy = ivCopy;
    this.ivCopy2 = ivCopy2;
    this.ivCopy3 = ivCopy3;
    this.ivCopy4 = ivCopy4;
    this.ivLink = ivLink;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater drops the root's own layout attributes and the
   * result is not attached anywhere.
   */
  public static ActivityDataViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDataViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded here, so the inflater returns the layout root rather than
    // the parent and bind sees the view it expects.
    View root = inflater.inflate(R.layout.activity_data_view, parent, false);
    // Requires a non-null parent; a null parent with true throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDataViewBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so after a break id names the view that failed: with
    // ivCopy3 absent, the ten text and layout views and ivCopy, ivCopy2 are found, id holds
    // R.id.ivCopy3 and the block is left.
    missingId: {
      id = R.id.bar;
      // Searches the descendants of rootView, not rootView itself; a view of the wrong type under
      // this id fails the cast instead of breaking.
      BottomAppBar bar = (BottomAppBar) ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etRemark;
      TextInputEditText etRemark = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.etTitle;
      TextInputEditText etTitle = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.etUsername;
      TextInputEditText etUsername = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.etWebsite;
      TextView etWebsite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etWebsite == null) {
        break missingId;
      }

      id = R.id.ilPassword;
      TextInputLayout ilPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (ilPassword == null) {
        break missingId;
      }

      id = R.id.ilRemark;
      TextInputLayout ilRemark = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (ilRemark == null) {
        break missingId;
      }

      id = R.id.ilTitle;
      TextInputLayout ilTitle = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (ilTitle == null) {
        break missingId;
      }

      id = R.id.ilUsername;
      TextInputLayout ilUsername = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (ilUsername == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImageView ivCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivCopy2;
      ImageView ivCopy2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCopy2 == null) {
        break missingId;
      }

      id = R.id.ivCopy3;
      ImageView ivCopy3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCopy3 == null) {
        break missingId;
      }

      id = R.id.ivCopy4;
      ImageView ivCopy4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCopy4 == null) {
        break missingId;
      }

      id = R.id.ivLink;
      ImageView ivLink = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      return new ActivityDataViewBinding((CoordinatorLayout) rootView, bar, etPassword, etRemark,
          etTitle, etUsername, etWebsite, ilPassword, ilRemark, ilTitle, ilUsername, ivCopy,
          ivCopy2, ivCopy3, ivCopy4, ivLink);
    }
    // getResourceName expands the stored id to package:type/entry form, for example ending in
    // :id/ivCopy3.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookup failure surfaces as NullPointerException with that name, so the first missing
    // view is reported even if later ones are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
