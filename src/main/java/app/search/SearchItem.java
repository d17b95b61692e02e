/*
 * Holds one search entry's title, description and image resource id, which SearchAdapter reads to
 * filter by title and to bind each row.
 */
package app.search;

public class SearchItem {

    public String description;
    public int imageRes;
    public String title;

    public SearchItem(String title, String description, int imageRes) {
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
    }

    public String getDescription() {
        return description;
    }

    public int getImageResource() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }
}
