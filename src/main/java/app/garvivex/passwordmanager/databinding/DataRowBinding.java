/*
 * Binds a data_row layout by looking up 16 required child views (four ConstraintLayouts, seven
 * ImageViews and five TextViews) and holding them in final fields. Callers either inflate the
 * layout through inflate, which then calls bind, or pass an already inflated root straight to
 * bind. bind builds an instance only after every child has been found, so a DataRowBinding never
 * has a null field. If any child is missing, bind throws instead of returning a partial binding.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.garvivex.passwordmanager.R;

public final class DataRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cLink;

  @NonNull
  public final ConstraintLayout cPassword;

  @NonNull
  public final ConstraintLayout cRemark;

  @NonNull
  public final ConstraintLayout cUsername;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivRemark;

  @NonNull
  public final ImageView ivUsername;

  @NonNull
  public final ImageView ivView;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  private DataRowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cLink,
      @NonNull ConstraintLayout cPassword, @NonNull ConstraintLayout cRemark,
      @NonNull ConstraintLayout cUsername, @NonNull ImageView ivCopy, @NonNull ImageView ivEdit,
      @NonNull ImageView ivLink, @NonNull ImageView ivPassword, @NonNull ImageView ivRemark,
      @NonNull ImageView ivUsername, @NonNull ImageView ivView, @NonNull TextView tvLink,
      @NonNull TextView tvPassword, @NonNull TextView tvRemark, @NonNull TextView tvTitle,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.cLink = cLink;
    this.cPassword = cPassword;
    this.cRemark = cRemark;
    this.cUsername = cUsername;
    this.ivCopy = ivCopy;
    this.ivEdit = ivEdit;
    this.ivLink = ivLink;
    this.ivPassword = ivPassword;
    this.ivRemark = ivRemark;
    this.ivUsername = ivUsername;
    this.ivView = ivView;
    this.tvLink = tvLink;
    this.tvPassword = tvPassword;
    this.tvRemark = tvRemark;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns the same object as getRootLayout, widened to View for callers that need no
   * ConstraintLayout methods.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * With no parent the row is not attached, and the inflater has no parent from which to build the
   * root's layout params.
   */
  @NonNull
  public static DataRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params, while
    // attachToRoot stays false. With true, LayoutInflater would return the parent rather than the
    // row root, and bind would look for children in the wrong view.
    View root = inflater.inflate(R.layout.data_row, parent, false);
    // Attaching is done here by hand instead, so a true flag needs a non-null parent, otherwise
    // addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of data_row, with each child of the type cast
   * below; a child of another type fails with ClassCastException at its cast, and a
   * non-ConstraintLayout root fails only at the final cast, after every lookup has passed.
   */
  @NonNull
  public static DataRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks out of this labelled block, leaving id set to the ID that was not
    // found. For example, if tvRemark is absent, id holds R.id.tvRemark when control reaches the
    // error at the end.
    missingId: {
      id = R.id.cLink;
      ConstraintLayout cLink = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cLink == null) {
        break missingId;
      }

      id = R.id.cPassword;
      ConstraintLayout cPassword = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cPassword == null) {
        break missingId;
      }

      id = R.id.cRemark;
      ConstraintLayout cRemark = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cRemark == null) {
        break missingId;
      }

      id = R.id.cUsername;
      ConstraintLayout cUsername = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cUsername == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImageView ivCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivLink;
      ImageView ivLink = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.ivPassword;
      ImageView ivPassword = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.ivRemark;
      ImageView ivRemark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRemark == null) {
        break missingId;
      }

      id = R.id.ivUsername;
      ImageView ivUsername = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUsername == null) {
        break missingId;
      }

      id = R.id.ivView;
      ImageView ivView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivView == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when all 16 lookups returned non-null views.
      return new DataRowBinding((ConstraintLayout) rootView, cLink, cPassword, cRemark, cUsername,
          ivCopy, ivEdit, ivLink, ivPassword, ivRemark, ivUsername, ivView, tvLink, tvPassword,
          tvRemark, tvTitle, tvUsername);
    }
    // Turns the numeric ID left by the failed lookup into its full resource name, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
