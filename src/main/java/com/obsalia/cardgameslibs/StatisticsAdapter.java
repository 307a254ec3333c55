/*
 * Turns an Animation's recorded round scores into rows for the statistics ListView. The
 * constructor builds the row array once: final totals first, then a blank row, then one numbered
 * row per enabled round that has any nonzero score. Blank rows are inserted at intervals that
 * depend on the game type. getCount reports how many slots were filled, and getView binds them by
 * position into recycled row layouts, styled by the final flag and by even or odd position.
 */
package com.obsalia.cardgameslibs;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class StatisticsAdapter extends BaseAdapter 
{
	/**
	 * One display row. Every field is already text except Number, where 0 means no number is
	 * shown; the final row and the blank rows are drawn that way.
	 */
	public static class TListRow 
	{
		public int Number=0;
		public String player="";
		public String type="";
		public String east="";
		public String south="";
		public String west="";
		public String north="";
		public boolean isFinal=false;
	}
	
	/**
	 * Holds the seven cell views of one inflated row, so getView can refill and restyle them
	 * without looking them up again.
	 */
	private class LayoutView
	{
		TextView textNumber;
		TextView textPlayer;
		TextView textType;
		TextView textEast;
		TextView textSouth;
		TextView textWest;
		TextView textNorth;
		
		public void setBackgroundColor(int color)
		{
			textNumber.setBackgroundColor(color);
			textPlayer.setBackgroundColor(color);
			textType.setBackgroundColor(color);
			textEast.setBackgroundColor(color);
			textSouth.setBackgroundColor(color);
			textWest.setBackgroundColor(color);
			textNorth.setBackgroundColor(color);
		}

		public void setTextColor(int color)
		{
			textNumber.setTextColor(color);
			textPlayer.setTextColor(color);
			textType.setTextColor(color);
			textEast.setTextColor(color);
			textSouth.setTextColor(color);
			textWest.setTextColor(color);
			textNorth.setTextColor(color);
		}

		public void setTypeface(int style)
		{
			textNumber.setTypeface(null,style);
			textPlayer.setTypeface(null,style);
			textType.setTypeface(null,style);
			textEast.setTypeface(null,style);
			textSouth.setTypeface(null,style);
			textWest.setTypeface(null,style);
			textNorth.setTypeface(null,style);
		}

	}
	
	/**
	 * Number of array slots in use, which is also the count the list shows. It is reset to 0 if
	 * building the rows fails, which leaves the list empty.
	 */
	private int rowCount = 0;
	public TListRow row[];
	
	public StatisticsAdapter(Animation animation) 
	{
		try
		{
			// Capacity is twice IndexStatistics plus 10: the final row, the blank row, one row per
			// entry and at most one separator per two entries always fit.
			row = new TListRow[animation.IndexStatistics*2+10]; 
			
			row[rowCount] = new TListRow();
			row[rowCount].Number = 0;				
			row[rowCount].player = "";
			row[rowCount].type = Global.act.getString(R.string.arb_final);
			row[rowCount].east = Integer.toString(animation.ResultFinalEast);
			row[rowCount].south = Integer.toString(animation.ResultFinalSouth);
			row[rowCount].west = Integer.toString(animation.ResultFinalWest);
			row[rowCount].north = Integer.toString(animation.ResultFinalNorth);
			row[rowCount].isFinal = true;

			// blank separator row after the final result
			rowCount++;
			row[rowCount] = new TListRow();
			
			// no counts only the rows that are shown. Skipped rounds therefore leave no gaps in
			// the numbering, and separator spacing follows displayed rows rather than round
			// indices.
			int no=0;
			// Rounds are read from index 1 through IndexStatistics inclusive. For example, in
			// Tarneeb with five shown rounds: the final row sits at slot 0 and a blank at 1.
			// Rounds 1 to 4 fill slots 2 to 5, a blank follows at 6, and round 5 sits at 7. The
			// last increment then makes the count 8.
			for (int i1=1;i1<=animation.IndexStatistics;i1++)
			{
				if ((animation.Statistics[i1].Enable) &&
					((animation.Statistics[i1].East!=0) ||
					 (animation.Statistics[i1].South!=0) ||
					 (animation.Statistics[i1].West!=0) ||
					 (animation.Statistics[i1].North!=0)))
				{
					no++;

					rowCount++;
					row[rowCount] = new TListRow();
					row[rowCount].Number = no;				
					row[rowCount].player = animation.GetTextPlayer(animation.Statistics[i1].PlayNow);
					row[rowCount].type = animation.GetTextStatePlay(animation.Statistics[i1].StatePlay);
					row[rowCount].east = Integer.toString(animation.Statistics[i1].East);
					row[rowCount].south = Integer.toString(animation.Statistics[i1].South);
					row[rowCount].west = Integer.toString(animation.Statistics[i1].West);
					row[rowCount].north = Integer.toString(animation.Statistics[i1].North);
					
					// Blank rows split the list into groups: every 2 rows for Trex when
					// Global.isComplex is set, every 5 for Trex otherwise, and every 4 for
					// Tarneeb. Other game types get no breaks.
					if ((animation.TypePlay==AnimBase.TAcgTypePlay.tpTrex) && (Global.isComplex) && (no%2==0))
					{
						rowCount++;
						row[rowCount] = new TListRow();
					}
					else if ((animation.TypePlay==AnimBase.TAcgTypePlay.tpTrex) && (!Global.isComplex) && (no%5==0))
					{
						rowCount++;
						row[rowCount] = new TListRow();
					}
					else if ((animation.TypePlay==AnimBase.TAcgTypePlay.tpTarneeb) && (no%4==0))
					{
						rowCount++;
						row[rowCount] = new TListRow();
					}
				}
			}
			// Turns the last used index into a count.
			rowCount++;
		}
		catch(Exception e)
		{
			rowCount = 0;
			Global.addError("App054",e);
		}
	}
	
	public int getCountRow()
	{
		return rowCount;
	}

	public int getCount() 
	{
		return rowCount;
	}

	public Object getItem(int i) 
	{
		// Returns the position itself, not the row object.
		return i;
	}

	public long getItemId(int i) 
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) 
	{
        LayoutView vg;
	
        try
		{
			LayoutInflater inflater = Global.act.getLayoutInflater();
			
	        if (view==null)
	        {
	        	vg = new LayoutView();
	        	view = inflater.inflate(R.layout.box_statistics, null);

	        	vg.textNumber = (TextView)view.findViewById(R.id.textNumber);
	        	vg.textPlayer = (TextView)view.findViewById(R.id.textPlayer);
	        	vg.textType = (TextView)view.findViewById(R.id.textType);
	        	vg.textEast = (TextView)view.findViewById(R.id.textEast);
	        	vg.textSouth = (TextView)view.findViewById(R.id.textSouth);
	        	vg.textWest = (TextView)view.findViewById(R.id.textWest);
	        	vg.textNorth = (TextView)view.findViewById(R.id.textNorth);

	        	view.setTag(vg);
	        }
	        else
	        {
	        	vg = (LayoutView)view.getTag();
	        }
	        
			// Separator rows are non-null, with Number 0 and empty strings, so they take this
			// branch and show empty cells. The else branch covers slots that were never filled.
			if (row[i]!=null)
			{
				if (row[i].Number == 0)
					vg.textNumber.setText("");
				else
					vg.textNumber.setText(Integer.toString(row[i].Number));

				vg.textPlayer.setText(row[i].player);
				vg.textType.setText(row[i].type);
				vg.textEast.setText(row[i].east);
				vg.textSouth.setText(row[i].south);
				vg.textWest.setText(row[i].west);
				vg.textNorth.setText(row[i].north);
				
				// Normal rows must reset the style, because a recycled view may still carry bold
				// from the final row.
				if (row[i].isFinal)
					vg.setTypeface(Typeface.BOLD);
				else
					vg.setTypeface(Typeface.NORMAL);
					
			}
			else
			{
				vg.textNumber.setText("");
				vg.textPlayer.setText("");
				vg.textType.setText("");
				vg.textEast.setText("");
				vg.textSouth.setText("");
				vg.textWest.setText("");
				vg.textNorth.setText("");
			}

			// Colors follow the list position, not the row kind. Blank rows count in the
			// alternation, and the final row at slot 0 shares its scheme with every even slot.
			if (i%2==0)
			{
				vg.setBackgroundColor(0xffeeeeee);
				vg.setTextColor(0xff000000);
			}
			else
			{	
				vg.setBackgroundColor(0xffffffff);
				vg.setTextColor(0xff317715);				
			}
		}
		catch(Exception e)
		{
			Global.addError("App054",e);
		}
		
        return view;
	}

}
