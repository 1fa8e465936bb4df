/*
 * Builds fixed-length passwords from four character sets, using one SecureRandom shared by all
 * calls.
 */
package app.garvivex.passwordmanager;

import java.security.SecureRandom;

public class PasswordGenerator {

    public static final int LENGTH = 16;

    private static final String[] CLASSES = {
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ",
            "abcdefghijklmnopqrstuvwxyz",
            "0123456789",
            "!@#$%^&*()-_=+[]{}?"
    };

    private static final SecureRandom random = new SecureRandom();

    /**
     * A random password of LENGTH characters holding at least one upper-case letter, lower-case
     * letter, digit and symbol, in random order.
     */
    public static String generate() {
        String all = String.join("", CLASSES);
        char[] password = new char[LENGTH];
        for (int i = 0; i < LENGTH; i++) {
            // Positions 0 to 3 take one class each, which guarantees every class. Positions 4 to
            // 15 draw from all 81 characters (26 + 26 + 10 + 19).
            String pool = i < CLASSES.length ? CLASSES[i] : all;
            password[i] = pool.charAt(random.nextInt(pool.length()));
        }
        // Fisher–Yates shuffle, with j taken from 0..i. It moves the guaranteed characters off the
        // first four positions, and every order is equally likely.
        for (int i = LENGTH - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            char c = password[i];
            password[i] = password[j];
            password[j] = c;
        }
        return new String(password);
    }
}
