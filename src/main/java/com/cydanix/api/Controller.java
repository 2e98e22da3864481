/*
 * Search endpoint paths; toString returns the path, so a constant can be concatenated straight
 * into a URL.
 */
package com.cydanix.api;

public enum Controller {
    SEARCH("/search/"),
    SEARCH_SUGGESTIONS("/search-suggestions/");

    private final String path;

    Controller(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
