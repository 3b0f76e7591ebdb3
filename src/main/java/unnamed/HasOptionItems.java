package unnamed;

public interface HasOptionItems {
}
