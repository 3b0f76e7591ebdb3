/*
 * Describes one bet choice: a label, an enabled flag, optional extras and an optional bet option.
 * When a bet option is set, count, amount and type are read from it. Without one, getCount and
 * getAmount return 0 and getType falls back to defaultType.
 */
package unnamed;

import android.os.Bundle;

import ie.beldalix.Network.Event.NetEventHandBetOptions;

public final class BetInfo2
{
  public long amount = 0;
  public NetEventHandBetOptions.BetOption betOption;
  public boolean enabled;
  public Bundle extras;
  public String label;
  private byte defaultType;

  public BetInfo2(byte defaultType, boolean enabled, String label, NetEventHandBetOptions.BetOption betOption, Bundle extras)
  {
    this.betOption = betOption;
    this.enabled = enabled;
    this.label = label;
    this.defaultType = defaultType;
    this.extras = extras;
  }

  public BetInfo2(byte defaultType, boolean enabled, String label, Bundle extras)
  {
    // No bet option here, so type falls back to defaultType.
    this(defaultType, enabled, label, null, extras);
  }

  public BetInfo2(NetEventHandBetOptions.BetOption betOption, boolean enabled, String label, Bundle extras)
  {
    // The type 0 passed here is only a fallback, because getType reads the bet option's kind
    // whenever betOption is non-null.
    this((byte) 0, enabled, label, betOption, extras);
  }

  /**
   * Two infos match when amount and type agree, both read through the bet option. The public
   * amount field, label, enabled flag and extras are ignored.
   */
  public final boolean matches(BetInfo2 ref)
  {
    return ((ref != null) && ((ref == this) || ((ref.getAmount() == getAmount()) && (ref.getType() == getType()))));
  }

  public final int getCount()
  {
    return (betOption != null) ? (int) betOption.index : 0;
  }

  public final long getAmount()
  {
    return (betOption != null) ? betOption.amount : 0;
  }

  public final byte getType()
  {
    return (betOption != null) ? betOption.kind : defaultType;
  }

  public final boolean hasExtras()
  {
    return (extras != null);
  }
}
