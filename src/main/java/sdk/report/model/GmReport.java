/*
 * Base report tagged with a fixed appId that adds one channel field, serialized under that name.
 */
package sdk.report.model;

import android.content.Context;

public class GmReport extends BaseReport {

	public String channel;
	
	public GmReport(Context context) {
	    super(context);
		
		setAppId("gm_channel");
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
