/*
 * Shows the current game's statistics table in one dialog that all instances share. The
 * constructor builds the dialog on Global.act and fills the header labels from string resources
 * and the Animation's seat names. It then shows the dialog and calls reloadAdapter, which fills
 * the list later from a background thread. A second request does nothing while the dialog is still
 * open on the same activity. Failures are logged through Global.addError and never thrown.
 */
package com.obsalia.cardgameslibs;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class Statistics {
	/**
	 * The close handler and the delayed adapter setup both read whatever dialog this field holds
	 * at the moment they run.
	 */
	private static Dialog dialogStatistics;

	public Statistics(final Animation animation)
	{
		// Only a dialog that is open on the current activity blocks a new one; a dismissed dialog,
		// or one owned by an earlier activity, is replaced.
		if (dialogStatistics!=null)
		{
			if (dialogStatistics.isShowing() && dialogStatistics.getOwnerActivity()==Global.act)
			{
				 return;
			}
		}
		try 
		{
			dialogStatistics = new Dialog(Global.act);
			dialogStatistics.setOwnerActivity(Global.act);
			dialogStatistics.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogStatistics.setTitle(R.string.arb_statistics); 
			dialogStatistics.setContentView(R.layout.statistics);

			((TextView) dialogStatistics.findViewById(R.id.textPlayer)).setText(R.string.arb_player);
			((TextView) dialogStatistics.findViewById(R.id.textType)).setText(R.string.arb_type);
			((TextView) dialogStatistics.findViewById(R.id.textEast)).setText(animation.textEast);
			((TextView) dialogStatistics.findViewById(R.id.textSouth)).setText(animation.textSouth);
			((TextView) dialogStatistics.findViewById(R.id.textWest)).setText(animation.textWest);
			((TextView) dialogStatistics.findViewById(R.id.textNorth)).setText(animation.textNorth);
			
			final ListView list = (ListView) dialogStatistics.findViewById(R.id.listStatistics);

			dialogStatistics.show();

			reloadAdapter(list,animation);
		}
		catch(Exception e)
		{
			Global.addError("EngineGame028",e);
		}
	}

	public void reloadAdapter(final ListView list,final Animation animation)
	{
		  new Thread() 
		  {
			  public void run() 
			  {  
			      try 
			      { 
			    	  // The list is filled only after this 500 ms pause. Until then the dialog
			    	  // shows headers over an empty list, and the close image does not respond.
			    	  sleep(500); 
			    	  
			    	  Global.act.runOnUiThread(new Runnable() 
			    	  {
			    		    public void run() 
			    		    {
			    		    	try
			    		    	{
				    				StatisticsAdapter adapter = new StatisticsAdapter(animation);
				       				list.setAdapter(adapter);
				       				
				       				ImageView imageClose = (ImageView) dialogStatistics.findViewById(R.id.imageClose);
				       				imageClose.setOnClickListener(new close_click());				       				
			    		    	}
			    		    	catch(Exception e)
			    		    	{
			    		    		Global.addError("EngineGame028",e);
			    		    	}
			    		    }
			    		    
			    	  });
			      }
			      catch (Exception e) 
			      {
			    	  Global.addError("EngineGame028",e);
			      }
			   }
		  }.start();		
	}

	private class close_click implements View.OnClickListener 
	{
	    public void onClick(View view) 
	    {
	    	try
	    	{
		    	dialogStatistics.dismiss();
	    	}
	    	catch(Exception e)
	    	{
	    		Global.addError("EngineGame028",e);
	    	}
	    }
	}

}
