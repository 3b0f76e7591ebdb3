package unnamed;

/**
 * A model that posts events; the other names callers cast a model to are its supertypes.
 */
public interface ModelEvent extends CasinoModelSource, BaseModel, ModelSource, ModelNotifier {
}
