// Stand-in for the maker's standard library (not served by any registry): the developer-build flag.
package com.mhm.arbstandard;

public class ArbDeveloper {
	public static boolean isAds = false;
}
