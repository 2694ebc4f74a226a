/*
 * Checks EmailValidator.isValid on two well-formed addresses, one with a dotted local part, a plus
 * tag and a multi-level domain. It also checks it on text that is empty, lacks either side of "@",
 * contains a space, or has more text after the address.
 */
package app.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailValidatorTest {
    @Test
    public void acceptsAddresses() {
        assertTrue(EmailValidator.isValid("user@example.com"));
        assertTrue(EmailValidator.isValid("first.last+tag@mail.example.co.uk"));
    }

    @Test
    public void rejectsWhatIsNotAWholeAddress() {
        assertFalse(EmailValidator.isValid(""));
        assertFalse(EmailValidator.isValid("user"));
        assertFalse(EmailValidator.isValid("user@"));
        assertFalse(EmailValidator.isValid("@example.com"));
        assertFalse(EmailValidator.isValid("user name@example.com"));
        // Trailing text fails, so the whole string must be an address, not merely contain one.
        assertFalse(EmailValidator.isValid("user@example.com and more"));
    }
}
