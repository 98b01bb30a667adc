/*
 * Each unit gives its regex, says whether it has fixed characters, returns the fixed characters
 * that follow an input, and rates an input with a StringValidationState.
 */
package com.pelmeria.android.common.validation.string;

/**
 * One part of an input pattern; matchedInput is the regex of the parts before it.
 */
public interface StringValidationUnit {

    String getFollowingFixedCharacters(String userInput, String matchedInput);

    String getRegex();

    boolean hasFixedCharacters();

    StringValidationState validateInput(String userInput, String matchedInput);
}
