/*
 * Rush lobby variant sharing the com fragment's layout but with its own title key and priority
 * 32769. The base class uses that priority for its dispatcher and subscribe request, and this
 * class inherits all other behaviour.
 */
package ie.beldalix.Fragments;

//------------------------------------------------------------------------------
public class RushLobbyNetFragment extends AbstractRushLobbyFragment
{
  //============================================================================
  // Lobby overrides...
  //----------------------------------------------------------------------------
  @Override
  protected final int    getLayoutId()    { return 2130903226; }
  @Override
  public final String getTitle()          { return "lobby_rush_net"; }
  @Override
  public final int    getPriority() { return 32769; }
} // RushLobbyNetFragment
