/*
 * Binds the bottom-sheet menu layout by looking up its required child views: LinearLayouts, a
 * RelativeLayout, a Space, a SwitchCompat, ImageViews and TextViews. inflate inflates the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks the children up one at a
 * time and builds an instance only when all are found. If one is missing it throws with that
 * view's resource name. The root ConstraintLayout is kept twice, as the private rootView and as
 * the public container field.
 */
package app.garvivex.passwordmanager.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.garvivex.passwordmanager.R;

public final class DialogFragmentBottomSheetMenuBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backupContainer;

  @NonNull
  public final Space center;

  @NonNull
  public final LinearLayout changePinContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout guideContainer;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivGenerate;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivValidate;

  @NonNull
  public final RelativeLayout passwordContainer;

  @NonNull
  public final LinearLayout rateContainer;

  @NonNull
  public final SwitchCompat switchTheme;

  @NonNull
  public final LinearLayout themeContainer;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView txtPasswordGenerated;

  @NonNull
  public final TextView txtPin;

  @NonNull
  public final TextView txtTheme;

  @NonNull
  public final TextView txtValidate;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final LinearLayout vipContainer;

  /**
   * Private, so instances exist only through bind, which guarantees every argument is non-null
   * before this runs.
   */
  private DialogFragmentBottomSheetMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backupContainer, @NonNull Space center,
      @NonNull LinearLayout changePinContainer, @NonNull ConstraintLayout container,
      @NonNull LinearLayout guideContainer, @NonNull ImageView ivCopy,
      @NonNull ImageView ivGenerate, @NonNull ImageView ivLogo, @NonNull ImageView ivValidate,
      @NonNull RelativeLayout passwordContainer, @NonNull LinearLayout rateContainer,
      @NonNull SwitchCompat switchTheme, @NonNull LinearLayout themeContainer,
      @NonNull TextView tvAppName, @NonNull TextView txtPasswordGenerated,
      @NonNull TextView txtPin, @NonNull TextView txtTheme, @NonNull TextView txtValidate,
      @NonNull TextView txtVersion, @NonNull LinearLayout vipContainer) {
    this.rootView = rootView;
    this.backupContainer = backupContainer;
    this.center = center;
    this.changePinContainer = changePinContainer;
    this.container = container;
    this.guideContainer = guideContainer;
    this.ivCopy = ivCopy;
    this.ivGenerate = ivGenerate;
    this.ivLogo = ivLogo;
    this.ivValidate = ivValidate;
    this.passwordContainer = passwordContainer;
    this.rateContainer = rateContainer;
    this.switchTheme = switchTheme;
    this.themeContainer = themeContainer;
    this.tvAppName = tvAppName;
    this.txtPasswordGenerated = txtPasswordGenerated;
    this.txtPin = txtPin;
    this.txtTheme = txtTheme;
    this.txtValidate = txtValidate;
    this.txtVersion = txtVersion;
    this.vipContainer = vipContainer;
  }

  /**
   * Returns rootView widened to View; it is also the same object as container.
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
   * Inflates with no parent, so the menu root is attached nowhere and no parent supplies its
   * layout params.
   */
  @NonNull
  public static DialogFragmentBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the menu root and not the parent; the parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_bottom_sheet_menu, parent, false);
    // A true flag with a null parent makes addView run on null and throw NullPointerException, so
    // callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of dialog_fragment_bottom_sheet_menu. Each child
   * must be of the type it is cast to, or a ClassCastException is raised at that cast instead of
   * the missing-view error.
   */
  @NonNull
  public static DialogFragmentBottomSheetMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id holding the ID of the lookup that failed. For example, if switchTheme is
    // missing, the ten lookups before it succeed, id becomes R.id.switchTheme, and the error names
    // that view.
    missingId: {
      id = R.id.backupContainer;
      LinearLayout backupContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (backupContainer == null) {
        break missingId;
      }

      id = R.id.center;
      Space center = (Space) ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.changePinContainer;
      LinearLayout changePinContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (changePinContainer == null) {
        break missingId;
      }

      // No lookup or null check here, because container is the root itself. Casting at this point
      // means a root of the wrong type fails before any of the later lookups, with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guideContainer;
      LinearLayout guideContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImageView ivCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivGenerate;
      ImageView ivGenerate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGenerate == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivValidate;
      ImageView ivValidate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivValidate == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      // A RelativeLayout, unlike the other section containers, which are LinearLayouts; changing
      // its type in the layout means changing this cast and the field.
      RelativeLayout passwordContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.rateContainer;
      LinearLayout rateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateContainer == null) {
        break missingId;
      }

      id = R.id.switchTheme;
      SwitchCompat switchTheme = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchTheme == null) {
        break missingId;
      }

      id = R.id.themeContainer;
      LinearLayout themeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (themeContainer == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.txtPasswordGenerated;
      TextView txtPasswordGenerated = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPasswordGenerated == null) {
        break missingId;
      }

      id = R.id.txtPin;
      TextView txtPin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPin == null) {
        break missingId;
      }

      id = R.id.txtTheme;
      TextView txtTheme = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTheme == null) {
        break missingId;
      }

      id = R.id.txtValidate;
      TextView txtValidate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtValidate == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      id = R.id.vipContainer;
      LinearLayout vipContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      // Reached only after all 19 lookups have returned views; the root is passed twice, as
      // rootView and as container.
      return new DialogFragmentBottomSheetMenuBinding((ConstraintLayout) rootView, backupContainer,
          center, changePinContainer, container, guideContainer, ivCopy, ivGenerate, ivLogo,
          ivValidate, passwordContainer, rateContainer, switchTheme, themeContainer, tvAppName,
          txtPasswordGenerated, txtPin, txtTheme, txtValidate, txtVersion, vipContainer);
    }
    // Turns the numeric ID left by the failed lookup into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
