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
import com.google.android.material.button.MaterialButton;

/**
 * View binding for the activity_bu layout. It holds one final reference per required view, all
 * resolved once in bind.
 */
public final class ActivityBuBinding {
  private final CoordinatorLayout rootView;

  public final BottomAppBar bar;

  public final MaterialButton btnBackup;

  public final MaterialButton btnBackupDropBox;

  public final MaterialButton btnBackupGoogleDrive;

  public final MaterialButton btnRestore;

  public final MaterialButton btnRestoreDropBox;

  public final MaterialButton btnRestoreGoogleDrive;

  public final CoordinatorLayout container;

  public final ImageView ivDropBox;

  public final ImageView ivGoogleDrive;

  public final MaterialButton tvGuide;

  public final TextView tvNote;

  public final TextView tvNotice;

  public final TextView tvResult;

  public final TextView tvValidFile;

  /**
   * Private, so instances come only from bind. bind passes nothing here until every lookup has
   * succeeded, so no field is null.
   */
  private ActivityBuBinding(CoordinatorLayout rootView, BottomAppBar bar,
      MaterialButton btnBackup, MaterialButton btnBackupDropBox,
      MaterialButton btnBackupGoogleDrive, MaterialButton btnRestore,
      MaterialButton btnRestoreDropBox, MaterialButton btnRestoreGoogleDrive,
      CoordinatorLayout container, ImageView ivDropBox,
      ImageView ivGoogleDrive, MaterialButton tvGuide, TextView tvNote,
      TextView tvNotice, TextView tvResult, TextView tvValidFile) {
    this.rootView = rootView;
    this.bar = bar;
    this.btnBackup = btnBackup;
    this.btnBackupDropBox = btnBackupDropBox;
    this.btnBackupGoogleDrive = btnBackupGoogleDrive;
    this.btnRestore = btnRestore;
    this.btnRestoreDropBox = btnRestoreDropBox;
    this.btnRestoreGoogleDrive = btnRestoreGoogleDrive;
    this.container = container;
    this.ivDropBox = ivDropBox;
    this.ivGoogleDrive = ivGoogleDrive;
    this.tvGuide = tvGuide;
    this.tvNote = tvNote;
    this.tvNotice = tvNotice;
    this.tvResult = tvResult;
    this.tvValidFile = tvValidFile;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityBuBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityBuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so bind receives the inflated root
    // and not the parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in field order. The first missing one ends the search and raises
   * a NullPointerException naming that resource. rootView must be a CoordinatorLayout, or the
   * final cast throws ClassCastException.
   */
  public static ActivityBuBinding bind(View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // The labeled block lets every failed check jump to the single error path below.
    missingId: {
      id = R.id.bar;
      BottomAppBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.btnBackup;
      MaterialButton btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.btnBackupDropBox;
      MaterialButton btnBackupDropBox = ViewBindings.findChildViewById(rootView, id);
      if (btnBackupDropBox == null) {
        break missingId;
      }

      id = R.id.btnBackupGoogleDrive;
      MaterialButton btnBackupGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (btnBackupGoogleDrive == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      MaterialButton btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btnRestoreDropBox;
      MaterialButton btnRestoreDropBox = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreDropBox == null) {
        break missingId;
      }

      id = R.id.btnRestoreGoogleDrive;
      MaterialButton btnRestoreGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreGoogleDrive == null) {
        break missingId;
      }

      // container is the root itself rather than a looked-up child, so it needs no null check.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.ivDropBox;
      ImageView ivDropBox = ViewBindings.findChildViewById(rootView, id);
      if (ivDropBox == null) {
        break missingId;
      }

      id = R.id.ivGoogleDrive;
      ImageView ivGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleDrive == null) {
        break missingId;
      }

      id = R.id.tvGuide;
      MaterialButton tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvValidFile;
      TextView tvValidFile = ViewBindings.findChildViewById(rootView, id);
      if (tvValidFile == null) {
        break missingId;
      }

      return new ActivityBuBinding((CoordinatorLayout) rootView, bar, btnBackup, btnBackupDropBox,
          btnBackupGoogleDrive, btnRestore, btnRestoreDropBox, btnRestoreGoogleDrive, container,
          ivDropBox, ivGoogleDrive, tvGuide, tvNote, tvNotice, tvResult, tvValidFile);
    }
    // getResourceName turns the failing id into a readable "package:type/name" string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
