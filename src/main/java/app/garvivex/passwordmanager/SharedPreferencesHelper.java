package app.garvivex.passwordmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Static wrapper over the app's default SharedPreferences. init must run before any other method,
 * because every accessor uses prefs directly and it stays null until then.
 */
public class SharedPreferencesHelper {

    private static final String EKEY = "EKEY";
    private static final String PIN = "";
    private static final String RANDOM_PIN = "RANDOM_PIN";
    private static final String LAUNCHES = "LAUNCHES";
    private static final String APP_LAUNCHES = "APP_LAUNCHES";
    private static final String LAST_BACKUP = "LAST_BACKUP";
    private static final String LAST_BACKUP_TIME = "LAST_BACKUP_TIME";
    private static final String LAST_BACKUP_ALERT = "LAST_BACKUP_ALERT";
    private static final String IS_PREMIUM = "IS_PREMIUM";
    /**
     * key and value are parallel lists filled only by updateKeyAndValue; they stay null until that
     * runs.
     */
    private static ArrayList<String> key;
    private static ArrayList<String> value;

    private static final String FAILED_LOGIN_ATTEMPTS = "FAILED_LOGIN_ATTEMPTS";
    private static final String BLOCKED_TIME = "BLOCKED_TIME";
    private static final String THEME = "THEME";

    /**
     * Lockout length in milliseconds: 1000 * 60 * 1 = 60000, one minute.
     */
    public static final long blockedTime = 1000 * 60 * 1;

    private static SharedPreferences prefs;


    /**
     * commit writes synchronously, unlike the apply calls elsewhere, so the change is on disk by
     * the time this returns.
     */
    public static void editPrefs(String Key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Key, value);
        editor.commit();
    }

    public static String getAuthenticationPin() {
        return getPrefsValue(PIN);
    }

    public static long getFailedLoginAttempts() {
        return prefs.getLong(FAILED_LOGIN_ATTEMPTS, 0);
    }

    /**
     * Returns the absolute epoch-millis time the block ends, as stored by setisBlocked, or 0 if
     * none was ever stored.
     */
    public static long getIsBlocked() {

        return prefs.getLong(BLOCKED_TIME, 0);
    }

    public static boolean getIsPremium() {
        return true;
    }

    public static ArrayList<String> getKeys() {
        return key;
    }

    public static String getLastBackup() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        sdf.format(new Date());

        return prefs.getString(LAST_BACKUP, "Never");
    }

    public static int getLaunchCount() {
        return prefs.getInt(LAUNCHES, 0);
    }

    public static String getPrefsValue(String key) {
        return prefs.getString(key, null);

    }

    public static boolean getRandomPin() {
        return prefs.getBoolean(RANDOM_PIN, false);
    }

    /**
     * Alerts only while no backup has ever been recorded, and at most once per calendar month. A
     * true result stamps LAST_BACKUP_ALERT, so later calls in the same month return false.
     */
    public static boolean getShouldAlertBackup() {
        if (prefs.getLong(LAST_BACKUP_TIME, 0) == 0) {
            if (isThisMonth(prefs.getLong(LAST_BACKUP_ALERT, 0))) {
                return false;
            } else {
                prefs.edit().putLong(LAST_BACKUP_ALERT, System.currentTimeMillis()).apply();
                return true;
            }
        }
        return false;
    }

    public static String getStoredKey() {
        return prefs.getString(EKEY, null);
    }

    public static int getTheme() {
        return prefs.getInt(THEME, 1);
    }

    public static ArrayList<String> getValues() {
        return value;
    }

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Reminder is due when the last backup is older than 30 days
    public static boolean isShowBackupReminder(){
        // 2592000000 ms = 30 * 24 * 60 * 60 * 1000. A missing LAST_BACKUP_TIME reads as 0, so the
        // reminder is due until a first backup is made.
        return prefs.getLong(LAST_BACKUP_TIME, 0) < (System.currentTimeMillis() - 2592000000L) ;

    }
    /**
     * Compares only year and month in the Time object's default time zone. A stored 0 means
     * January 1970 and so does not match any current date.
     */
    public static boolean isThisMonth(long time) {
        Time t = new Time();
        t.set(time);
        int year = t.year;
        int month = t.month;
        t.set(System.currentTimeMillis());
        return year == t.year && month == t.month;
    }

    public static void removePrefs(String Key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(Key);
        editor.commit();
    }

    public static void resetFailedLoginAttempts() {
        prefs.edit().putLong(FAILED_LOGIN_ATTEMPTS, 0).apply();
    }

    public static void setAuthenticationPin(String pin) {
        // Stamping LAST_BACKUP_ALERT here keeps getShouldAlertBackup false for the rest of the
        // current month.
        prefs.edit().putLong(LAST_BACKUP_ALERT, System.currentTimeMillis()).apply();

        prefs.edit().putString(PIN, pin).apply();
    }

    public static void setEKey(String key) {
        prefs.edit().putString(EKEY, key).apply();
    }

    /**
     * Adds one to the stored count, starting from 0 when the key is absent.
     */
    public static void setFailedLoginAttempts() {
        long failedTime = prefs.getLong(FAILED_LOGIN_ATTEMPTS, 0);
        prefs.edit().putLong(FAILED_LOGIN_ATTEMPTS, failedTime + 1).apply();
    }

    public static void setIsPremium(boolean bool) {
        Log.d("asdasd","setIsPremium "+bool);
        prefs.edit().putBoolean(IS_PREMIUM, bool).apply();
    }

    /**
     * LAST_BACKUP holds display text in "dd MMM yyyy" form for the default locale.
     * LAST_BACKUP_TIME holds the epoch millis that the reminder checks read, so both are written
     * together.
     */
    public static void setLastBackup() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

        String currentDateTimeString = sdf.format(new Date());

        prefs.edit().putString(LAST_BACKUP, currentDateTimeString).apply();
        prefs.edit().putLong(LAST_BACKUP_TIME, System.currentTimeMillis()).apply();

    }



    public static void setLaunchCount(int launchCount) {
        prefs.edit().putInt(LAUNCHES, launchCount).apply();
    }

    public static void setRandomPin(boolean useRandomPin) {
        prefs.edit().putBoolean(RANDOM_PIN, useRandomPin).apply();
    }

    public static void setTheme(int theme) {
        prefs.edit().putInt(THEME, theme).apply();
    }

    public static void setisBlocked() {
        // Stores the time the lockout ends, now plus one minute, rather than its length.
        long blockTime = System.currentTimeMillis() + blockedTime;
        prefs.edit().putLong(BLOCKED_TIME, blockTime).apply();
    }

    /**
     * Rebuilds both lists from every stored preference, sorted by key through the TreeMap, so
     * index i of key matches index i of value. The entry named "key" is left out, and values
     * become text through toString.
     */
    public static void updateKeyAndValue() {
        Map<String, ?> sorted = new TreeMap<>(prefs.getAll());
        key = new ArrayList<>();
        value = new ArrayList<>();

        for (Map.Entry<String, ?> entry : sorted.entrySet()) {
            if (!entry.getKey().equals("key")) {
                key.add(entry.getKey());
                value.add(entry.getValue().toString());
            }
        }
    }

}
