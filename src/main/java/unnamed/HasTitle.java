package unnamed;

public interface HasTitle {
}
