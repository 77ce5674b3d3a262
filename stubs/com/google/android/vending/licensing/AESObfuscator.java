// Stand-in for the licensing library's obfuscator, which no registry here serves. The licence
// stand-in never stores a response, so there is nothing for it to hide.
package com.google.android.vending.licensing;

public class AESObfuscator {

	public AESObfuscator(byte[] salt, String packageName, String deviceId) {
	}
}
