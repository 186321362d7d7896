package belvinor.openduet.database;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import belvinor.openduet.TheProgram;

/**
 * A day's trend of a group over the XML protocol: EnergyManagement checks the request's attributes before it reads
 * the energy logs on the SD card.
 */
public class EnergyProtocolTest extends TheProgram {

	@Test
	public void aTrendRequestOutsideTheRulesIsRefused() throws Exception {
		// Each list breaks one rule: day 32 is out of range (0201), TARGET_ENERGY is not accepted
		// as DataName (0202), and a missing Day is 0102.
		String reply = xml("getRequest", "<EnergyManagement>"
				+ "<GroupTrendDList Group=\"45\" Year=\"2020\" Month=\"2\" Day=\"32\" DataName=\"ELECTRIC_ENERGY\"/>"
				+ "<GroupTrendDList Group=\"45\" Year=\"2020\" Month=\"2\" Day=\"1\" DataName=\"TARGET_ENERGY\"/>"
				+ "<GroupTrendDList Group=\"45\" Year=\"2020\" Month=\"2\" DataName=\"ELECTRIC_ENERGY\"/>"
				+ "</EnergyManagement>");
		assertTrue(reply, reply.contains("<Command>getErrorResponse</Command>"));
		assertTrue(reply, reply.contains("<ERROR Point=\"Day[32]\" Code=\"0201\""));
		assertTrue(reply, reply.contains("<ERROR Point=\"DataName[TARGET_ENERGY]\" Code=\"0202\""));
		assertTrue(reply, reply.contains("<ERROR Point=\"Day\" Code=\"0102\""));
		// None of the three lists is read, so no trend record is returned.
		assertTrue(reply, !reply.contains("GroupTrendDRecord"));
	}
}
