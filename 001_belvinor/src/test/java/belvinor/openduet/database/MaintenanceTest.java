package belvinor.openduet.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import belvinor.openduet.TheProgram;

/**
 * A maintenance request put in the maintenance folder is taken by the MaintenanceSub that Maintenance started.
 * While the M-NET does not report itself ready for sending, nothing goes out and the result is empty at once.
 * (The request sent and its answers written out: MaintenanceRunTest.)
 */
public class MaintenanceTest {

	@Test
	public void requestWhileTheMnetIsNotReadyGetsAnEmptyResult() throws Exception {
		TheProgram.start();
		// CURRENT_DIR is the folder the MaintenanceSub takes requests from.
		File req = new File(Maintenance.CURRENT_DIR, "mnet_req_data.csv");
		File reqFlag = new File(Maintenance.CURRENT_DIR, "mnet_req_data.flg");
		File res = new File(Maintenance.CURRENT_DIR, "mnet_res_data.csv");
		File resFlag = new File(Maintenance.CURRENT_DIR, "mnet_res_data.flg");
		// the hardware reports nothing about the M-NET: no aesystem_0_2 in the device feed
		new File("/var/run/devicestub/aesystem_0_2").delete();
		// Old results are removed so the wait below sees only this request's flag.
		res.delete();
		resFlag.delete();
		try {
			Files.write(req.toPath(), "17,0102,f\r\n".getBytes("ASCII"));
			Files.write(reqFlag.toPath(), new byte[0]);

			long end = System.currentTimeMillis() + 15000;
			while (!resFlag.exists() && System.currentTimeMillis() < end) {
				Thread.sleep(200);
			}
			assertTrue("result flag written", resFlag.exists());
			assertFalse("request flag taken", reqFlag.exists());
			// The result exists and is empty: the request is answered at once with nothing sent.
			assertEquals(0, res.length());
			assertTrue(res.exists());
		} finally {
			req.delete();
			reqFlag.delete();
			res.delete();
			resFlag.delete();
		}
	}
}
