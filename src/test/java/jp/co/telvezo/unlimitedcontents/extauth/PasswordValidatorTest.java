package jp.co.telvezo.unlimitedcontents.extauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The password rules of the mail account form and the password change: at least eight
 * characters, not blank, the confirmation equal, letters and digits only.
 */
public class PasswordValidatorTest {

    @Test
    public void eightCharactersIsTheShortestValidPassword() {
        assertFalse(PasswordValidator.isValidPassword("abc1234"));
        assertTrue(PasswordValidator.isValidPassword("abc12345"));
        assertFalse(PasswordValidator.isValidPassword("        "));
    }

    @Test
    public void confirmationMustBeEqual() {
        assertTrue(PasswordValidator.isSamePassword("abc12345", "abc12345"));
        assertFalse(PasswordValidator.isSamePassword("abc12345", "abc12346"));
    }

    @Test
    public void inputFilterDropsAnInsertionWithOtherCharacters() {
        AlphanumericInputFilter filter = (AlphanumericInputFilter) PasswordValidator.createInputFilters()[0];
        assertEquals("", filter.filter("ab-c", 0, 4, null, 0, 0));
        assertEquals("abC9", filter.filter("abC9", 0, 4, null, 0, 0));
    }
}
