/*
 * Caches the schedule vectors for one address and register pair, each kind in its own field that
 * stays null until a non-null vector is stored. The two indexed tables are allocated by their
 * setters and reset to null once their checked cells are empty. isInit is true exactly when all
 * five fields are null, and all table access is synchronized on the instance.
 */
package belvinor.ahcfx.database.schedulehc;

import java.util.Vector;

import belvinor.openduet.database.ScheduleTable;

class HcScheduleOne implements ScheduleTable
{
	private int Address;
	private int Register;

	private Vector[][] HcSchePWList;
	private Vector[] HcSchePYList;
	private Vector HcScheYList;
	private Vector HcSchePTList;
	private Vector HcNowList;

	public HcScheduleOne(int address, int register)
	{
		this.Address = address;
		this.Register = register;

		init();
	}
	
	private synchronized void init()
	{
		HcSchePWList = null;
		HcSchePYList = null;
		HcSchePTList = null;
		HcScheYList = null;
		HcNowList = null;
	}

	/**
	 * Returns false as soon as any field holds something, so true means nothing was stored or
	 * every table was cleared again.
	 */
	public synchronized boolean isInit()
	{
		if(HcSchePWList != null) return false;
		if(HcSchePYList != null) return false;
		if(HcSchePTList != null) return false;
		if(HcScheYList != null) return false;
		if(HcNowList != null) return false;
		return true;
	}

	public int getAddress()
	{ return(this.Address); }

	public int getRegister()
	{ return(this.Register); }

	/**
	 * An out-of-range col or eachcol raises an index exception that is caught and becomes null,
	 * the same answer as a missing table.
	 */
	public synchronized Vector getHcSchePWList(int col, int eachcol)
	{ 
		if(HcSchePWList == null) return null;

		try
		{ return(HcSchePWList[col][eachcol]); }
		catch(RuntimeException e)
		{ return(null); }
	}

	public synchronized Vector getHcSchePYList(int col)
	{ 
		if(HcSchePYList == null) return null;

		try
		{ return(HcSchePYList[col]); }
		catch(RuntimeException e)
		{ return(null); }	
	}

	public synchronized Vector getHcScheYList()
	{ return(this.HcScheYList); }

	public synchronized Vector getHcSchePTList()
	{ return(this.HcSchePTList); }

	public synchronized Vector getHcNowList()
	{ return(this.HcNowList); }

	public synchronized void setHcSchePWList(int col, int eachcol, Vector list)           
	{
		if(this.HcSchePWList == null)
		{
			if(list == null) return;

			// Allocated only for a non-null list, so clearing a cell on an empty table allocates
			// nothing; valid indices are 0-5 by 0-7.
			this.HcSchePWList = new Vector[6][8];
		}

		try
		{ this.HcSchePWList[col][eachcol] = list; }
		catch(RuntimeException e)
		{ }

		// drop the whole table once every cell is empty
		for(int i = 1; i <= 5; ++i)
		{
			for(int j = 1; j <= 7; ++j)
			{
				if(this.HcSchePWList[i][j] != null) return;
			}
		}
		// Reached only when rows 1-5 by columns 1-7 are all null; for example set(2,3,v) then
		// set(2,3,null) returns the table to null.
		this.HcSchePWList = null;
	}

	public synchronized void setHcSchePYList(int col, Vector list)
	{ 
		if(this.HcSchePYList == null)
		{
			if(list == null) return;

			this.HcSchePYList = new Vector[6];
		}

		try
		{ this.HcSchePYList[col] = list; }
		catch(RuntimeException e)
		{ }

		// drop the whole table once every cell is empty
		for(int i = 1; i <= 5; ++i)
		{
			if(this.HcSchePYList[i] != null) return;
		}
		this.HcSchePYList = null;
	}

	public synchronized void setHcScheYList(Vector list)
	{ this.HcScheYList = list; }

	public synchronized void setHcSchePTList(Vector list)
	{ this.HcSchePTList = list; }

	public synchronized void setHcNowList(Vector list)
	{ this.HcNowList = list; }
}
