package unnamed;

/**
 * A table screen that supplies the table menu's items.
 */
public interface HasOptionItems {
}
