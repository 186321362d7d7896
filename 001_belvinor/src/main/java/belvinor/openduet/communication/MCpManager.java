/*
 * Keeps a rolling history of at most 31 power readings in watts, one per minute, from a single
 * meter address held in SystemData. mainControl is meant to be called repeatedly. It empties the
 * history whenever the demand unit is not "MC_P", the address is blank, or the address differs
 * from the last call; otherwise it adds one sample each time the minute changes. Skipped minutes
 * are padded with Long.MIN_VALUE, which marks a minute with no reading. getPresentPower returns
 * the newest sample, or null for that marker or an empty history.
 */
package belvinor.openduet.communication;

import java.util.Calendar;
import java.util.Vector;

import belvinor.openduet.database.SystemData;

public class MCpManager
{
	private static final int ADDRESS_ZERO = 0;

	private XmlDeliverer	Manager;
	private Vector			PowBuffer	= new Vector();
	private String			MCpAdrs		= "";

////////////////////////////////////////////////////////////////////////////////
//	コンストラクタ																												//
////////////////////////////////////////////////////////////////////////////////
	private MCpManager(){}

	public MCpManager(XmlDeliverer ins)
	{
		this();
		//----- インスタンス保存 -----//
		Manager		= ins;
	}


////////////////////////////////////////////////////////////////////////////////
//	そのほかのメソッド																												//
////////////////////////////////////////////////////////////////////////////////
	public Long getPresentPower()
	{
		try
		{
			// An empty buffer makes lastElement throw, which is caught so the method returns null.
			Long val = (Long) PowBuffer.lastElement();
			if (val.longValue() == Long.MIN_VALUE)	return null;
			else									return val;
		}
		catch (RuntimeException e) {}

		return null;
	}

	public Vector getPowBuffer()
	{
		// A shallow copy, so callers can walk it while mainControl keeps appending.
		return (Vector) PowBuffer.clone();
	}

	private void addPowBuffer(Long val)
	{
		synchronized(PowBuffer) {
			PowBuffer.addElement(val);
			// Drops the oldest entries so at most 31 minutes are kept.
			while (PowBuffer.size() > 31) {
				PowBuffer.removeElementAt(0);
			}
		}
	}

	public void mainControl()
	{
		String demandUnit	= Manager.InsSystemData.getDemandUnit();
		String oldMCpAdrs	= MCpAdrs;
		MCpAdrs	= Manager.InsSystemData.getMCpAdrs();

		if (!"MC_P".equals(demandUnit))
		{
			PowBuffer.removeAllElements();
			return;
		}
		if (MCpAdrs.equals(""))
		{
			PowBuffer.removeAllElements();
			return;
		}
		// After an address change the first call only resets the history; sampling starts on the
		// next call.
		if (!MCpAdrs.equals(oldMCpAdrs))
		{
			PowBuffer.removeAllElements();
			return;
		}
		if (Manager.InsTimerManager.isTimeChange())					return;

		Calendar timNow = Manager.InsTimerManager.getCalendarNow();
		Calendar timPrev = Manager.InsTimerManager.getCalendarPrev();
		int minNow = timNow.get(Calendar.MINUTE);
		int minOld = timPrev.get(Calendar.MINUTE);
		if (minNow == minOld)										return;

		// Minute wrap example: previous 58, now 2 gives -56, then 4; the loop below adds 3 markers
		// for minutes 59, 0 and 1, and the current reading follows. A gap of 1 adds no marker.
		int minAdd = minNow - minOld;
		if (minAdd < 0)		minAdd += 60;
		while (true)
		{
			if (--minAdd <= 0)	break;
			addPowBuffer(new Long(Long.MIN_VALUE));
		}

		Long PowW = null;
		try
		{
			int[] adrs = SystemData.changeMCpAdrs(MCpAdrs);
			int brd = adrs[0];
			int unt = adrs[1];
			int chn = adrs[2];
			// A reading is taken only on board 0, for unit 0 or a unit whose model is 52, and only
			// when that channel's unit is "KWH".
			if (ADDRESS_ZERO == brd)
			{
				if (ADDRESS_ZERO == unt)
				{
					if ("KWH".equals(Manager.InsMnetManager.getUnit(unt)[chn]))
						PowW = Manager.InsMnetManager.getMeterValueWatt(unt, chn);
				}
				else if (52 == Manager.InsMnetManager.getModel(unt))
					if ("KWH".equals(Manager.InsMnetManager.getUnit(unt)[chn]))
						PowW = Manager.InsMnetManager.getMeterValueWatt(unt, chn);
			}
		}
		catch (RuntimeException e) {}
		// Any other address, a missing value or an exception is stored as the no-reading marker,
		// so each changed minute still adds exactly one entry.
		if (PowW == null)	PowW = new Long(Long.MIN_VALUE);

		addPowBuffer(PowW);

		return;
	}

	public void clearPowBuffer(int unt, int chn)
	{
		try
		{
			int[] adrs = SystemData.changeMCpAdrs(MCpAdrs);
			int brd = adrs[0];
			int cUnt = adrs[1];
			int cChn = adrs[2];
			// Clears the history only when the given unit and channel match the current board-0
			// address.
			if (ADDRESS_ZERO == brd)
				if (unt == cUnt)
					if (chn == cChn)
						PowBuffer.removeAllElements();
		}
		catch (RuntimeException e) {}

		return;
	}
}
