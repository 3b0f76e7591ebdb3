/*
 * Names the net-variant ring lobby, gives it priority 33025 and reuses the layout of the com
 * variant.
 */
package unnamed;

public class LobbyRingNetFragment extends RingLobbyFragment
{
    @Override
    public final String getLobbyName()
    {
        return "lobby_ring_net";
    }

    @Override
    public final int getPriority()
    {
        return 33025;
    }

    @Override
    protected final int getLayoutId()
    {
        return 2130903226;
    }
}
