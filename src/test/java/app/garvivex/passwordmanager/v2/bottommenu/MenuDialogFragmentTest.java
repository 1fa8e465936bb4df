/*
 * Tests the bottom-sheet menu that DataActivity opens from its toolbar. open() ends any earlier
 * entries screen and builds a new one. It then clicks the ImageButtons in the bar and idles the
 * main looper until the fragment can be found by its tag. tap and idle let posted work and dialog
 * changes finish before each assertion. FreshApp.start runs before each test, and close runs after
 * each one.
 */
package app.garvivex.passwordmanager.v2.bottommenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.garvivex.passwordmanager.FreshApp;
import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.v2.DataActivity;
import app.garvivex.passwordmanager.v2.LoginActivity;
import app.garvivex.passwordmanager.v2.backup.BUActivity;
import app.garvivex.passwordmanager.v2.changepin.ChangePinActivity;
import app.garvivex.passwordmanager.v2.changepin.SetupPinActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuDialogFragmentTest {

    private ActivityController<DataActivity> screen;
    private DataActivity activity;

    /** Opens the menu as the app does: the list screen's navigation icon. */
    private MenuDialogFragment open() {
        // Calling close first keeps only one entries screen alive when a test opens the menu
        // twice, as the PIN and theme tests do.
        close();
        screen = Robolectric.buildActivity(DataActivity.class).setup();
        activity = screen.get();
        ViewGroup bar = activity.binding.bar;
        // Every ImageButton child of the bar is clicked; the navigation icon that opens the menu
        // is one of them.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        // One second of looper time lets the fragment be added and its dialog shown before it is
        // looked up.
        idle(1000);
        return (MenuDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MenuDialogFragment");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(MenuDialogFragment menu, int id) {
        // Views are looked up in the fragment's dialog, not in the activity's layout.
        return ((TextView) menu.getDialog().findViewById(id)).getText().toString();
    }

    private void tap(MenuDialogFragment menu, int id) {
        menu.getDialog().findViewById(id).performClick();
        idle(1000);
    }

    @Before
    public void setUp() {
        FreshApp.start();
    }

    /** Ends the list screen, so a night-mode change recreates no screen left from before. */
    @After
    public void close() {
        if (screen != null) screen.pause().stop().destroy();
        screen = null;
    }

    @Test
    public void opensExpandedWithNameAndVersion() {
        MenuDialogFragment menu = open();
        // design_bottom_sheet is Material's container for the sheet; its behavior state shows the
        // menu opens fully expanded.
        View sheet = menu.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        assertEquals("Password Manager: Winter", text(menu, R.id.tvAppName));
        assertEquals("Version 1.0", text(menu, R.id.txtVersion));
    }

    @Test
    public void generatesAtOnceAndOnTapAndCopies() {
        MenuDialogFragment menu = open();
        String first = text(menu, R.id.txtPasswordGenerated);
        // A password is generated as soon as the menu opens, 16 characters long.
        assertEquals(16, first.length());
        // Tapping the password row or ivGenerate each produces a new password.
        tap(menu, R.id.passwordContainer);
        String second = text(menu, R.id.txtPasswordGenerated);
        assertNotEquals(first, second);
        tap(menu, R.id.ivGenerate);
        assertNotEquals(second, text(menu, R.id.txtPasswordGenerated));

        tap(menu, R.id.ivCopy);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Copy puts the password currently shown into the clipboard's first clip item.
        assertEquals(text(menu, R.id.txtPasswordGenerated),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Password copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipRowIsPremiumAndCloses() {
        MenuDialogFragment menu = open();
        TextView vip = menu.getDialog().findViewById(R.id.txtValidate);
        assertEquals("VIP", vip.getText().toString());
        assertEquals(activity.getColor(R.color.gold), vip.getCurrentTextColor());
        // Masking with Typeface.BOLD tests only the bold bit, so a bold-italic style would still
        // pass.
        assertEquals(Typeface.BOLD, vip.getTypeface().getStyle() & Typeface.BOLD);
        assertEquals(1f, menu.getDialog().findViewById(R.id.ivValidate).getAlpha(), 0f);
        tap(menu, R.id.vipContainer);
        // Tapping the VIP row dismisses the menu.
        assertFalse(menu.isAdded());
    }

    @Test
    public void rateOpensTheStoreOrSaysNotFoundAndCancelCloses() {
        MenuDialogFragment menu = open();
        tap(menu, R.id.rateContainer);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // With no app able to open the market link, the positive button shows a toast and starts
        // nothing.
        assertEquals("Play Store not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Uri store = Uri.parse("market://details?id=" + activity.getPackageName());
        ResolveInfo store_app = new ResolveInfo();
        store_app.activityInfo = new ActivityInfo();
        store_app.activityInfo.packageName = "store";
        store_app.activityInfo.name = "store.Details";
        // Registering a ResolveInfo for ACTION_VIEW on the market Uri makes the package manager
        // report a store app, so the next positive tap starts that intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), store_app);
        tap(menu, R.id.rateContainer);
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getData());

        tap(menu, R.id.rateContainer);
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog; no activity is started.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(rate.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void guideOpensTheGuideLink() {
        MenuDialogFragment menu = open();
        tap(menu, R.id.guideContainer);
        // The guide row starts an ACTION_VIEW intent for the guide's web address.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals("https://vaultapp.example/r/guide", guide.getDataString());
    }

    @Test
    public void pinRowSetsAPinUntilOneIsStoredThenChangesIt() {
        MenuDialogFragment menu = open();
        // With no PIN stored, the row reads "Set PIN", opens SetupPinActivity and dismisses the
        // menu.
        assertEquals("Set PIN", text(menu, R.id.txtPin));
        tap(menu, R.id.changePinContainer);
        assertEquals(SetupPinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isAdded());

        // Once a PIN is stored, a newly opened menu reads "Change PIN" and opens
        // ChangePinActivity.
        SharedPreferencesHelper.setAuthenticationPin("1234");
        menu = open();
        assertEquals("Change PIN", text(menu, R.id.txtPin));
        tap(menu, R.id.changePinContainer);
        assertEquals(ChangePinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void themeSwitchShowsAndStoresTheThemeAndSetsNightMode() {
        MenuDialogFragment menu = open();
        SwitchCompat dark = menu.getDialog().findViewById(R.id.switchTheme);
        // On a fresh app the switch starts unchecked, which is the day theme.
        assertFalse(dark.isChecked());
        dark.performClick();
        idle(1000);
        // Theme 0 is stored for night and 1 for day, and AppCompat's default night mode follows
        // the switch.
        assertEquals(0, SharedPreferencesHelper.getTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // Reopening builds a new screen and menu, and the switch must read back the stored theme.
        menu = open();
        dark = menu.getDialog().findViewById(R.id.switchTheme);
        assertTrue(dark.isChecked());
        dark.performClick();
        idle(1000);
        assertEquals(1, SharedPreferencesHelper.getTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    private static boolean night(Activity screen) {
        // Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES.
        return (screen.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** A new start shows the stored theme (0 night, 1 day) from the login screen on, and the switch agrees. */
    @Test
    public void theStoredThemeIsAppliedWhenTheAppStarts() {
        // Two passes, theme 0 then 1. Each restarts the app and stores the theme before any screen
        // is built, so for theme 1 all three checks expect day.
        for (int theme = 0; theme <= 1; theme++) {
            FreshApp.start();
            SharedPreferencesHelper.setTheme(theme);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            SwitchCompat dark = open().getDialog().findViewById(R.id.switchTheme);
            assertEquals(theme == 0, night(login));
            assertEquals(theme == 0, night(activity));
            assertEquals(theme == 0, dark.isChecked());
        }
    }

    @Test
    public void backupRowOpensBackupScreen() {
        MenuDialogFragment menu = open();
        // The backup row starts BUActivity and dismisses the menu.
        tap(menu, R.id.backupContainer);
        assertEquals(BUActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isAdded());
    }
}
