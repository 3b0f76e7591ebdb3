/*
 * Empty final subclass of PlayerPromptHandler that adds no members.
 */
package unnamed;

public final class CasinoModelStub extends
        PlayerPromptHandler
{
}
