/*
 * Shows a bottom-sheet menu that opens fully expanded and links each row to an action: a password
 * generator with copy, backup and restore, setting or changing a PIN, a theme switch, a premium
 * badge, an external guide page and a store-rating dialog. onCreateView inflates the layout,
 * stores the host activity as context and binds every view field, then calls the setup methods,
 * which read those fields. The bindings must therefore come before setup. Rows that lead to
 * another screen set the shared STILL_IN_APP flag, pass the request to CoroutineHelper and then
 * dismiss the sheet.
 */
package app.garvivex.passwordmanager.v2.bottommenu;

import androidx.lifecycle.viewmodel.CreationExtras;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.PasswordGenerator;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.v2.AppConfig;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

public class MenuDialogFragment extends BottomSheetDialogFragment {

    /**
     * Set from getActivity() in onCreateView and null until then; handlers cast it to Activity or
     * use it for system services, resources and toasts.
     */
    private Context context;

    private TextView txtVersion;
    private TextView tvAppName;
    private View changePinContainer;
    private View backupContainer;
    private View passwordContainer;
    private View ivGenerate;
    private View ivCopy;
    private TextView txtPasswordGenerated;
    private ImageView ivValidate;
    private TextView txtValidate;
    private View vipContainer;
    private View rateContainer;
    private View guideContainer;
    private TextView txtPin;
    private SwitchCompat switchTheme;
    private View themeContainer;

    /**
     * Copies the text the generated-password view shows now, not a fresh value, under the label
     * "password"; if the clipboard service is missing the copy is skipped, but the confirmation
     * toast still appears.
     */
    private void copyToClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("password",
                txtPasswordGenerated.getText().toString());
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }

        Toast.makeText(context, getString(R.string.password_copied), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Passes each new password to handlePassword, so the change is animated rather than set at
     * once.
     */
    private void generatePassword() {
        String result = PasswordGenerator.generate();
        handlePassword(txtPasswordGenerated, result);
    }

    /**
     * Fades the view to half opacity over 200 ms, sets the text only when that fade ends, then
     * fades back to full opacity over 400 ms, so the swap happens while the view is dimmed.
     */
    private void handlePassword(TextView textView, String newText) {
        textView.animate()
                .alpha(0.5f)
                .setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Update the TextView's text after the fade-out animation
                        textView.setText(newText);

                        // Animate the TextView back to full opacity
                        textView.animate()
                                .alpha(1f)
                                .setDuration(400)
                                .start();
                    }
                })
                .start();
    }

    private void setupBackup() {
        // Each tap sets STILL_IN_APP before asking CoroutineHelper to open the backup and restore
        // screen with this fragment and the backup row, then closes the sheet.
        backupContainer.setOnClickListener(view -> {
            AppConfig.DataState.INSTANCE.setSTILL_IN_APP(true);

            CoroutineHelper.INSTANCE.startBackupRestoreActivity((Activity) context, this,
                    backupContainer);

            dismiss();
        });
    }

    private void setupChangePin() {
        // The label depends on whether a PIN is stored: with none, the row offers to set one,
        // otherwise to change it.
        if (SharedPreferencesHelper.getAuthenticationPin() == null) {
            txtPin.setText(R.string.pin_set);
        } else {
            txtPin.setText(R.string.menu_change_pin);
        }

        changePinContainer.setOnClickListener(view -> {
            AppConfig.DataState.INSTANCE.setSTILL_IN_APP(true);

            // The PIN is read again at tap time, so the choice between setup and change follows
            // the stored value at that moment, not the value seen when the label was set.
            if (SharedPreferencesHelper.getAuthenticationPin() == null) {
                CoroutineHelper.INSTANCE.startSetupPinActivity((Activity) context, this,
                        backupContainer);
                dismiss();
            } else {
                CoroutineHelper.INSTANCE.startChangePinActivity((Activity) context,
                        this,
                        backupContainer);

                dismiss();
            }
        });
    }

    private void setupGuide() {
        // A tap opens the guide page in whichever app handles ACTION_VIEW for that web address.
        guideContainer.setOnClickListener(view -> {
            String url = "https://vaultapp.example/r/guide";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });
    }

    private void setupPasswordGenerator() {
        // Showing first
        generatePassword();

        // Tapping the row or the generate icon produces a new password; only the copy icon copies.
        passwordContainer.setOnClickListener(view -> generatePassword());
        ivGenerate.setOnClickListener(view -> generatePassword());
        ivCopy.setOnClickListener(view -> copyToClipboard());
    }

    private void setupRate() {
        rateContainer.setOnClickListener(view -> showRate());
    }

    private void setupTheme() {
        // A stored dark theme checks the switch; any other value leaves
        // it unchecked.
        boolean isDarkTheme = (SharedPreferencesHelper.getTheme() == AppConfig.THEME_DARK);
        switchTheme.setChecked(isDarkTheme);

        // Toggling only passes the new checked state to CoroutineHelper.switchTheme; nothing is
        // stored from this method.
        switchTheme.setOnCheckedChangeListener((view, isChecked) -> {
            CoroutineHelper.INSTANCE.switchTheme(isChecked);
        });
    }

    private void setupVIP() {
        // Premium users get the badge in gold with a star icon, the VIP label, full opacity and
        // bold text; everyone else keeps the layout's default look.
        if (SharedPreferencesHelper.getIsPremium()) {
            // Gold Color
            int color = ContextCompat.getColor(context, R.color.gold);

            ivValidate.setColorFilter(color);
            ivValidate.setImageResource(R.drawable.ic_star);
            txtValidate.setText(R.string.vip);
            txtValidate.setTextColor(color);
            ivValidate.setAlpha(1f);
            // Passing the current typeface keeps its font family and only adds bold.
            txtValidate.setTypeface(txtValidate.getTypeface(), Typeface.BOLD);
        }

        // In either case a tap on the badge only closes the sheet.
        vipContainer.setOnClickListener(view -> dismiss());
    }

    /**
     * Builds a confirmation dialog: the positive button opens this app's store page through a
     * market: URI built from the package name, and the negative button only dismisses.
     */
    private void showRate() {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(
                context);

        materialAlertDialogBuilder.setTitle(R.string.drawer_rate);
        materialAlertDialogBuilder.setMessage(R.string.rate_msg);
        materialAlertDialogBuilder.setPositiveButton(R.string.rate_yes,
                (dialogInterface, i) -> {
                    try {

                        Uri uri = Uri.parse("market://details?id="+context.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                        // queryIntentActivities checks that some installed app can handle the
                        // market URI before launching; if none can, a long toast reports that the
                        // store was not found.
                        if (context.getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0) {
                            startActivity(goToMarket);
                        } else {
                            Toast.makeText(context,
                                    R.string.play_store_not_found,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (Exception err) {
                        // Any exception shows the same not-found message, with the exception text
                        // added on a new line.
                        Toast.makeText(context,
                                context.getString(R.string.play_store_not_found)
                                        + "\nError: "
                                        + err.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                });
        materialAlertDialogBuilder.setNegativeButton(R.string.rate_cancel,
                (dialogInterface, i) -> dialogInterface.dismiss());

        materialAlertDialogBuilder.show();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras, so view models made by the default factory get none of the extras
        // this fragment would otherwise supply, such as its arguments.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    public static MenuDialogFragment newInstance() {
        // The fragment is created with no arguments bundle; all state comes from preferences and
        // the host activity once the view is built.
        return new MenuDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        // requireNonNull makes a missing dialog fail at once; when shown, the listener finds the
        // sheet's internal container and sets it to expanded, so the whole menu opens instead of a
        // partial height.
        Objects.requireNonNull(dialog).setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            View bottomSheetInternal = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(Objects.requireNonNull(bottomSheetInternal)).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        View rootView = inflater.inflate(R.layout.dialog_fragment_bottom_sheet_menu, container, false);

        // context is set after inflation but before any setup call, since every setup method and
        // handler depends on it.
        this.context = getActivity();

        this.tvAppName = rootView.findViewById(R.id.tvAppName);
        this.txtVersion = rootView.findViewById(R.id.txtVersion);
        this.backupContainer = rootView.findViewById(R.id.backupContainer);
        this.passwordContainer = rootView.findViewById(R.id.passwordContainer);
        this.ivGenerate = rootView.findViewById(R.id.ivGenerate);
        this.ivCopy = rootView.findViewById(R.id.ivCopy);
        this.txtPasswordGenerated = rootView.findViewById(R.id.txtPasswordGenerated);
        this.vipContainer = rootView.findViewById(R.id.vipContainer);
        this.ivValidate = rootView.findViewById(R.id.ivValidate);
        this.txtValidate = rootView.findViewById(R.id.txtValidate);
        this.rateContainer = rootView.findViewById(R.id.rateContainer);
        this.guideContainer = rootView.findViewById(R.id.guideContainer);
        this.changePinContainer = rootView.findViewById(R.id.changePinContainer);
        this.txtPin = rootView.findViewById(R.id.txtPin);
        this.themeContainer = rootView.findViewById(R.id.themeContainer);
        this.switchTheme = rootView.findViewById(R.id.switchTheme);

        // Only the package lookup can throw NameNotFoundException; if it does, the stack trace is
        // printed, the app name already set stays, and the version line keeps its layout text.
        try {
            tvAppName.setText(getString(R.string.app_name) + ": " +
                    getString(R.string.app_name_season));
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            txtVersion.setText(getString(R.string.version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Setup runs only after every view is bound; setupPasswordGenerator fills the password
        // view at once, while setupChangePin, setupTheme and setupVIP read stored preferences once
        // here to set the label, switch and badge.
        setupBackup();
        setupPasswordGenerator();
        setupVIP();
        setupRate();
        setupGuide();
        setupChangePin();
        setupTheme();

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }
}
