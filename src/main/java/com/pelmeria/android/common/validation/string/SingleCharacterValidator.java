/*
 * Judges an input against a known prefix regex plus this one single-character regex. It tests
 * whether the whole input matches the prefix alone and whether it matches the prefix followed by
 * this regex, then maps the two answers to a StringValidationState.
 */
package com.pelmeria.android.common.validation.string;

import android.support.annotation.NonNull;

class SingleCharacterValidator {
    @NonNull
    private final String _singleCharacterRegex;

    public SingleCharacterValidator(@NonNull String singleCharacterRegex) {
        _singleCharacterRegex = singleCharacterRegex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SingleCharacterValidator that = (SingleCharacterValidator) o;

        return _singleCharacterRegex.equals(that._singleCharacterRegex);
    }

    @Override
    public int hashCode() {
        return _singleCharacterRegex.hashCode();
    }

    /**
     * Both match gives Valid, prefix only gives PartiallyValid, prefix plus character only gives
     * ValidAtEnd, and neither gives Invalid.
     */
    private static StringValidationState determineState(boolean matchesInput, boolean matchesWithCharacter) {
        if (matchesInput) {
            if (matchesWithCharacter) {
                return StringValidationState.Valid;
            } else {
                return StringValidationState.PartiallyValid;
            }
        } else {
            if (matchesWithCharacter) {
                return StringValidationState.ValidAtEnd;
            } else {
                return StringValidationState.Invalid;
            }
        }
    }

    @NonNull
    public String getRegex() {
        return _singleCharacterRegex;
    }

    public StringValidationState validateInput(@NonNull String userInput, @NonNull String matchedInput) {
        String inputWithCharacterAdded = matchedInput + _singleCharacterRegex;
        // String.matches requires the whole input to match. With prefix \d and this regex '-',
        // input "5" gives true then false, so PartiallyValid; input "5-" gives false then true, so
        // ValidAtEnd.
        boolean matchedBeforeAddingCharacter = userInput.matches(matchedInput);
        boolean matchedAfterAddingCharacter = userInput.matches(inputWithCharacterAdded);
        return determineState(matchedBeforeAddingCharacter, matchedAfterAddingCharacter);
    }
}
