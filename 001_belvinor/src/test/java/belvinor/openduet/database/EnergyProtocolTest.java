package belvinor.openduet.database;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import belvinor.openduet.TheProgram;

/**
 * Energy trend lists over the XML protocol. EnergyManagement answers a day's trend of a group as 48 half-hour
 * slots read from the energy logs on the SD card (empty slots where nothing was logged); Measure takes its trend
 * lists and answers them without records.
 */
public class EnergyProtocolTest extends TheProgram {

	@Test
	public void aDaysGroupTrendAnswersHalfHourSlots() throws Exception {
		String reply = xml("getRequest", "<EnergyManagement><GroupTrendDList Group=\"45\" Year=\"2020\" Month=\"2\""
				+ " Day=\"29\" DataName=\"ELECTRIC_ENERGY\"/></EnergyManagement>");
		assertTrue(reply, reply.contains("<Command>getResponse</Command>"));
		assertTrue(reply, reply.contains("<GroupTrendDRecord ElectricEnergyData=\"" + slots(48) + "\" />"));

		reply = xml("getRequest", "<EnergyManagement><GroupTrendDList Group=\"45\" Year=\"2020\" Month=\"2\""
				+ " Day=\"29\" DataName=\"ROOM_TEMP\"/></EnergyManagement>");
		assertTrue(reply, reply.contains("<GroupTrendDRecord RoomTempData=\"" + slots(48) + "\" />"));
	}

	@Test
	public void aTrendRequestOutsideTheRulesIsRefused() throws Exception {
		String reply = xml("getRequest", "<EnergyManagement>"
				+ "<GroupTrendDList Group=\"45\" Year=\"2020\" Month=\"2\" Day=\"32\" DataName=\"ELECTRIC_ENERGY\"/>"
				+ "<GroupTrendDList Group=\"45\" Year=\"2020\" Month=\"2\" Day=\"1\" DataName=\"TARGET_ENERGY\"/>"
				+ "<GroupTrendDList Group=\"45\" Year=\"2020\" Month=\"2\" DataName=\"ELECTRIC_ENERGY\"/>"
				+ "</EnergyManagement>");
		assertTrue(reply, reply.contains("<Command>getErrorResponse</Command>"));
		assertTrue(reply, reply.contains("<ERROR Point=\"Day[32]\" Code=\"0201\""));
		assertTrue(reply, reply.contains("<ERROR Point=\"DataName[TARGET_ENERGY]\" Code=\"0202\""));
		assertTrue(reply, reply.contains("<ERROR Point=\"Day\" Code=\"0102\""));
		assertTrue(reply, !reply.contains("GroupTrendDRecord"));
	}

	@Test
	public void measureTrendListsAnswerWithoutRecords() throws Exception {
		String reply = xml("getRequest", "<Measure><TrendList/><MeterTrendList/><OcTrendList/></Measure>");
		assertTrue(reply, reply.contains("<Command>getResponse</Command>"));
		assertTrue(reply, reply.matches("(?s).*<TrendList>\\s*</TrendList>.*"));
		assertTrue(reply, reply.matches("(?s).*<OcTrendList>\\s*</OcTrendList>.*"));

		reply = xml("getRequest", "<Measure><HourTrendList/></Measure>");
		assertTrue(reply, reply.contains("<ERROR Point=\"HourTrendList\" Code=\"0001\""));
	}

	/** n empty slots joined by commas. */
	private static String slots(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 1; i < n; i++) {
			b.append(',');
		}
		return b.toString();
	}
}
