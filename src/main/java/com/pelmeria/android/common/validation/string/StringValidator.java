/*
 * Validates a string against a pattern built from an ordered list of units, fetched from the
 * provider on every call. Units are checked left to right, each one given the joined regex of all
 * units before it, and each verdict is folded into a running state by nextState. The first time
 * the state becomes PartiallyValid, before any Valid, a fixed-character unit supplies the text
 * that should follow. That hint is returned unless a later unit makes the state Valid, which
 * clears it.
 */
package com.pelmeria.android.common.validation.string;

import android.support.annotation.NonNull;

import java.util.List;

public class StringValidator {
    @NonNull
    private StringValidationUnitProvider _validationUnitProvider;

    public StringValidator(@NonNull StringValidationUnitProvider validationUnitStyle) {
        _validationUnitProvider = validationUnitStyle;
    }

    public StringValidationResult validate(String userInput) {
        return validate(_validationUnitProvider.getValidationUnits(), userInput);
    }

    private String combineRegexes(List<StringValidationUnit> units) {
        StringBuilder regexBuilder = new StringBuilder();
        for (StringValidationUnit unit : units) {
            regexBuilder.append(unit.getRegex());
        }

        return regexBuilder.toString();
    }

    private StringValidationResult createPartialValidationResultWithFixedCharacters(String fixedCharacters) {
        return new StringValidationResult(StringValidationState.PartiallyValid, fixedCharacters);
    }

    private StringValidationResult createValidationResult(StringValidationState resultType) {
        return new StringValidationResult(resultType, null);
    }

    /**
     * Once the state has left Invalid it can only become PartiallyValid or Valid: an Invalid or
     * PartiallyValid unit yields PartiallyValid, and any other yields Valid. While the state is
     * still Invalid, the unit's verdict is taken as it is.
     */
    private StringValidationState nextState(StringValidationState state, StringValidationState unitResult) {
        StringValidationState newResult;
        if (state == StringValidationState.Invalid) {
            newResult = unitResult;
        } else {
            if (unitResult == StringValidationState.Invalid) {
                newResult = StringValidationState.PartiallyValid;
            } else if (unitResult == StringValidationState.PartiallyValid) {
                newResult = StringValidationState.PartiallyValid;
            } else {
                newResult = StringValidationState.Valid;
            }
        }
        return newResult;
    }

    private StringValidationState startState(String userInput) {
        // An empty string starts as ValidAtEnd, so the first unit is folded through the branch for
        // non-Invalid states; null and non-empty input start as Invalid.
        if (userInput != null && userInput.length() <= 0) {
            return StringValidationState.ValidAtEnd;
        } else {
            return StringValidationState.Invalid;
        }
    }

    private StringValidationResult validate(List<StringValidationUnit> validationUnits, String userInput) {
        StringValidationState state = startState(userInput);
        boolean stateIsValid = false;
        boolean canFindValidationState = true;
        String fixedCharacters = null;
        for (int i = 0; i < validationUnits.size(); ++i) {
            // Example with units \d, fixed '-', \d and input "5": unit 0 gives ValidAtEnd; unit 1
            // gives PartiallyValid and sets fixedCharacters to "-"; unit 2 gives Invalid, which is
            // kept as PartiallyValid. The result is PartiallyValid with "-".
            List<StringValidationUnit> unitsBeforeCurrent = validationUnits.subList(0, i);
            String precedingRegex = combineRegexes(unitsBeforeCurrent);
            StringValidationUnit unit = validationUnits.get(i);
            StringValidationState resultForUnit = unit.validateInput(userInput, precedingRegex);
            state = nextState(state, resultForUnit);
            if (state == StringValidationState.Valid) {
                fixedCharacters = null;
                stateIsValid = true;
            } else if (!stateIsValid && state == StringValidationState.PartiallyValid) {
                if (canFindValidationState) {
                    if (unit.hasFixedCharacters()) {
                        fixedCharacters = unit.getFollowingFixedCharacters(userInput, precedingRegex);
                    }
                    canFindValidationState = false;
                }
            }
        }
        if (fixedCharacters != null) {
            return createPartialValidationResultWithFixedCharacters(fixedCharacters);
        }
        return createValidationResult(state);
    }
}
