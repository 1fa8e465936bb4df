package app.garvivex.passwordmanager.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.garvivex.passwordmanager.R;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for activity_data_add with a CoordinatorLayout root. Every field is resolved once
 * in bind and is non-null once built.
 */
public final class ActivityDataAddBinding {
  private final CoordinatorLayout rootView;

  public final BottomAppBar bar;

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

  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityDataAddBinding(CoordinatorLayout rootView, BottomAppBar bar,
      TextInputEditText etPassword, TextInputEditText etRemark,
      TextInputEditText etTitle, TextInputEditText etUsername,
      TextInputEditText etWebsite, FloatingActionButton fabSave,
      TextInputLayout ilPassword, TextInputLayout ilRemark,
      TextInputLayout ilTitle, TextInputLayout ilUsername,
      ScrollView scrollView) {
    this.rootView = rootView;
    this.bar = bar;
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
    this.scrollView = scrollView;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityDataAddBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityDataAddBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so bind always gets the inflated root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_data_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in field order. The first one not found ends the search and is reported by
   * resource name in a NullPointerException.
   */
  public static ActivityDataAddBinding bind(View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.bar;
      BottomAppBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etRemark;
      TextInputEditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.etTitle;
      TextInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.etUsername;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.etWebsite;
      TextInputEditText etWebsite = ViewBindings.findChildViewById(rootView, id);
      if (etWebsite == null) {
        break missingId;
      }

      id = R.id.fabSave;
      FloatingActionButton fabSave = ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
        break missingId;
      }

      id = R.id.ilPassword;
      TextInputLayout ilPassword = ViewBindings.findChildViewById(rootView, id);
      if (ilPassword == null) {
        break missingId;
      }

      id = R.id.ilRemark;
      TextInputLayout ilRemark = ViewBindings.findChildViewById(rootView, id);
      if (ilRemark == null) {
        break missingId;
      }

      id = R.id.ilTitle;
      TextInputLayout ilTitle = ViewBindings.findChildViewById(rootView, id);
      if (ilTitle == null) {
        break missingId;
      }

      id = R.id.ilUsername;
      TextInputLayout ilUsername = ViewBindings.findChildViewById(rootView, id);
      if (ilUsername == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root type is checked only here, after all lookups succeed. A root that is not a
      // CoordinatorLayout throws ClassCastException at this point.
      return new ActivityDataAddBinding((CoordinatorLayout) rootView, bar, etPassword, etRemark,
          etTitle, etUsername, etWebsite, fabSave, ilPassword, ilRemark, ilTitle, ilUsername,
          scrollView);
    }
    // getResourceName turns the failing id into a readable "package:type/name" string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
