/*
 * Orders objects by the text a TextExtractor pulls from each, comparing the two strings
 * lexicographically, either case-sensitively or ignoring case as fixed at construction.
 */
package com.pelmeria.android.model.text;

import java.util.Comparator;

public class TextComparator<T> implements Comparator<T> {
    private TextExtractor<T> _textExtractor;
    private boolean          _ignoreCase;

    public TextComparator(TextExtractor<T> textExtractor, boolean ignoreCase) {
        _textExtractor = textExtractor;
        _ignoreCase = ignoreCase;
    }

    @Override
    public int compare(T lhs, T rhs) {
        // Both texts are fetched anew on every comparison; a null text from the extractor makes
        // either String comparison throw NullPointerException.
        String lhsText = _textExtractor.getText(lhs);
        String rhsText = _textExtractor.getText(rhs);

        if (_ignoreCase) {
            return lhsText.compareToIgnoreCase(rhsText);
        } else {
            return lhsText.compareTo(rhsText);
        }
    }
}
