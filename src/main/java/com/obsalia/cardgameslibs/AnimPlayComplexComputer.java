/*
 * Chooses a computer card by chaining the collection, diamond, queen and king strategies through
 * three passes. Pass one calls each with card false and pass two with card true; both passes veto
 * some picks through checkCardComplex. Pass three retries all four with card true and no veto. -1
 * means nothing was found, and a message code records which pass produced the card.
 */
package com.obsalia.cardgameslibs;

public class AnimPlayComplexComputer extends AnimPlayKingComputer{

	// Message code
	private final String sMesCx0001 = "Cx0001";
	private final String sMesCx0002 = "Cx0002";
	private final String sMesCx0003 = "Cx0003";
	private final String sMesCx0004 = "Cx0004";
	
    public AnimPlayComplexComputer(){
    	super();
    }    
	
    //ตรวจสอบเงื่อนไขเพิ่มเติมว่าเราจะยอมรับการเล่นไพ่ได้หรือไม่
    private boolean checkCardComplex(int vIndexCard, boolean firstKing, boolean firstQueen){
    	try {
    		if ((Cards[vIndexCard].Kind == TAcgKindCard.kcHearts) && (Cards[vIndexCard].Number == 12)
    			&& (firstKing)){
    			return false;
    		}
    		
    		if ((Cards[vIndexCard].Number == 11) && firstQueen){
    			return false;
    		}
    		
    	}
    	catch (Exception e) {
    		Global.addError("App011",e);
    	}
    	return true;
    }
	
    public int ComplexComputer(TAcgStatePlayer aState){
    	boolean _first  = true ;
        addMesProcess("------------------------------------");
    	addMesProcess("playComplexComputer: " + GetTextStateCard(aState));
        int vIndex = 0; // result
        //ให้เล่นการ์ดธรรมดา
        if ((vIndex = PlayCollectionComputer(aState,false)) != -1){
        	if (!checkCardComplex(vIndex, true, true)) vIndex = -1;
        }
       
		if (vIndex == -1)
			if((vIndex = PlayDiamondComputer(aState, false)) != -1){
				if (!checkCardComplex(vIndex, true, true)) vIndex = -1;
			}
		// ให้เล่น Q
		if (vIndex == -1) {
			if ((vIndex = PlayQueenComputer(aState, false)) != -1){
				// The queen strategy passes firstQueen false, so its Number 11 picks survive the
				// veto; the king strategy's result is never vetoed.
				if (!checkCardComplex(vIndex,true, false)) vIndex = -1;
			}
		}
        //ให้เล่น K
		if (vIndex == -1) vIndex = PlayKingComputer(aState,false);
        if (vIndex != -1){
        	_first = false;
        	addMesProcess(sMesCx0001, true);
        }
        
        //ให้เล่นการ์ดธรรมดา
        if (vIndex == -1){ 
        	if ((vIndex = PlayCollectionComputer(aState,true))!=-1){
            	if (!checkCardComplex(vIndex, true, true)) vIndex = -1;
            } 
        }
        
		if (vIndex == -1)
			if((vIndex = PlayDiamondComputer(aState, true)) != -1){
				if (!checkCardComplex(vIndex, true, true)) vIndex = -1;
			}		
		if (vIndex == -1){
			if ((vIndex = PlayQueenComputer(aState,true))!=-1){
            	if (!checkCardComplex(vIndex,true,false)) vIndex = -1;
            }
        }
        
        if (vIndex == -1) vIndex = PlayKingComputer(aState,true);
       
		if ((vIndex != -1) && _first){
			_first = false;
			addMesProcess(sMesCx0002,true);
		}
        // ให้เล่นการ์ดใดก็ได้ที่มีอยู่
        if (vIndex == -1){
        	if ((vIndex = PlayCollectionComputer(aState,true))==-1){ 
        		if ((vIndex = PlayDiamondComputer(aState, true))==-1){
        			if ((vIndex = PlayQueenComputer(aState,true))==-1){
        				vIndex = PlayKingComputer(aState,true);
        			}
        		}
        	}
        }
        
		if ((vIndex != -1) && _first){
			_first = false;
			addMesProcess(sMesCx0003,true);
		}
		
        // Cx0004 is logged only when every pass returned -1, and -1 is then returned.
        if (vIndex == -1){
        	if (_first){
        		_first = false;
            	addMesProcess(sMesCx0004,true);
        	}
        }
        return vIndex;
    }    
}
