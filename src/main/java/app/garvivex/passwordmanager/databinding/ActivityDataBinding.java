package app.garvivex.passwordmanager.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.garvivex.passwordmanager.R;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for activity_data with a CoordinatorLayout root. All seven child views are
 * required, and each is non-null once built.
 */
public final class ActivityDataBinding {
  private final CoordinatorLayout rootView;

  public final BottomAppBar bar;

  public final TextInputEditText etSearch;

  public final FloatingActionButton fab;

  public final ImageView ivBackup;

  public final RecyclerView rvList;

  public final TextInputLayout searchBar;

  public final TextView txtCount;

  private ActivityDataBinding(CoordinatorLayout rootView, BottomAppBar bar,
      TextInputEditText etSearch, FloatingActionButton fab,
      ImageView ivBackup, RecyclerView rvList,
      TextInputLayout searchBar, TextView txtCount) {
    this.rootView = rootView;
    this.bar = bar;
    this.etSearch = etSearch;
    this.fab = fab;
    this.ivBackup = ivBackup;
    this.rvList = rvList;
    this.searchBar = searchBar;
    this.txtCount = txtCount;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityDataBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityDataBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches only on request, so bind always receives the inflated root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each child in field order and stops at the first one not found, reporting it by
   * resource name in a NullPointerException.
   */
  public static ActivityDataBinding bind(View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.bar;
      BottomAppBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.ivBackup;
      ImageView ivBackup = ViewBindings.findChildViewById(rootView, id);
      if (ivBackup == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.searchBar;
      TextInputLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // The root type is checked only here. A root that is not a CoordinatorLayout throws
      // ClassCastException after all lookups succeed.
      return new ActivityDataBinding((CoordinatorLayout) rootView, bar, etSearch, fab, ivBackup,
          rvList, searchBar, txtCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
