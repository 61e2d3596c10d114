/*
 * Plain row data; ExploreItemClickListener flips selected.
 */
package com.wellaren.explore;

/**
 * One row of the explore results.
 */
final class ExploreItem {
    String title;
    String imageUrl;
    boolean selected;
}
