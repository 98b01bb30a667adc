/*
 * Turns one character into a regex fragment that matches it literally, adding a backslash only
 * when the character is in the listed metacharacter set.
 */
package com.pelmeria.android.common.validation.string;

class RegexUtil {
    private static final String charsThatNeedEscaping = ".\\+*?^$[]{}()|/";

    static String escapeCharacter(char character) {
        String charString = String.valueOf(character);
        if (charsThatNeedEscaping.contains(charString)) {
            return "\\" + charString;
        }
        return charString;
    }
}
