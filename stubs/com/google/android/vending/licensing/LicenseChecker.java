// Stand-in for the licensing library's checker, which no registry here serves. No licence server
// can be reached from here, so every check is refused.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	/** The reason handed to dontAllow: no licence server answered for this app. */
	public static final int NO_LICENCE_SERVER = 1;

	public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
	}

	public void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(NO_LICENCE_SERVER);
	}
}
