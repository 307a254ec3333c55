/*
 * Sets the shared game-engine options before startup, chosen by the running app's package name.
 * Defaults for ad placement and interstitials are set first. Each known package then overrides its
 * ad unit IDs, game type and menu flags. Settings common to every package follow, and developer
 * builds finally swap in test ad units.
 */
package com.obsalia.cardgameslibs;

import com.mhm.arbadmob.ArbTypeGameAdmob;
import com.mhm.arbgameengine.ArbActivityGame;
import com.mhm.arbgameengine.ArbSettingGame;
import com.mhm.arbgameengine.ArbTypeGame;
import com.mhm.arbstandard.ArbDeveloper;

public class TypeGame extends ArbTypeGame
{
	public static boolean isTextPart=true;
	
	public static void startSetting(ArbActivityGame arbActivityGame)
	{
		 String packageName = arbActivityGame.getPackageName();
		 
		 // These defaults apply to every package; only the solitaire block turns the menu
		 // interstitials back on.
		 wayAdmob = ArbTypeGameAdmob.WayAdmob.TopPlace;
		 typeAdmob = ArbTypeGameAdmob.TypeAdmob.InPlay;
		 isShowInterstitialMenu = false;
		 isShowInterstitialMenuSmart = false;
		 
		 // The package checks are separate ifs on distinct names, so at most one block runs. An
		 // unlisted package keeps whatever ad IDs and game type were held before this call.
		 if (packageName.equals("com.obsalia.cardgames"))
		 {
			 adsID = "YOUR_BANNER_AD_UNIT_ID_CARDGAMES";
			 adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_CARDGAMES";
			 fileError = "TarneebTrix";
			 ArbSettingGame.isBackgroundMusic = false;
			 Global.isCardGames = true;
			 isMenuPlay2 = false;
			 isPartGames = true;
			 partRow = 2;
			 partCol = 4;
		 } 
		 
		if (packageName.equals("com.obsalia.tarneeb41"))
		{
			 adsID = "YOUR_BANNER_AD_UNIT_ID_TARNEEB";
			 adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_TARNEEB";
			 ArbSettingGame.isBackgroundMusic = false;
			 Global.typePlay = AnimBase.TAcgTypePlay.tpTarneeb;
			 Global.isTarneeb63 = false; // 41 
			 isMenuPlay2 = true;
		}
		
		if (packageName.equals("com.obsalia.trex"))
		{
			 adsID = "YOUR_BANNER_AD_UNIT_ID_TREX";
			 adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_TREX";
			 ArbSettingGame.isBackgroundMusic = false;
			 Global.typePlay = AnimBase.TAcgTypePlay.tpTrex;
			 isMenuPlay2 = true;
		}
		 
		if (packageName.equals("com.obsalia.solitaire3d"))
		{
			 adsID = "";
			 adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_SOLITAIRE";
			 ArbSettingGame.isBackgroundMusic = false;
			 Global.typePlay = AnimBase.TAcgTypePlay.tpSolitaire;
			 Global.isTarneeb63 = false; 
			 isMenuPlay2 = false;
			 isShowInterstitialMenu = true;
			 isShowInterstitialMenuSmart = true;
		}		 
 
		 screenType = ScreenType.Horizontal;
		 pageCountlevel = 1;
		 typeKeyboard = TypeKeyboard.None;
		 isLevel1 = false;
		 isLevel2 = false;
		 isLevelThread = false;
		 isThreadSleep = false;
		 refreshRate = 200;
		 isAutoLang = true;
		 loadCharacter = 4;
		 isInterstitialThread = true;

		 // developer builds use the AdMob test ad units
		 if (ArbDeveloper.isAds)
		 {
			// Only non-empty IDs are replaced. A build without a banner, such as solitaire with
			// its empty adsID, still shows none in developer mode.
			if (!adsID.equals(""))
				adsID = "ca-app-pub-3940256099942544/6300978111";
			if (!adsInterstitialID.equals(""))
				adsInterstitialID = "ca-app-pub-3940256099942544/1033173712";
			if (!adsRewardedID.equals(""))
				adsRewardedID = "ca-app-pub-3940256099942544/5224354917";
		 }
	}

}
