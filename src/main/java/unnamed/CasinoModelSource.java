/*
 * Lets a model report which of the fixed model kinds it is; CasinoModel reports kModel_Casino.
 */
package unnamed;

public interface CasinoModelSource
{
    public enum ModelType
    {
        kModel_Unknown,
        kModel_Application,
        kModel_Network,
        kModel_Casino,
        kModel_Player,
        kModel_Tournament,
        kModel_Scheduled_Tourney,
    }
    public ModelType getModelType();
}
