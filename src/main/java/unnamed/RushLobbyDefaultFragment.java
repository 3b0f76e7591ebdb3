/*
 * Rush-lobby fragment used as the ring tab when the "prg" remote flag is not disabled. It uses the
 * ring lobby's layout, name and priority for the active net or com variant, adds a fixed list of
 * game names and opens a game info dialog on refresh.
 */
package unnamed;

import ie.beldalix.Fragments.RushLobbyComFragment;

import java.util.ArrayList;
import java.util.List;

public class RushLobbyDefaultFragment extends RushLobbyComFragment
{
    @Override
    protected final int getLayoutId()
    {
        return 2130903226;
    }

    @Override
    public final String getLobbyName()
    {
        // These values match LobbyRingNetFragment and LobbyRingComFragment, so for a given variant
        // either ring tab reports the same name and priority.
        return AppConfig.useNetLobbies ? "lobby_ring_net" : "lobby_ring_com";
    }

    @Override
    public final int getPriority()
    {
        return AppConfig.useNetLobbies ? 33025 : 33024;
    }

    @Override
    public final List getExtraItems()
    {
        // A new list is built on every call, so callers can change it freely.
        ArrayList extraItems = new ArrayList<>();
        extraItems.add("NL Hold'em 6");
        extraItems.add("NL Hold'em 9");
        extraItems.add("PL Omaha Hi 6");
        extraItems.add("NL Omaha H/L 6");
        extraItems.add("PL 6O 5");
        extraItems.add("PL 6O 6");
        return extraItems;
    }

    @Override
    public final boolean shouldShowGames()
    {
        return true;
    }

    @Override
    protected final void onRefresh()
    {
        GameInfoDialogFragment gameInfoDialogFragment = GameInfoDialogFragment.newInstance(2130837957, 2131102852);
        gameInfoDialogFragment.show(getFragmentManager(), "RushGameInfoDialogFragment");
    }
}
