/*
 * Loads a table layout from raw JSON resources chosen by table type, then answers lookups for
 * seats, button points, pots, drop areas, menu buttons and pocket points. The constructor merges
 * two resources into json and parses a separate table resource into tableJson, and each getter
 * reads from one of these. If parsing throws JSONException, it is swallowed and json or tableJson
 * may stay null. Seat and button-point lookups are memoized per index; the other getters build a
 * fresh object on each call.
 */
package unnamed;

import ie.beldalix.R;
import android.content.Context;
import android.graphics.PointF;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class LayoutConfig extends JsonUtil {
	/**
	 * Shared across instances and created only once a parse completes without throwing.
	 */
	private static ScaledPosition defaultPoint = null;
	public JSONObject json = null;
	/**
	 * Normalised table type: any value other than 2 to 6 or 8 is stored as 9.
	 */
	public int tableType = 0;
	/**
	 * Per-index caches filled by getPoints and getSeat; entries are never evicted, so repeat calls
	 * return the same instance.
	 */
	private HashMap<Integer, ButtonPoints> pointCache = new HashMap<Integer, ButtonPoints>();
	private HashMap<Integer, TableSeat> seatCache = new HashMap<Integer, TableSeat>();
	public LayoutConfig(Context context, int tableType) {
		int resId;
		//selects a layout on the basis of table size.
		switch (tableType) {
			case 2:
				resId = R.raw.layout2;
				break;
			case 3:
				resId = R.raw.layout3;
				break;
			case 4:
				resId = R.raw.layout4;
				break;
			case 5:
				resId = R.raw.layout5;
				break;
			case 6:
				resId = R.raw.layout6;
				break;
			case 8:
				resId = R.raw.layout8;
				break;
			// Any other type, for example 7 or 0, is rewritten to 9 and uses the spin and go
			// layout.
			default:
				tableType = 9;
				resId = R.raw.spin_and_go_layout;
				break;
		}
		// Only JSONException is caught; fields assigned before the failure keep their values and
		// later ones stay null.
		try {
			this.tableType = tableType;
			//assemble the full JSON object from two raw resources.
			String parent = AppUiUtils.readRawResourceText(context, resId);
			String rest = AppUiUtils.readRawResourceText(context, R.raw.spin);
			// Drops the parent's last character and the second text's first character, so {"a":1}
			// and {"b":2} join into {"a":1,"b":2}. Each text must start with { and end with } with
			// nothing after it.
			String parentInner = parent.substring(0, parent.length() - 1);
			String restInner = rest.substring(1);
			String resultString = parentInner + "," + restInner;
			json = ((JSONObject) new JSONTokener(resultString).nextValue());
			String tableString = AppUiUtils.readRawResourceText(context, R.raw.table);
			tableJson = (JSONObject)(new JSONTokener(tableString).nextValue());
			if(null == defaultPoint) {
				defaultPoint = new ScaledPosition(0, 0);
			}
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Builds the seat on first use from entry index of sp. x and y are scaled by TableSeat, and
	 * tbl is passed as the occupied flag. A missing array or entry yields a seat at 0,0 with both
	 * flags false. Later calls return that same cached instance, so changes to it persist.
	 */
	public final TableSeat getSeat(int index) {
		if (!seatCache.containsKey(index)) {
			JSONArray array = getArray("sp", json);			boolean reserved = false;
			boolean dealer = false;
			int x = 0;
			int y = 0;
			JSONObject object;
			if (null != array && null != (object = getObjectAt(index, array))) {
				x = getInt2("x", object, 0);
				y = getInt2("y", object, 0);
				reserved = isTrue("ss", object);
				dealer = isTrue("tbl", object);
				
			}
			seatCache.put(index, new TableSeat(x, y, reserved, dealer));
		}
		return seatCache.get(index);
	}
	
	
	
	/**
	 * Cached like getSeat: entry index of cp supplies the rvrs flag, the align text and a
	 * four-element pos array. If cp, the entry or pos is missing, all four points stay null.
	 * Otherwise a pos point of (10,20) is stored as (10,18).
	 */
	public final ButtonPoints getPoints(int index) {
		if (!pointCache.containsKey(index)) {
			JSONArray points = getArray("cp", json);
			boolean reverse = false;
			String align = null;;
			PointF[] results = new PointF[4];
			if (null != points) {
				JSONObject seat = getObjectAt(index, points);
				if (null != seat) {
					reverse = isTrue("rvrs", seat);
					align = getString("align", seat);
					JSONArray pos = getArray("pos", seat);
					if(null != pos) {
						for (int i = 0; i < 4; i++) {
							PointF point = null;
							point = (null != seat) ? getPoint(getObjectAt(i, pos)) : new PointF();
							results[i] = point;
							results[i].y -= 2.0f; //shift up by 2
						}
					}
				}
			}
			// A null align becomes empty text inside ButtonPoints.
			pointCache.put(index, new ButtonPoints(align, reverse, results));
		}
		return pointCache.get(index);
	}
	
	
	
	
	/**
	 * Narrows acIz to a byte, so values above 127 wrap; for example, 200 becomes -56.
	 */
	public final byte getPotRadius() {
		final int value = getInt2("acIz", json, 0);
		return (byte)value;
	}
	
	/**
	 * Reads x and y of the bi object without any screen scaling.
	 */
	public final PointF getBallPosition() {
		JSONObject bio = getObject("bi", json);
		return new PointF(this.getInt2("x", bio, 0), this.getInt2("y", bio, 0));
	}
	
	public final JSONArray getButtonsArray() {
		return getArray("btns", json);
	}
	
	/**
	 * Returns null when btns is missing, index is past its end, or the entry is missing. Only the
	 * first element of lIndent and rIndent is used.
	 */
	public final MenuButton getMenuButton(int index, boolean left) {
		JSONArray btns = getButtonsArray();
		MenuButton mb = null;
		if(null != btns) {
			if(index < btns.length()) {
				JSONObject buttonJson = getObjectAt(index, btns);
				//ok we're good, create a button.
				if(null != buttonJson) {
					int x = getInt2("x", buttonJson, 0);
					int y = getInt2("y", buttonJson, 0);
					boolean centered = isTrue("center", buttonJson);
					boolean right = isTrue("right", buttonJson);
					boolean invert = isTrue("invert", buttonJson);
					boolean hidden = isTrue("hidden", buttonJson);
					String id = getString("id", buttonJson);
					PointF dp = getPoint(getObject("d", buttonJson));
					int lInd = 0;
					int rInd = 0;
					// If lIndent reads successfully but rIndent throws, lInd keeps its value and
					// rInd stays 0.
					try {
						JSONArray inds = getArray("lIndent", buttonJson);
						lInd = inds != null ? inds.getInt(0) : 0;
						inds = getArray("rIndent", buttonJson);
						rInd = inds != null ? inds.getInt(0) : 0;
					} catch(Exception e) {
					}
					mb = new MenuButton(x, y, id, centered, right, dp, invert, hidden, lInd, rInd);
				}
			}
		}
		return mb;
	}
	
	/**
	 * A missing array or entry gives a pot at 0,0 with direction 0.
	 */
	public final PotInfo getPot(int index) {
		JSONArray pots = getArray("pots", json);
		int x = 0;
		int y = 0;
		int direction = 0;
		boolean rev = false;
		if(null != pots) {
			JSONObject potJson = getObjectAt(index, pots);
			if(null != potJson) {
				x = getInt2("x", potJson, 0);
				y = getInt2("y", potJson, 0);
				rev = isTrue("rvrs", potJson);
				direction = getInt2("xdir", potJson, 0);
			}
		}
		return new PotInfo(x, y, direction, rev);
	}
	
	/**
	 * All four values are 0 when da or the entry is absent.
	 */
	public final DisplayArea getDropArea(int index) {
		JSONArray als = getArray("da", json);
		int x = 0;
		int y = 0;
		int w = 0;
		int h = 0;
		if(null != als) {
			JSONObject ao = getObjectAt(index, als);
			if(null != ao) {
				x = getInt2("x", ao, 0);
				y = getInt2("y", ao, 0);
				w = getInt2("w", ao, 0);
				h = getInt2("h", ao, 0);
			}
		}
		return new DisplayArea(x, y, w, h);
	}
	
	/**
	 * Parsed from the table resource; only getPocketPoint reads it.
	 */
	private JSONObject tableJson = null;
	
	/**
	 * Reads pl when useMask is set and * otherwise; a missing array yields (0,0).
	 */
	public final PointF getPocketPoint(boolean useMask, int index) {
		JSONArray array = getArray(useMask ? "pl" : "*", tableJson);
		PointF result;
		if(null != array) {
			result = getPoint(getObjectAt(index, array));
		} else {
			result = new PointF();
		}
		return result;
	}
	
	/**
	 * Like getMenuButton, but x, y, both indents and d.x are two-element arrays picked by left, so
	 * x of [100,40] gives 40 when left is true. A missing x or y array raises
	 * NullPointerException, which yields null. A JSONException, such as from a one-element array,
	 * also leaves mb null because mb is assigned last.
	 */
	public final MenuButton getPaMenuButton(int index, boolean left) {
		JSONArray btns = getArray("pa_menu_btns", json);
		MenuButton mb = null;
		if(null != btns) {
			if(index < btns.length()) {
				JSONObject buttonJson = getObjectAt(index, btns);
				//ok we're good, create a button.
				try {
					if(null != buttonJson) {
						int x = getArray("x", buttonJson).getInt(left ? 1 : 0);
						int y = getArray("y", buttonJson).getInt(left ? 1 : 0);
						boolean centered = isTrue("center", buttonJson);
						boolean right = isTrue("right", buttonJson);
						boolean invert = isTrue("invert", buttonJson);
						boolean hidden = isTrue("hidden", buttonJson);
						String id = getString("id", buttonJson);
						int lInd = 0;
						int rInd = 0;
						JSONArray inds = getArray("lIndent", buttonJson);
						lInd = inds != null ? inds.getInt(left ? 1 : 0) : 0;
						inds = getArray("rIndent", buttonJson);
						rInd = inds != null ? inds.getInt(left ? 1 : 0) : 0;
						JSONObject d = getObject("d", buttonJson);
						int dx = d == null ? 0 : getArray("x", d).getInt(left ? 1 : 0);
						int dy = d == null ? 0 : getInt2("y", d, 0);
						PointF dp = new PointF(dx, dy);
						mb = new MenuButton(x, y, id, centered, right, dp, invert, hidden, lInd, rInd);
					}
				} catch(JSONException ex) {
				} catch(NullPointerException ex) {
					mb = null;
				}
			}
		}
		return mb;
	}
	
	/**
	 * Unscaled x and y of pa_menu_pos, or (0,0) when the object is absent.
	 */
	public final PointF getPaMenuPosition() {
		JSONObject jo = getObject("pa_menu_pos", json);
		return jo != null ? new PointF(getInt2("x", jo, 0), getInt2("y", jo, 0)) : new PointF();
	}

}
