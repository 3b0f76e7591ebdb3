/*
 * Implemented by an activity that displays the title of its hosted page.
 */
package unnamed;

/**
 * An activity that shows the title of the web page it hosts.
 */
public interface HasTitle {
    void showTitle(String title);
}
