/*
 * A FileFilter that rejects files whose path string, as File.getPath gives it, fully matches a
 * regex. For example, .*\.tmp rejects a/b.tmp but keeps a/b.tmp.bak.
 */
package com.pelmeria.android.util.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts every file whose whole path does not match the regular expression.
 */
public class ExcludePathFilter implements FileFilter {

    private Pattern _pattern;

    public ExcludePathFilter(String regex) {
        _pattern = Pattern.compile(regex);
    }

    @Override
    public boolean accept(File file) {
        return !_pattern.matcher(file.getPath()).matches();
    }
}
