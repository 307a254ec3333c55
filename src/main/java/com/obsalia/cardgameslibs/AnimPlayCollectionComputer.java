/*
 * Chooses which card a computer player plays in a trick-collection game. PlayCollectionComputer
 * reads the current trick through GetOrderCenter and per-kind counts through GetPlayCardInfo into
 * shared fields, then picks one of four strategies by vOrder[0]. Each strategy tries a fixed
 * sequence of rules, logs the code of the rule that fires and returns the first card index that is
 * not 0; -1 means no rule matched. The card flag turns on the last-resort rules. The strategies
 * read fields set by PlayCollectionComputer, so they are only valid when called from it.
 */
package com.obsalia.cardgameslibs;

public class AnimPlayCollectionComputer extends AnimPlayTricksComputer {
	private TAcgKindCard kindPick;
	private TAcgStatePlayer uStateCollection;
	/**
	 * One-element arrays used as out parameters for GetOrderCenter; vOrder[0] picks the strategy
	 * (0 to 3), and vPlay1[0] is the index of the card leading the trick, with 0 meaning no card.
	 */
	private int[] vOrder = new int[1];
	private int[] vPlay1 = new int[1];
	private int[] vPlay2 = new int[1];
	private int[] vPlay3 = new int[1];
	private int[] vPlay4 = new int[1];
	/**
	 * Per-kind statistics filled by GetPlayCardInfo, five entries indexed by Ord(kind); rebuilt on
	 * every PlayCollectionComputer call.
	 */
	private TAcgResultCard[] vKindAllCard;
	private int vIndex;

	/**
	 * Index of the highest center card of the led kind, from GetMaxCenter; set by PlayCollection3
	 * and PlayCollection4.
	 */
	private int vHold;
	private TAcgKindCard vHoldKind;
	/**
	 * Kind of the leading card, or kcNone when vPlay1[0] is 0.
	 */
	private TAcgKindCard vKindPlay;

	// Message code
	private final String sMesCo0001 = "Co0001";
	private final String sMesCo0002 = "Co0002";
	private final String sMesCo0003 = "Co0003";
	private final String sMesCo0004 = "Co0004";
	private final String sMesCo0005 = "Co0005";
	private final String sMesCo0009 = "Co0009";
	private final String sMesCo0010 = "Co0010";
	private final String sMesCo0012 = "Co0012";
	private final String sMesCo0013 = "Co0013";
	private final String sMesCo0014 = "Co0014";
	private final String sMesCo0016 = "Co0016";
	private final String sMesCo0018 = "Co0018";
	private final String sMesCo0019 = "Co0019";
	private final String sMesCo0020 = "Co0020";
	private final String sMesCo0021 = "Co0021";
	private final String sMesCo0022 = "Co0022";
	private final String sMesCo0024 = "Co0024";
	private final String sMesCo0025 = "Co0025";
	private final String sMesCo0026 = "Co0026";
	private final String sMesCo0027 = "Co0027";
	private final String sMesCo0028 = "Co0028";
	private final String sMesCo0029 = "Co0029";
	private final String sMesCo0030 = "Co0030";
	private final String sMesCo0031 = "Co0031";
	private final String sMesCo0032 = "Co0032";
	private final String sMesCo0033 = "Co0033";

	/**
	 * Picks the highest card of the kind returned by GetCountSmartMin(..., false).
	 */
	private int GetMathRandomCard() {
		kindPick = GetCountSmartMin(vKindAllCard, false);
		if (kindPick != TAcgKindCard.kcNone) {
			return GetMaxCard(uStateCollection, kindPick);
		}
		return 0;
	}

	/**
	 * เป็น state เดียวกันหรือเปล่า
	 */
	private boolean IsCopartnerState(TAcgStatePlayer aState) {
		boolean vResult;
		vResult = (CopartnerState(uStateCollection) == ConvertCenterToState(aState));
		if (!vResult) {
			vResult = CopartnerState(uStateCollection) == aState;
		}
		return vResult;
	}

	/** พฤติกรรมของคอมการ์ด */
	private int PlayCollection1 (boolean card){
		//----------อันเมเจอร์-------------
		addMesProcess("PlayCollection1---------------------------",true);
		
		//----------Double Team-----------
		//COM และ Team ได้ Play หมุด Select จัให้
		if(IndexHistory >= 7)
			if((vIndex =GetAdvicePlay(vKindAllCard,uStateCollection))!= 0 ){
				if (CheckHaveKindEnemy(vKindAllCard,uStateCollection,Cards[vIndex].Kind)){
					addMesProcess(sMesCo0030,true);
					return vIndex;
				}
			}			
		
		//3. เลือกหมุดที่ฝ่ายตัวเรายังไม่มี
       	if ((kindPick = GetNotHaveCardCopartner(vKindAllCard,uStateCollection)) != TAcgKindCard.kcNone){
        	if (CheckKindInPlayer(vKindAllCard,uStateCollection,kindPick)){
        		//เลือกการ์ดตัวน้อย หากมีการ์ดหมุดนี้
        		if ((vIndex = GetMinCard(uStateCollection,kindPick)) != 0){
        			addMesProcess(sMesCo0001,true);
            		   return vIndex;
        		}
        	}
        }
      
		//ตรวจสอบเพื่อนมีหมุดแรกหรือเปล่า
	  	if ((vHoldKind = GetStartCardKind(CopartnerState(uStateCollection))) != TAcgKindCard.kcNone){
	  		//มีหมุดแรก และฝ่ายตัวเองมีเปล่า
        	if (CheckKindInPlayer(vKindAllCard,uStateCollection,kindPick = vHoldKind)){
        		//ยอมรับได้ การ์ดหมุดนี้
        		if ((vIndex = GetMinCard(uStateCollection,kindPick)) != 0){
        			addMesProcess(sMesCo0002,true);
            		   return vIndex;
        		}
        	}
	  	}	
		// The one-argument GetCountSmartMin is tried first: if this player holds that kind, it
		// plays high then low. Otherwise, or if both give 0, the false variant is tried with the
		// low card. The false variant is reached only when the first lookup returned a kind.
		if ((kindPick = GetCountSmartMin(vKindAllCard)) != TAcgKindCard.kcNone){
			if (CheckKindInPlayer(vKindAllCard,uStateCollection,kindPick)){
				//เลือกการ์ดใหญ่ของหมุด SmartMin
				if ((vIndex = GetMaxCard(uStateCollection,kindPick)) != 0){
					addMesProcess(sMesCo0026,true);
	                return vIndex;
				}
				//เลือกการ์ดเล็กของหมุด SmartMin
				if ((vIndex = GetMinCard(uStateCollection,kindPick)) != 0){
					addMesProcess(sMesCo0027,true);
	                return vIndex;
				}
			}
			if ((kindPick = GetCountSmartMin(vKindAllCard,false)) != TAcgKindCard.kcNone){
				if ((vIndex = GetMinCard(uStateCollection,kindPick)) != 0){
					addMesProcess(sMesCo0028,true);
	                return vIndex;	
				}
			}
		}
		// Last resort, only with card set: high then low of the false-variant kind, then
		// GetMathRandomCard.
		if (card){
			//เลือกการ์ดใหญ่ของหมุด SmartMin but not copartner
			if ((kindPick = GetCountSmartMin(vKindAllCard,false)) != TAcgKindCard.kcNone){		
				if ((vIndex = GetMaxCard(uStateCollection,kindPick)) != 0){
					addMesProcess(sMesCo0003,true);
	                return vIndex;
				}
				//เลือกการ์ดเล็กของหมุด SmartMin but not copartner
				if ((vIndex = GetMinCard(uStateCollection,kindPick)) != 0){
					addMesProcess(sMesCo0004,true);
	                return vIndex;
				}
			}			
			//สุ่มทั้งหมด
			if ((vIndex = GetMathRandomCard()) != 0){
				addMesProcess(sMesCo0005,true);
	                return vIndex;
		   }
		}
		return -1;
	}
	
	/**
	 * Strategy for vOrder[0] == 1, the second card of the trick. Every Number lookup uses
	 * Cards[vPlay1[0]], so it relies on a led card being present.
	 */
	private int PlayCollection2 (boolean card){		
		//-------อันรองพลิกหมุด
		addMesProcess("PlayCollection2---------------------------", true);
		//ตรวจสอบคนเล่นหมุดเดียวกับเรามันน้อยกว่าหรือไม่
		if (CheckKindSmall(vKindAllCard,uStateCollection,vKindPlay,Cards[vPlay1[0]].Number))
			if ((vIndex = GetMinOrderCard(uStateCollection,vKindPlay,Cards[vPlay1[0]].Number)) != 0){
				addMesProcess(sMesCo0025,true);
                return vIndex;
		}
		
		if ((vIndex = GetAdvicePlayKind(uStateCollection, vKindPlay,Cards[vPlay1[0]].Number)) != 0 ){
			addMesProcess(sMesCo0032,true);
            return vIndex;
		}
		
		//TeamPlay 2
		if (vKindAllCard[Ord(vKindPlay)].HistoryPlayCount > 1){
			if ((vIndex = GetMinOrderCard(uStateCollection, vKindPlay, Cards[vPlay1[0]].Number)) != 0){
				addMesProcess(sMesCo0031,true);
	                return vIndex;
			}
		}
		//เลือกการ์ดใหญ่ของหมุด
		if ((vIndex = GetMaxCard(uStateCollection,vKindPlay)) != 0){
			addMesProcess(sMesCo0009,true);
            return vIndex;
		}
		// Only with card set: the lowest card of the led kind, then any kind via
		// GetMathRandomCard.
		if (card){
			//เลือการ์ดเล็กของหมุดแรก
			if ((vIndex = GetMinCard(uStateCollection,vKindPlay)) != 0){
				addMesProcess(sMesCo0010,true);
                return vIndex;
				
			}
			//สุ่มการ์ดทั้งหมด
			if ((vIndex = GetMathRandomCard()) != 0){
				addMesProcess(sMesCo0012,true);
                return vIndex;	
			}
		}
		return -1;
	}
	
	/**
	 * Strategy for vOrder[0] == 2, the third card of the trick. vHold marks the current highest
	 * center card of the led kind.
	 */
	private int PlayCollection3 (boolean card){
		//------ทางเมเจอร์(คุม)
		addMesProcess("PlayCollection3---------------------------",true);
		vHold = GetMaxCenter(vKindPlay);
		//เลือกการ์ดที่น้อยที่สุดเพือเอาไม้
		if (!IsCopartnerState(Cards[vHold].State))
			if ((vIndex = GetMinOrderCard(uStateCollection, vKindPlay, Cards[vHold].Number)) != 0){
				addMesProcess(sMesCo0013,true);
                return vIndex;
	  	}
		if (!IsCopartnerState(Cards[vHold].State))
			if ((vIndex =GetAdvicePlayKind(uStateCollection,Cards[vHold].Kind,Cards[vHold].Number)) != 0){
			addMesProcess(sMesCo0033,true);
            return vIndex;
		}
		
		//เลือกการ์ดที่ใหญ่สุด
		if ((vIndex = GetMaxCard(uStateCollection,vKindPlay)) != 0){
			addMesProcess(sMesCo0014,true);
            return vIndex;
		}
		//เลือกการ์ดเล็กสุด	
		if ((vIndex = GetMinCard(uStateCollection,vKindPlay)) != 0){
			addMesProcess(sMesCo0016,true);
            return vIndex;
		}		
		// Only with card set: the highest card of the one-argument GetCountSmartMin kind, then
		// GetMathRandomCard.
		if (card){
			//เลือกการ์ดใหญ่ของหมุดที่มีมาก
			if ((kindPick = GetCountSmartMin(vKindAllCard)) != TAcgKindCard.kcNone)
				if ((vIndex = GetMaxCard(uStateCollection,kindPick)) != 0){
					addMesProcess(sMesCo0029,true);
                    return vIndex;
			}
			//สุ่มการ์ดทั้งหมด
			if ((vIndex = GetMathRandomCard()) != 0){
				addMesProcess(sMesCo0018,true);
                return vIndex;
			}
		}
		return -1;
	}
	
	/**
	 * Strategy for vOrder[0] == 3, the last card of the trick. It overtakes the center high card
	 * only in IsMulti mode, and only when that card is not the partner's.
	 */
	private int PlayCollection4(boolean card){
		//------ทางเมเจอร์ในอันดับ 4 (เก็บการ์ดไว้)
		addMesProcess("PlayCollection4---------------------------", true);
        vHold = GetMaxCenter(vKindPlay);
        //เล่นการ์ดน้อยที่สุดของการ์ดที่ใหญ่ที่สุด(Center)
		if (IsMulti)
        	if (!IsCopartnerState(Cards[vHold].State))
        		if ((vIndex = GetMinOrderCard(uStateCollection,vKindPlay,Cards[vHold].Number)) != 0) {
        			addMesProcess(sMesCo0019,true);
                    return vIndex;
        		}
        //เล่นการ์ดใหญ่ที่สุดของหมุดที่เล่น
        if ((vIndex = GetMaxCard(uStateCollection,vKindPlay)) != 0){
        	addMesProcess(sMesCo0021,true);
            return vIndex;
        }        
        //เล่นการ์ดเล็กที่สุดของหมุดที่เล่น	
        if ((vIndex = GetMinCard(uStateCollection,vKindPlay)) != 0){
        	addMesProcess(sMesCo0022,true);
            return vIndex;
        }
        // Only with card set: the highest diamond, then GetMathRandomCard.
        if (card){	
        	//เล่นการ์ดใหญ่ข้งหมุด Dia
        	if ((vIndex = GetMaxCard(uStateCollection,TAcgKindCard.kcDiamond)) != 0){
        		addMesProcess(sMesCo0020,true);
                return vIndex;	
        	}
        	//เล่นการ์ดทั้หมดที่มี
        	if ((vIndex = GetMathRandomCard()) != 0){
        		addMesProcess(sMesCo0024,true);
                return vIndex;	
        	}
        }
        return -1;
	}
	
	/** ฟังชั่นหลักของการเล่นคอมแบบการ์ด */
    public int PlayCollectionComputer(TAcgStatePlayer aState, boolean card){
    	uStateCollection = aState;
    	
    	addMesProcess("PlayCollectionComputer: " + GetTextStateCard(uStateCollection));
        int result = -1;
        try {        	
        	GetOrderCenter(vOrder, vPlay1, vPlay2, vPlay3, vPlay4);
            // Fresh TAcgResultCard objects are created for each call before GetPlayCardInfo fills
            // them.
            vKindAllCard = new TAcgResultCard[5];
            for (int i = 0; i < vKindAllCard.length; i++){
            	vKindAllCard[i] = new TAcgResultCard();
            }
            GetPlayCardInfo(vKindAllCard, uStateCollection);
            // Card index 0 stands for no card led, so vKindPlay becomes kcNone.
            if (vPlay1[0] != 0){            	
            	vKindPlay = Cards[vPlay1[0]].Kind;            	
            }
            else
				vKindPlay = TAcgKindCard.kcNone;
            if (vOrder[0]==0){
            	result = PlayCollection1(card); 
            }
            else if (vOrder[0]==1){
            	result = PlayCollection2(card); 
            }
            else if (vOrder[0]==2){
            	result = PlayCollection3(card);
            }
            else if (vOrder[0]==3){
            	result = PlayCollection4(card);
            }   
            addMesProcess("PlayCollectionComputer: " + Integer.toString(result));
        }
        catch (Exception e) {
            Error("App136", e);
        }
        return result;
    }	
}
