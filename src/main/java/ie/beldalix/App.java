package ie.beldalix;

import unnamed.AppConfig;
import unnamed.MoneyFormatter;

public class App extends AppBase {
	@Override
	public final int connectToServer(AppConfig.Brand i) {
		// The UK and DK brands each get a migration message key; every other brand gets the
		// general blocking message key.
		String localizedString = i == AppConfig.Brand.kUK ? "MOBILE_MIGRATION_NET_TO_UK_CREATE" : i == AppConfig.Brand.kDK ? "MOBILE_MIGRATION_NET_TO_DK_CREATE" : "FTT_GENERAL_BLOCKING_MESSAGE_16";
		return MoneyFormatter.getStringResourceId(getApplicationContext(), localizedString);
	}
}
