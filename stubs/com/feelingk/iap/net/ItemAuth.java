// Stand-in for the T-store in-app billing library's ItemAuth (com.feelingk.iap.net):
// only named by the listener's callbacks, which the stand-in never calls with one.
package com.feelingk.iap.net;

public class ItemAuth {
}
