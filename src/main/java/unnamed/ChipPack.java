/*
 * Catalogue of chip bundles sold in the store, each pairing a store product id with a chip count
 * and an icon resource. getSkus gives the inventory query every product id in declaration order.
 * isLargeBundle classifies a completed purchase by matching its product id against the three
 * biggest packs.
 */
package unnamed;

import android.text.TextUtils;

import ie.beldalix.R;

import java.util.ArrayList;
import java.util.List;

public enum ChipPack
{
	CHIPS_PRICE_TEAR_1("200k_ft_bundle", 200000, 2130837705),
	CHIPS_PRICE_TEAR_2("600k_ft_bundle", 600000, 2130837706),
	CHIPS_PRICE_TEAR_3("1.5m_ft_bundle", 1500000, 2130837707),
	CHIPS_PRICE_TEAR_4("5m_ft_bundle", 5000000, 2130837708),
	CHIPS_PRICE_TEAR_5("15m_ft_bundle", 15000000, 2130837709),
	CHIPS_PRICE_TEAR_6("40m_ft_bundle", 40000000, 2130837710),
	CHIPS_PRICE_TEAR_7("reload_chips", 1000, 2130837704);

	public final String sku;
	public final long chipCount;
	public final int iconResId;

	/** Gloss drawn over every pack's tile in the buy chips view. */
	public static int imageResId = R.drawable.buychips_overlay;

	private ChipPack(String sku, long chipCount, int iconResId)
	{
		this.sku = sku;
		this.chipCount = chipCount;
		this.iconResId = iconResId;
	}

	public static List getSkus()
	{
		ChipPack[] values = values();
		ArrayList skus = new ArrayList(values.length);
		for (ChipPack p: values)
		{
			skus.add(p.sku);
		}
		return skus;
	}

	/**
	 * Returns false for a null purchase or an empty product id. Matching ignores case, so
	 * "5M_FT_BUNDLE" matches CHIPS_PRICE_TEAR_4 and gives true, while "600k_ft_bundle" gives
	 * false.
	 */
	public static boolean isLargeBundle(PurchaseInfo purchase)
	{
		if (null != purchase)
		{
			String productId = purchase.productId;
			if (!TextUtils.isEmpty(productId))
			{
				ChipPack[] largePacks = { CHIPS_PRICE_TEAR_4, CHIPS_PRICE_TEAR_5, CHIPS_PRICE_TEAR_6 };
				for (ChipPack p: largePacks)
				{
					if (p.sku.equalsIgnoreCase(productId))
					{
						return true;
					}
				}
			}
		}

		return false;
	}
}
