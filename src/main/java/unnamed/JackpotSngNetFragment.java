/*
 * Jackpot lobby variant that uses the same layout value as the Com page, with its own title key
 * and a priority one higher.
 */
package unnamed;

public class JackpotSngNetFragment extends JackpotLobbyFragment {

    @Override
    protected final int getLayoutId() {
        return 2130903227;
    }


    @Override
    public final String getTitle() {
        return "lobby_jackpot_sng_net";
    }


    @Override
    public final int getPriority() {
        return 33537;
    }

}
