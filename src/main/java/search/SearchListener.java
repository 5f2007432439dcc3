/*
 * Single-method callback that is handed a search query string.
 */
package search;

public interface SearchListener {
    void onSearch(String query);
}
