/*
 * Receives AppsFlyer's conversion callbacks. Only install conversion data is used, handed with the
 * base to AppBase.setAttributes; failures and app-open attribution are ignored.
 */
package unnamed;

import com.appsflyer.AppsFlyerConversionListener;

import ie.beldalix.AppBase;

import java.util.Map;

/**
 * Keeps the install attribution AppsFlyer reports as the app's attributes.
 */
public final class AttributionListener implements AppsFlyerConversionListener {

	private AppBase base;

	public AttributionListener(AppBase base) {
		this.base = base;
	}

	@Override
	public void onInstallConversionDataLoaded(Map<String, String> data) {
		AppBase.setAttributes(base, data);
	}

	@Override
	public void onInstallConversionFailure(String error) {
	}

	@Override
	public void onAppOpenAttribution(Map<String, String> data) {
	}

	@Override
	public void onAttributionFailure(String error) {
	}
}
