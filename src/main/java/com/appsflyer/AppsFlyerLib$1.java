/*
 * When ˊ receives a map, its entries are merged into the held attribution map, the merged map is
 * written as JSON under "deeplinkAttribution" through the weakly held context, and the map is then
 * passed to AppsFlyerLib.access$20700. ˏ does the same write only when AppsFlyerLib.ॱˊ is set,
 * then hands it the error.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements t.c {
	private AppsFlyerLib lib;
	private Map attributionData;
	private WeakReference reference;

	AppsFlyerLib$1(AppsFlyerLib lib, Map attributionData, WeakReference reference) {
		this.lib = lib;
		this.attributionData = attributionData;
		this.reference = reference;
	}

	@Override
	public final void ˊ(Map<String, String> data) {
		// Incoming keys overwrite matching keys already in the map.
		for (String key : data.keySet()) {
			this.attributionData.put(key, data.get(key));
		}

		this.sendAttribution(this.attributionData);
		AppsFlyerLib.access$20700(this.attributionData);
	}

	@Override
	public final void ˏ(String error) {
		if (AppsFlyerLib.ॱˊ != null) {
			this.sendAttribution(this.attributionData);
			AppsFlyerLib.ॱˊ.onAttributionFailure(error);
		}

	}

	// Stores the collected attribution data as JSON while the context is still alive.
	private void sendAttribution(Map data) {
		// Once the context has been collected, the write is skipped without any signal.
		if (this.reference.get() != null) {
			String json = (new JSONObject(data)).toString();
			AppsFlyerLib.access$14800((Context) this.reference.get(), "deeplinkAttribution", json);
		}

	}
}
