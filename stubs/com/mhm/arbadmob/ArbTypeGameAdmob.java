// Stand-in for the maker's ad library (not served by any registry): only the enums that TypeGame sets.
package com.mhm.arbadmob;

public class ArbTypeGameAdmob {
	public enum WayAdmob { TopPlace, BottomPlace }

	public enum TypeAdmob { InPlay, InMenu }
}
