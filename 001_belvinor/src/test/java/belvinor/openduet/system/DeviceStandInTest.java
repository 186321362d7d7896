package belvinor.openduet.system;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.communication.XmlDeliverer;

/** The program started on the device stand-in keeps what MnetManager sets on a group and reads it back. */
public class DeviceStandInTest {

	@Test
	public void groupValueSetThroughMnetManagerReadsBack() throws Exception {
		XmlDeliverer program = TheProgram.start();

		// a group no other test uses; a key never set reads "absent" (0)
		assertEquals(0, program.InsMnetManager.getSCInletTempMode(48));
		program.InsMnetManager.setSCInletTempMode(47, 2);
		assertEquals(2, program.InsMnetManager.getSCInletTempMode(47));
		program.InsMnetManager.setSCInletTempMode(47, 1);
		assertEquals(1, program.InsMnetManager.getSCInletTempMode(47));
		assertEquals(0, program.InsMnetManager.getSCInletTempMode(48));
	}
}
