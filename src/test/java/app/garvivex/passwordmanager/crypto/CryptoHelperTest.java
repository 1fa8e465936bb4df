/*
 * Checks CryptoHelper.INSTANCE under Robolectric on plain strings and on whole entries. Encrypted
 * output must hide the input, must differ between calls and must decrypt back. Damaged input must
 * decrypt to other text or to an empty string. encryptItem followed by decryptItem must keep all
 * eight fields of an entry.
 */
package app.garvivex.passwordmanager.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.garvivex.passwordmanager.model.MyItem;
import app.garvivex.passwordmanager.model.MyItemSimplified;

@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest {

    private final CryptoHelper crypto = CryptoHelper.INSTANCE;

    @Test
    public void encryptedTextComesBackOnlyWithItsIvAndText() {
        String encrypted = crypto.encrypt("p4ss wörd");
        assertFalse(encrypted.contains("p4ss"));
        // The same input encrypted twice must give different text, so each call varies its output.
        assertNotEquals(encrypted, crypto.encrypt("p4ss wörd"));
        assertEquals("p4ss wörd", crypto.decrypt(encrypted));

        // Swapping only the first character between '0' and '1' keeps length and format, but the
        // result must no longer decrypt to the plain text.
        String otherIv = (encrypted.charAt(0) == '0' ? "1" : "0") + encrypted.substring(1);
        assertNotEquals("p4ss wörd", crypto.decrypt(otherIv));
        // A kept 16-character head with a foreign tail, and input that is too short, both yield an
        // empty string rather than an exception.
        assertEquals("", crypto.decrypt(encrypted.substring(0, 16) + "bm90IGEgY2lwaGVy"));
        assertEquals("", crypto.decrypt("short"));
    }

    @Test
    public void everyFieldOfAnEntryRoundTrips() {
        MyItemSimplified encrypted = crypto.encryptItem(
                new MyItemSimplified("uid-1", "bank", "me", "1234", "pin", "bank.example", "01 Jan 2024", "02 Jan 2024"));
        // Neither the plain "bank" nor the plain "1234" may appear in getB or getD of the
        // encrypted item.
        assertFalse(encrypted.getB().contains("bank") || encrypted.getD().contains("1234"));

        MyItem item = crypto.decryptItem(encrypted);
        assertEquals("uid-1", item.getUid());
        assertEquals("bank", item.getTitle());
        assertEquals("me", item.getUsername());
        assertEquals("1234", item.getPassword());
        assertEquals("pin", item.getRemark());
        assertEquals("bank.example", item.getWebsite());
        assertEquals("01 Jan 2024", item.getCreatedDate());
        assertEquals("02 Jan 2024", item.getLastUpdatedDate());
    }
}
