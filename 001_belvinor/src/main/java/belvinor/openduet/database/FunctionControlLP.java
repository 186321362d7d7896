/*
 * Builds, at class load, a reverse map from each function index to the LP function indexes whose
 * fixed cover lists in getCover include it. get returns those LP indexes for one function, in
 * ascending order, because LPs are visited from 1 upward.
 */
package belvinor.openduet.database;

import java.util.Enumeration;
import java.util.Vector;

/**
 *	LP機能が包含する機能の定義クラス
 */
class FunctionControlLP implements FunctionControlTb
{

	private FunctionControlLP()
	{
		/* null */
	}

	//===============================================================
	//		STATIC 
	//===============================================================

	//機能ごとの包含元LP一覧
	private static final Vector[] LP = create();

	//このFunction_idに対するLPを取得します
	public static Enumeration get(int index)
	{
		// Returns null for an index that no LP covers or that lies outside the array. Example:
		// get(2) yields 13, 15, 20 and 29, and get(14) yields 16 and 37.
		Vector vector = null;
		do
		{
			try
			{
				vector = LP[index];
				if(vector==null)
				{
					break;
				}
				return vector.elements();
			}
			catch (RuntimeException e)
			{
				//ArrayIndexOutOfBounds
			}
		}while(false);
		return null;
	}

	//機能ごとに包含元LPの一覧を作成する
	private static Vector[] create()
	{
		// Entries stay null for functions that no LP covers.
		Vector[] array = new Vector[39];
		int function = 0;
		Vector cover = null;
		do
		{
			for(function=1; function<39; function++)
			{
				cover = getCover(function);
				if(cover==null)
				{
					continue;
				}
				Integer function_id = new Integer(function);
				Enumeration elements = cover.elements();
				while(elements.hasMoreElements())
				{
					try
					{
						Integer lp = (Integer)elements.nextElement();
						// The entry is keyed by the covered function, and the LP index is the
						// value added to it.
						Vector vector = array[lp.intValue()];
						if(vector==null)
						{
							vector = new Vector();
							array[lp.intValue()] = vector;
						}
						// Integer.equals makes this skip an LP already recorded for the function.
						if(vector.contains(function_id)==true)
						{
							continue;
						}
						vector.addElement(function_id);
					}
					catch (RuntimeException e)
					{
						//ClassCastException
					}
				}
			}
		} while(false);
		return array;
	}

	/**
	 * Returns a fresh list of covered function indexes for the five LP groups, and null for any
	 * other index.
	 */
	private static Vector getCover(int function)
	{
		Vector list = null;
		switch(function)
		{
			case 13 :	//GB50LP
			case 15 :	//AG150ALP
			case 20 :	//GB50ADALP
			{
				list = new Vector();
				list.addElement(new Integer(1));	//WebBrowse
				list.addElement(new Integer(2));	//Schedule
				list.addElement(new Integer(5));	//SendMail
				list.addElement(new Integer(10));	//MainteFull
				return list;
			}
			case 16 :	//EnergyLP
			{
				list = new Vector();
				list.addElement(new Integer(3));	//Account
				list.addElement(new Integer(6));	//SaveEnergy
				list.addElement(new Integer(11));	//PeakCut
				list.addElement(new Integer(14));	//OCMeasure
				list.addElement(new Integer(27));	//EnergyMon
				return list;
			}
			case 22 :	//ETShiftLP
			{
				list = new Vector();
				list.addElement(new Integer(23));	//ETShift
				list.addElement(new Integer(24));	//ETAccount
				return list;
			}
			case 29 :	//EB50LP
			{
				list = new Vector();
				list.addElement(new Integer(2));	//Schedule
				list.addElement(new Integer(5));	//SendMail
				list.addElement(new Integer(10));	//MainteFull
				return list;
			}
			case 37 :	//RMILP
			{
				list = new Vector();
				list.addElement(new Integer(14));	//OCMeasure
				list.addElement(new Integer(27));	//EnergyMon
				list.addElement(new Integer(28));	//MainteEB
				return list;
			}
		}
		return null;
	}

}
