/*
 * Gson target for an iTunes Search API reply. Each field must match a JSON key, so renaming a
 * field leaves it unfilled.
 */
package com.wellaren.itunes;

import java.util.List;

/**
 * The iTunes Search API's answer; the fields are named like its JSON keys.
 */
public final class ITunesSearchResponse {
    public int resultCount;
    public List<Result> results;

    public static final class Result {
        public String collectionName;
        public String artworkUrl100;
    }
}
