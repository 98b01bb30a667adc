/*
 * Immutable pair of a validation state and the fixed characters that should follow the input, as
 * produced by StringValidator.
 */
package com.pelmeria.android.common.validation.string;

public class StringValidationResult {
    private final StringValidationState _validationState;
    private final String _followingFixedCharacters;

    /**
     * The package-private constructors limit creation to this package; this one defaults the
     * following characters to an empty string.
     */
    StringValidationResult(StringValidationState validationState) {
        this(validationState, "");
    }

    StringValidationResult(StringValidationState validationState, String followingFixedCharacters) {
        _validationState = validationState;
        _followingFixedCharacters = followingFixedCharacters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringValidationResult that = (StringValidationResult) o;

        // Both fields take part in equality and a null for the following characters is allowed, so
        // a result carrying null is not equal to one carrying an empty string.
        if (_followingFixedCharacters != null ? !_followingFixedCharacters.equals(that._followingFixedCharacters) : that._followingFixedCharacters != null)
            return false;
        return _validationState == that._validationState;
    }

    @Override
    public int hashCode() {
        // The hash mixes the same two fields with a multiplier of 31 and uses 0 for a null field,
        // which keeps it consistent with equals.
        int result = _followingFixedCharacters != null ? _followingFixedCharacters.hashCode() : 0;
        result = 31 * result + (_validationState != null ? _validationState.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StringValidationResult{" +
                "_followingFixedCharacters='" + _followingFixedCharacters + '\'' +
                ", _validationState=" + _validationState +
                '}';
    }

    public String getFollowingFixedCharacters() {
        return _followingFixedCharacters;
    }

    public StringValidationState getValidationState() {
        return _validationState;
    }
}
