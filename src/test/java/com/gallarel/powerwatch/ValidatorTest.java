/*
 * Checks Validator's password length bounds and its email pattern with cases on each side of every
 * rule.
 */
package com.gallarel.powerwatch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void passwordsOfSixToFiftyCharactersAndWellFormedAddressesPass() {
        assertFalse(Validator.isPasswordValid("12345"));
        assertTrue(Validator.isPasswordValid("123456"));
        // new char[50] holds fifty NUL characters, and replace turns each into 'a', giving the
        // 50-character upper bound; 51 is one past it.
        assertTrue(Validator.isPasswordValid(new String(new char[50]).replace('\0', 'a')));
        assertFalse(Validator.isPasswordValid(new String(new char[51]).replace('\0', 'a')));

        assertTrue(Validator.isEmailValid("first.last+tag@mail.example.org"));
        assertTrue(Validator.isEmailValid("ANN_LEE@EXAMPLE.COM"));
        assertFalse(Validator.isEmailValid(""));
        // Both a missing dot in the domain and a one-letter ending are rejected.
        assertFalse(Validator.isEmailValid("ann@example"));
        assertFalse(Validator.isEmailValid("ann@example.c"));
        assertFalse(Validator.isEmailValid("ann lee@example.com"));
        assertFalse(Validator.isEmailValid("ann@@example.com"));
    }
}
