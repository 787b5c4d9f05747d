package app.search.model;

/** One row of search results as the search lists show it: its type, title and description. */
public interface SearchEntry {

    String getSearchType();

    String getSearchTitle();

    String getSearchDes();
}
