/*
 * Validation unit for one literal character. The constructor escapes the character into a
 * single-character regex, and validation is delegated to a SingleCharacterValidator built from
 * that regex. The unit always reports fixed characters and hands back the raw character as the
 * text that should follow a partial input. equals and hashCode combine the literal and the
 * validator, so two units built from the same character are equal.
 */
package com.pelmeria.android.common.validation.string;

import android.support.annotation.NonNull;

public class FixedCharacterValidationUnit implements StringValidationUnit {
    @NonNull
    private final String _fixedCharacter;
    @NonNull
    private final SingleCharacterValidator _singleCharacterValidator;

    public FixedCharacterValidationUnit(char fixedCharacter) {
        // The raw character is kept apart from the escaped regex, so '.' is returned here as a
        // plain dot, while getRegex returns it with a backslash in front.
        _fixedCharacter = String.valueOf(fixedCharacter);
        String regex = RegexUtil.escapeCharacter(fixedCharacter);
        _singleCharacterValidator = new SingleCharacterValidator(regex);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FixedCharacterValidationUnit that = (FixedCharacterValidationUnit) o;

        if (!_fixedCharacter.equals(that._fixedCharacter)) return false;
        return _singleCharacterValidator.equals(that._singleCharacterValidator);
    }

    @Override
    public int hashCode() {
        int result = _fixedCharacter.hashCode();
        result = 31 * result + _singleCharacterValidator.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String getRegex() {
        return _singleCharacterValidator.getRegex();
    }

    @Override
    public boolean hasFixedCharacters() {
        return true;
    }

    @NonNull
    @Override
    public String getFollowingFixedCharacters(@NonNull String userInput, String matchedInput) {
        return _fixedCharacter;
    }

    @Override
    public StringValidationState validateInput(@NonNull String userInput, @NonNull String matchedInput) {
        return _singleCharacterValidator.validateInput(userInput, matchedInput);
    }

    @Override
    public String toString() {
        return "FixedCharacterValidationUnit{" +
                "regex='" + _singleCharacterValidator.getRegex() + '\'' +
                '}';
    }
}
