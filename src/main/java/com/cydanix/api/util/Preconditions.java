/*
 * Returns the string unchanged if it is non-null and non-empty, otherwise throws
 * IllegalArgumentException; a whitespace-only string passes.
 */
package com.cydanix.api.util;

public final class Preconditions {
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Value must not be empty.");
        }
        return value;
    }
}
