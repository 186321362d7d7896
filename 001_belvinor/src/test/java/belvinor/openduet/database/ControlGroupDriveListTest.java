package belvinor.openduet.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.system.MnetDriver;

/** A group's drive list read through ControlGroup from the group's state on the device. */
public class ControlGroupDriveListTest {

	private static final int GROUP = 39;

	@Test
	public void driveRecordOfAGroupOnTheDevice() throws Exception {
		TheProgram.start();
		// as the M-NET hardware reports them: the group holds indoor unit 39, and its state
		byte[] bulk = new byte[165];
		// State record as used here: byte 3 and 4 are the set temperature as whole degrees and
		// tenths (22, 5 gives 22.5); bytes 5 and 6 are the inlet temperature in tenths, 0x00C8 =
		// 200 giving 20.0.
		bulk[0] = 1;
		bulk[1] = 1; // ON
		bulk[2] = 2; // HEAT
		bulk[3] = 22;
		bulk[4] = 5;
		bulk[5] = 0x00;
		bulk[6] = (byte) 0xC8; // 20.0
		try {
			// Item 1001 holds address and model pairs; without a unit listed the group gets no
			// drive record.
			MnetDriver.SetGroupInfo(0, GROUP, 1001, new byte[] { GROUP, 0 });
			MnetDriver.SetGroupInfo(0, GROUP, 99, bulk);

			String reply = TheProgram.xml(TheProgram.packet("getRequest",
					"<ControlGroup><DriveList Area=\"\"/></ControlGroup>"));
			assertTrue(reply, reply.contains("<Command>getResponse</Command>"));
			assertTrue(reply, reply.matches("(?s).*<DriveRecord Group=\"39\" Drive=\"ON\"[^>]* Mode=\"HEAT\"[^>]*"
					+ " SetTemp=\"22.5\"[^>]* InletTemp=\"20.0\"[^>]* Schedule=\"[A-Z]+\"[^>]*/>.*"));

			// a group whose units are gone has no drive record
			MnetDriver.SetGroupInfo(0, GROUP, 1001, new byte[0]);
			reply = TheProgram.xml(TheProgram.packet("getRequest", "<ControlGroup><DriveList Area=\"\"/></ControlGroup>"));
			assertFalse(reply, reply.contains("<DriveRecord Group=\"39\""));
		} finally {
			// Leave group 39 with no units and a zeroed state record so later tests do not see it.
			MnetDriver.SetGroupInfo(0, GROUP, 1001, new byte[0]);
			MnetDriver.SetGroupInfo(0, GROUP, 99, new byte[165]);
		}
	}
}
