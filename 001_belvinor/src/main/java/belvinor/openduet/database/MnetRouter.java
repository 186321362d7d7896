/*
 * Sends a list of raw commands to one destination address through the native maintenance driver
 * and writes each reply back into the request's attributes. setRequest accepts only the
 * MnetCommandList table and reports any other table as an error. setMnetCommandList checks the
 * address, command interval and timeout, and turns each record's hex Data into a command frame. It
 * then clears the driver slot, registers every frame, polls the receive count until enough entries
 * arrive or the timeout passes, and reads them. Replies are matched to records in arrival order,
 * and records left unanswered get a no-response marker. Problems are appended to the table's
 * msgStr, which decides the return value.
 */
package belvinor.openduet.database;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.MainteDriver;

public class MnetRouter extends OpenDuet {

	private static final String MNET_ROUTER_NAME = "MnetRouter";

	private static final String MNET_COMMAND_LIST = "MnetCommandList";

	/**
	 * Message texts paired by index with the status codes in mdMsgTb_I; code 0 maps to the
	 * monitor-start entry, which getNativeMsg turns into an empty string.
	 */
	private static String[] mdMsgTb_S = { 	"#Monitor Start",
	"#Tx Data Error",
	"#No Ack Error",
	"#HardWare Error",
	"#BusBusy Error",
	"#Invalid Command Error",
	"#Response Time Out Error",
	"#Driver Error",
	"#No Answer Error",
	"#Unknown Error" };

	private static int[] mdMsgTb_I = { 0, 2, 4, 5, 6, 8, 12, 13, 14, 16 };

	private static final int ROUTER_ID = 8;

	/**
	 * Milliseconds slept between receive-count polls.
	 */
	private static final int NATIVE_POLLING_SPAN = 100;
	
	private static final String NO_RESPONSE_ERROR = "#No Response Error";

	private static final String DA = "DA";
	private static final String COMMAND_INTERVAL = "CommandInterval";
	private static final String TIME_OUT = "TimeOut";

	private static final int COMMAND_INTERVAL_MAX     = 1000000;
	private static final int COMMAND_INTERVAL_MIN     =       0;
	private static final Integer COMMAND_INTERVAL_DEF = new Integer(0);

	private static final int TIME_OUT_MAX   = 1000;
	private static final int TIME_OUT_MIN   =    1;
	private static final Integer TIME_OUT_DEF   = new Integer(60);

	private static final String DATA = "Data";
	private static final String RCV_DATA = "RcvData";

	/**
	 * Looks msgCode up in the parallel code table. For example, code 4 sits at index 2 and returns
	 * "#No Ack Error". Code 0 returns an empty string so the caller skips it, and a code absent
	 * from the table returns "#?".
	 */
	private static String getNativeMsg(int msgCode) {
		for (int i = 0; i < mdMsgTb_I.length; i++) {
			if (msgCode == mdMsgTb_I[i]) {
				if (i == 0) {
					return "";
				} else {
					return mdMsgTb_S[i];
				}
			}
		}
		return "#?";
	}

	/**
	 * Parses a decimal destination address and accepts 0 to 254; out-of-range, non-numeric or null
	 * input gives null.
	 */
	private static Byte checkDA(String da) {
		try {
			int dai = Integer.parseInt(da);
			if ((dai < 0) || (dai > 254)) return null;
			return new Byte((byte)(dai&0x00ff));
		}
		catch(RuntimeException e) {
			return null;
		}

	}

	/**
	 * Decodes a hex string of even length and 4 to 32 characters into 2 to 16 bytes, e.g. "0A1B"
	 * becomes {0x0A, 0x1B}. If Integer.parseInt rejects any pair, the whole result is null.
	 */
	private static byte[] checkData(String data) {
		try {
			int length = data.length();
			if ((length % 2 != 0)
			|| (length < 4)
			|| (length > 32))
			{
				return null;
			}
			byte[] bytes = new byte[length / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] =
				(byte)(Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16)&0x00ff);
			}
			return bytes;
		}
		catch(RuntimeException e) {
			return null;
		}
	}

	private MnetRouter() {
		TagName = MNET_ROUTER_NAME;
	}

	public MnetRouter(XmlDeliverer dl) {
		this();
		Manager = dl;
	}

	/**
	 * Synchronized so that calls on this instance do not interleave their use of the driver slot
	 * ROUTER_ID. Returns true only when msgStr is still empty after handling, so any earlier or
	 * new error makes it false.
	 */
	public synchronized boolean setRequest(XmlManager xmlMan, AttrTable Attr){
		String AttrTableName = Attr.tableName;

		if (MNET_COMMAND_LIST.equals(AttrTableName)) {
			setMnetCommandList(Attr);
		} else {
			String messageText = OpenDuetError.getErrXmlMsg(AttrTableName, "0001");

			Attr.msgStr = Attr.msgStr.concat(messageText + "\r\n");
		}

		return Attr.msgStr.equals("");
	}

	/**
	 * An error in the address, interval or timeout aborts the whole request. An error in a single
	 * record only skips that record, so later valid records are still sent.
	 */
	private void setMnetCommandList(AttrTable Attr) {
		String DAStr = null;
		String CommandIntervalStr = null;
		String TimeOutStr = null;

		// Unknown attribute names are reported with code 0101 but do not stop processing.
		for (int i = 0; i < Attr.getListAttr().size(); i++) {
			String AttrName = Attr.getListAttr().getAttrName(i);
			if (DA.equals(AttrName)) {
				DAStr = Attr.getListAttr().getAttrValue(i);
			} else if(COMMAND_INTERVAL.equals(AttrName)) {
				CommandIntervalStr = Attr.getListAttr().getAttrValue(i);
			} else if(TIME_OUT.equals(AttrName)) {
				TimeOutStr = Attr.getListAttr().getAttrValue(i);
			} else {
				String messageText = OpenDuetError.getErrXmlMsg(AttrName, "0101");
				Attr.msgStr = Attr.msgStr.concat(messageText + "\r\n");
			}
		}
		if (DAStr == null) {
			String messageText = OpenDuetError.getErrXmlMsg(DA, "0102");
			Attr.msgStr = Attr.msgStr.concat(messageText + "\r\n");
			return;
		}

		Byte DAB = checkDA(DAStr);
		if (DAB == null) {
			String messageText =
			OpenDuetError.getErrXmlMsg(DA + "[" + DAStr + "]", "0201");

			Attr.msgStr = Attr.msgStr.concat(messageText + "\r\n");
			return;
		}

		// An absent CommandInterval falls back to 0 and an absent TimeOut to 60. A value that is
		// present but unparsable or out of range becomes null and is reported with code 0201.
		Integer CommandIntervalI = COMMAND_INTERVAL_DEF;
		try {
			if (CommandIntervalStr != null) {
				CommandIntervalI = new Integer(CommandIntervalStr);
				if ((CommandIntervalI.intValue() < COMMAND_INTERVAL_MIN)
				|| (CommandIntervalI.intValue() > COMMAND_INTERVAL_MAX)) {
					CommandIntervalI = null;
				}
			}
		}
		catch(RuntimeException e) {
			CommandIntervalI = null;
		}

		if (CommandIntervalI == null) {
			String messageText =
			OpenDuetError.getErrXmlMsg(COMMAND_INTERVAL + "[" + CommandIntervalStr + "]", "0201");

			Attr.msgStr = Attr.msgStr.concat(messageText + "\r\n");
			return;
		}

		Integer TimeOutI = TIME_OUT_DEF;
		try {
			if (TimeOutStr != null) {
				TimeOutI = new Integer(TimeOutStr);
				if ((TimeOutI.intValue() < TIME_OUT_MIN)
				|| (TimeOutI.intValue() > TIME_OUT_MAX)) {
					TimeOutI = null;
				}
			}
		}
		catch(RuntimeException e) {
			TimeOutI = null;
		}

		if (TimeOutI == null) {
			String messageText =
			OpenDuetError.getErrXmlMsg(TIME_OUT + "[" + TimeOutStr + "]", "0201");

			Attr.msgStr = Attr.msgStr.concat(messageText + "\r\n");
			return;
		}

		// cmdList and rcvRef grow in step, so index i of each refers to the same command.
		Vector cmdList = new Vector(Attr.record.size());
		Vector rcvRef = new Vector(Attr.record.size());

		for (int i = 0; i < Attr.record.size(); i++) {
			String dataStr = null;
			Attr rcvRefAt = null;
			AttrRecord r = (AttrRecord)Attr.record.elementAt(i);

			for (int k = 0; k < r.size(); k++) {
				Attr at = (Attr)r.elementAt(k);
				String AttrName = at.getAttrName();
				String AttrVal = at.getAttrVal();

				if (DATA.equals(AttrName)) {
					dataStr = AttrVal;
				} else if(RCV_DATA.equals(AttrName)) {
					rcvRefAt = at;
				} else {
					String messageText = OpenDuetError.getErrXmlMsg(AttrName, "0101");
					Attr.msgStr = Attr.msgStr.concat(messageText + "\r\n");
				}
			}

			if (dataStr == null) {
				String messageText = OpenDuetError.getErrXmlMsg(DATA, "0102");
				Attr.msgStr = Attr.msgStr.concat(messageText + "\r\n");

			} else {
				// Without an RcvData attribute, a detached Attr is queued so that replies still
				// line up with commands, but that reply is not stored in the record.
				if (rcvRefAt == null) rcvRefAt = new Attr(RCV_DATA, "");

				byte[] data = checkData(dataStr);
				if (data == null) {
					String messageText =
					OpenDuetError.getErrXmlMsg(DATA + "[" + dataStr + "]", "0201");

					Attr.msgStr = Attr.msgStr.concat(messageText + "\r\n");

				} else {
					// destination address, length, then up to 16 data bytes
					byte[] cmd = new byte[2 + 16];
					cmd[0] = DAB.byteValue();
					cmd[1] = (byte)data.length;
					System.arraycopy(data, 0, cmd, 2, data.length);
					cmdList.addElement(cmd);
					rcvRef.addElement(rcvRefAt);
				}
			}
		}

		// If no record produced a command, the driver is never called.
		if (cmdList.isEmpty()) {
			return;
		}


		// Deleting first clears any earlier registration under ROUTER_ID before the new list is
		// registered.
		MainteDriver.mainteDel(ROUTER_ID, new byte[4]);


		for (int i = 0; i < cmdList.size(); i++) {
			// 0 = first command, 2 = last command, 1 = any other
			byte type = 1;

			// Elements are compared by reference; with a single command both tests match and the
			// later one leaves type 2.
			if (cmdList.elementAt(i) == cmdList.firstElement()) {
				type = 0;
			}
			if (cmdList.elementAt(i) == cmdList.lastElement()) {
				type = 2;
			}

			// On any nonzero return the partial registration is deleted and the request fails with
			// code 0003.
			if (	MainteDriver.mainteReg(
			ROUTER_ID, type, 0, CommandIntervalI.intValue(),
			(byte[])cmdList.elementAt(i), new byte[4])
			!= 0
			) {
				MainteDriver.mainteDel(ROUTER_ID, new byte[4]);

				String messageText =
				OpenDuetError.getErrXmlMsg("mainteReg", "0003");
				Attr.msgStr = Attr.msgStr.concat(messageText + "\r\n");
				return;
			}
		}

		long sleepStart = System.currentTimeMillis();
		long sleepTime = 0;
		// TimeOut is in seconds: the default 60 gives 60000 ms, roughly 600 polls of 100 ms.
		long limitTime = TimeOutI.intValue() * 1000;

		int rxCnt = 0;
		// The target is one more than the number of commands; the read loop below skips entries
		// whose status code is 0 without using up a reply slot.
		while (rxCnt < (cmdList.size()+1)) {
			try {
				Thread.sleep(NATIVE_POLLING_SPAN);
			}
			catch(InterruptedException e) {
			}
			// A negative count means the driver failed: the slot is deleted and the request fails
			// with code 0003.
			rxCnt = MainteDriver.mainteRxCntSts(ROUTER_ID, new byte[4], new byte[4]);
			if (rxCnt < 0) {
				MainteDriver.mainteDel(ROUTER_ID, new byte[4]);

				String messageText =
				OpenDuetError.getErrXmlMsg("mainteRxCntSts", "0003");
				Attr.msgStr = Attr.msgStr.concat(messageText + "\r\n");
				return;
			}

			long sleepEnd = System.currentTimeMillis();
			long dTime = sleepEnd - sleepStart;
			// A backward clock step counts as zero elapsed time instead of reducing the total.
			if (dTime < 0) {
				dTime = 0;
			}
			sleepTime += dTime;
			sleepStart = sleepEnd;

			// On timeout the loop stops with the last reported count, and only that many entries
			// are read.
			if (sleepTime >= limitTime) {
				System.out.println("\n<<MnetRouter time_out:" + sleepTime + ">>");
				break;
			}
		}

		int rxCount = rxCnt;

		for(int i = 0; i<rxCount; i++) {

			byte[] rcvData = new byte[24];

			// A negative result deletes the slot and fails the request with code 0003.
			if(MainteDriver.mainteRead(ROUTER_ID, rcvData, new byte[4]) < 0) {
				MainteDriver.mainteDel(ROUTER_ID, new byte[4]);

				String messageText =
				OpenDuetError.getErrXmlMsg("mainteRead", "0003");
				Attr.msgStr = Attr.msgStr.concat(messageText + "\r\n");
				return;
			} else {

				String data = "";
				// Byte 8 equal to 0xFF marks a status entry whose code is in byte 9. Otherwise
				// byte 7 gives the reply length, capped at 16, and the bytes from index 8 are
				// written as two-digit uppercase hex, e.g. 0x0A, 0x1B becomes "0A1B".
				if ((rcvData[8] & 0xFF) == 0xFF) {
					data = getNativeMsg(rcvData[9] & 0xff);

					if (data.equals("")) {
						continue;
					}
				} else {
					StringBuffer buf = new StringBuffer(32);
					int limit = Math.min(rcvData[7]&0x00ff, 16);

					for(int j = 0; j < limit; j++) {
						String src = Integer.toHexString(rcvData[8 + j] & 0xFF).toUpperCase();

						if (src.length() < 2) {
							buf.append("0");
						}
						buf.append(src);
					}
					data = buf.toString();
				}

				// Each reply goes to the oldest pending command, which is then dropped from both
				// queues; replies that arrive after every command is answered are ignored.
				if (!rcvRef.isEmpty()) {
					((Attr)rcvRef.firstElement()).setAttrVal(data);
					cmdList.removeElementAt(0);
					rcvRef.removeElementAt(0);
					continue;
				}
			}
		}


		// Commands still queued got no reply before the count or the timeout ended the wait.
		for(Enumeration eRef = rcvRef.elements(); eRef.hasMoreElements(); ) {
			Attr at = (Attr)eRef.nextElement();
			at.setAttrVal(NO_RESPONSE_ERROR);
		}

		// The slot is deleted after every completed run, as it is on each error path.
		MainteDriver.mainteDel(ROUTER_ID, new byte[4]);
	}


}
