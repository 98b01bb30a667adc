/*
 * Validation unit for one character position described by a caller-supplied regex, such as a
 * character class. Validation and getRegex are forwarded to a SingleCharacterValidator built from
 * that regex.
 */
package com.pelmeria.android.common.validation.string;

import android.support.annotation.NonNull;

public class SingleCharacterRegexValidationUnit implements StringValidationUnit {
    @NonNull
    private final SingleCharacterValidator _singleCharacterValidator;

    /**
     * The regex is used unescaped, so its metacharacters keep their regex meaning; units whose
     * regex strings are equal are themselves equal.
     */
    public SingleCharacterRegexValidationUnit(String regex) {
        _singleCharacterValidator = new SingleCharacterValidator(regex);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SingleCharacterRegexValidationUnit that = (SingleCharacterRegexValidationUnit) o;

        return _singleCharacterValidator.equals(that._singleCharacterValidator);
    }

    @Override
    public int hashCode() {
        return _singleCharacterValidator.hashCode();
    }

    @NonNull
    @Override
    public String getRegex() {
        return _singleCharacterValidator.getRegex();
    }

    @Override
    public boolean hasFixedCharacters() {
        // Reports no fixed characters, so StringValidator never asks this unit for following text
        // and never takes a hint from it.
        return false;
    }

    @NonNull
    @Override
    public String getFollowingFixedCharacters(@NonNull String userInput, String matchedInput) {
        return "";
    }

    @Override
    public StringValidationState validateInput(@NonNull String userInput, @NonNull String matchedInput) {
        return _singleCharacterValidator.validateInput(userInput, matchedInput);
    }

    @Override
    public String toString() {
        return "SingleCharacterRegexValidationUnit{" +
                "regex='" + _singleCharacterValidator.getRegex() + '\'' +
                '}';
    }
}
