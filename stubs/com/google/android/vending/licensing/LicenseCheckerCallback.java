// Stand-in for the licensing library's callback, which no registry here serves: the answers a
// licence check gives to the app.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
