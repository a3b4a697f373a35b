// Stand-in for the T-store in-app billing library's settings (com.feelingk.iap).
package com.feelingk.iap;

public class IAPLibSetting {
	public String AppID = null;
	// billing server address; unused here
	public String BP_IP = null;
	public int BP_Port = 0;
	// where purchase answers go
	public IAPLib.OnClientListener ClientListener = null;
}
