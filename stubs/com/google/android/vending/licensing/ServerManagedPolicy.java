// Stand-in for the licensing library's policy, which no registry here serves. With the licence
// stand-in no server response ever reaches it.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
