/*
 * Gives typed access to the views of the activity_data_edit layout. inflate inflates the layout
 * and hands its root to bind, and bind can also be called on an existing root. bind looks up each
 * required child by id in a fixed order and either builds the object or throws naming the first id
 * not found, so every field it sets is non-null.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.garvivex.passwordmanager.R;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityDataEditBinding {
  private final CoordinatorLayout rootView;

  public final BottomAppBar bar;

  /**
   * Same object as the private root, so container and getRoot refer to one view.
   */
  public final CoordinatorLayout container;

  public final TextInputEditText etPassword;

  public final TextInputEditText etRemark;

  public final TextInputEditText etTitle;

  public final TextInputEditText etUsername;

  public final TextInputEditText etWebsite;

  public final FloatingActionButton fabSave;

  public final TextInputLayout ilPassword;

  public final TextInputLayout ilRemark;

  public final TextInputLayout ilTitle;

  public final TextInputLayout ilUsername;

  public final ImageView ivDelete;

  private ActivityDataEditBinding(CoordinatorLayout rootView, BottomAppBar bar,
      CoordinatorLayout container, TextInputEditText etPassword,
      TextInputEditText etRemark, TextInputEditText etTitle,
      TextInputEditText etUsername, TextInputEditText etWebsite,
      FloatingActionButton fabSave, TextInputLayout ilPassword,
      TextInputLayout ilRemark, TextInputLayout ilTitle,
      TextInputLayout ilUsername, ImageView ivDelete) {
    this.rootView = rootView;
    this.bar = bar;
    this.container = container;
    this.etPassword = etPassword;
    this.etRemark = etRemark;
    this.etTitle = etTitle;
    this.etUsername = etUsername;
    this.etWebsite = etWebsite;
    this.fabSave = fabSave;
    this.ilPassword = ilPassword;
    this.ilRemark = ilRemark;
    this.ilTitle = ilTitle;
    this.ilUsername = ilUsername;
    this.ivDelete = ivDelete;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityDataEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against the parent without attaching lets LayoutInflater build the root's layout
   * params while still returning the layout root, not the parent, for bind.
   */
  public static ActivityDataEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_data_edit, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView ends in NullPointerException from getResources, since the first lookup returns
   * null and breaks.
   */
  public static ActivityDataEditBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so a break carries the failing id: if etTitle is absent, bar,
    // etPassword and etRemark are found, id becomes R.id.etTitle and control jumps past the block.
    missingId: {
      id = R.id.bar;
      // A view with this id but another type fails the cast with ClassCastException instead of
      // being reported as missing.
      BottomAppBar bar = (BottomAppBar) ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      // The root is used directly, so this step has no lookup; the cast throws ClassCastException
      // if the root is not a CoordinatorLayout.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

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
      TextInputEditText etWebsite = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etWebsite == null) {
        break missingId;
      }

      id = R.id.fabSave;
      FloatingActionButton fabSave = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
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

      id = R.id.ivDelete;
      ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned views.
      return new ActivityDataEditBinding((CoordinatorLayout) rootView, bar, container, etPassword,
          etRemark, etTitle, etUsername, etWebsite, fabSave, ilPassword, ilRemark, ilTitle,
          ilUsername, ivDelete);
    }
    // Reached only through a break; getResourceName gives the id's package:type/entry name, so the
    // message ends in something like :id/etTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view thus fails at binding time rather than leaving a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
