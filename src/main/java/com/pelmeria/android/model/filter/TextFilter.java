/*
 * Matches an item when the lowercased text from extractText contains every space-separated token
 * of the pattern. Both sides are lowercased, so matching ignores case. A null pattern matches
 * every item. For example, the pattern "Red Car" gives the tokens "red" and "car", and the text "A
 * car, red" matches.
 */
package com.pelmeria.android.model.filter;

import android.annotation.SuppressLint;

public abstract class TextFilter<T> implements Filter<T> {

    public TextFilter(String pattern) {
        setPattern(pattern);
    }

    private String[] _tokens;

    @Override
    @SuppressLint("DefaultLocale")
    public boolean matches(T item) {
        if (_tokens != null) {
            String text = extractText(item).toLowerCase();

            for (String token : _tokens) {
                if (!text.contains(token)) {
                    return false;
                }
            }
        }

        return true;
    }

    public void setPattern(String pattern) {
        if (pattern != null) {
            // Repeated spaces produce empty tokens, which every text contains. So "a  b" behaves
            // like "a b", and an empty pattern matches everything.
            String[] tokens = pattern.split(" ");

            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = toLowerCase(tokens[i].trim());
            }

            _tokens = tokens;
        } else {
            _tokens = null;
        }
    }

    @SuppressLint("DefaultLocale")
    private String toLowerCase(String value) {
        return value != null ? value.toLowerCase() : null;
    }

    protected abstract String extractText(T item);

}
