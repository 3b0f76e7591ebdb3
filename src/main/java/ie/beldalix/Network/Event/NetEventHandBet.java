/*
 * Decodes a bet: seat, balance, amounts and pot strings. It also holds three chip byte-lists,
 * regular from "d", returned from "chips" and extra blinds from "xb_d", each selected through
 * ChipKind.
 */
package ie.beldalix.Network.Event;

import java.util.ArrayList;

import unnamed.JsonUtil;

public class NetEventHandBet extends NetEventBase {
	public enum ChipKind {
		kHandBetChips_Regular,
		kHandBetChips_Returned,
		kHandBetChips_ExtraBlinds
	}

	/**
	 * These initializers run after super(p), so json is already set. extraBlindChips and
	 * extraBlindPot are set later, in the constructor body.
	 */
	public int seatIndex = JsonUtil.getInt2("seatIz", json, 0);
	public long balance = JsonUtil.getLong("balance", json, 0);

	public String betString = JsonUtil.getString("bs", json);
	public long amount = JsonUtil.getLong("amount", json, 0);

	public int action = JsonUtil.getInt2("action", json, 0);
	public String total = JsonUtil.getString("total", json);

	private String pot = JsonUtil.getString("pot", json);
	public long potBet = JsonUtil.getLong("pb", json, 0);

	private final ArrayList regularChips = JsonUtil.getByteLists("d", json);
	private final ArrayList returnedChips = JsonUtil.getByteLists("chips", json);
	private String extraBlindPot;
	private final ArrayList extraBlindChips;

	public NetEventHandBet(NetEvent p) {
		super(p);

		extraBlindChips = JsonUtil.getByteLists("xb_d", json);
		extraBlindPot = NetEvent.getString(json, "xb.pot", "");
	}

	/**
	 * Returned has no pot of its own here; it falls to default and gets the regular pot.
	 */
	public final String getPot(final ChipKind chipKind) {
		switch (chipKind) {
			default:
			case kHandBetChips_Regular   : return pot;
			case kHandBetChips_ExtraBlinds: return extraBlindPot;
		}
	}
	public final int getChipCount(final ChipKind chipKind) {
		ArrayList list = getChips(chipKind);
		return list != null ? list.size() : 0;
	}
	/**
	 * Each kind returns its own list. The trailing return is reached by no current constant, but
	 * it also yields regularChips.
	 */
	public final ArrayList getChips(final ChipKind chipKind) {
		switch (chipKind) {
			case kHandBetChips_Regular : return regularChips;
			case kHandBetChips_Returned: return returnedChips;
			case kHandBetChips_ExtraBlinds: return extraBlindChips;
			default: break;
		}
		return regularChips;
	}
}
