package app.garvivex.passwordmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordGeneratorTest {

    @Test
    public void givesSixteenCharactersOfEveryClassAndDiffersEachCall() {
        for (int i = 0; i < 200; i++) {
            String password = PasswordGenerator.generate();
            assertEquals(16, password.length());
            assertTrue(password, password.matches(".*[A-Z].*"));
            assertTrue(password, password.matches(".*[a-z].*"));
            assertTrue(password, password.matches(".*[0-9].*"));
            assertTrue(password, password.matches(".*[^A-Za-z0-9].*"));
            assertTrue(password, password.matches("[A-Za-z0-9!@#$%^&*()\\-_=+\\[\\]{}?]+"));
        }
        assertNotEquals(PasswordGenerator.generate(), PasswordGenerator.generate());
    }
}
