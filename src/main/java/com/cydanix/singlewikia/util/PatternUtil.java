/*
 * Runs a full-string match and returns the matcher ready for group reads; a partial match throws
 * IllegalArgumentException naming the pattern.
 */
package com.cydanix.singlewikia.util;

import java.util.regex.Matcher;

public final class PatternUtil {
    public static Matcher checkMatcher(Matcher matcher) {
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Input does not match " + matcher.pattern());
        }
        return matcher;
    }
}
