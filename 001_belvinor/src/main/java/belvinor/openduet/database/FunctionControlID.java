/*
 * Maps function indexes to fixed identifier strings and checks a supplied identifier against them.
 * The check turns the key into a number with Crypt.checkKey and decrypts the identifier with it.
 * Key creation is delegated to Crypt.createKey.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.Crypt;

class FunctionControlID implements FunctionControlTb
{
	private FunctionControlID() { /* null */ }

	/**
	 * Returns null for any index outside 1 to 38, which makes checkFunctionID return false.
	 */
	private static String getFunctionID(int function)
	{
		switch (function)
		{
			case	1	: return	"WebBrowse";
			case	2	: return	"Schedule";
			case	3	: return	"Account";
			case	4	: return	"BeforeMal";
			case	5	: return	"SendMail";
			case	6	: return	"SaveEnergy";
			case	7	: return	"MainteTool";
			case	8	: return	"UserWeb";
			case	9	: return	"Bacnet";
			case	10	: return	"MainteFull";
			case	11	: return	"PeakCut";
			case	12	: return	"PLCIo";
			case	13	: return	"GB50LP";
			case	14	: return	"OCMeasure";
			case	15	: return	"AG150ALP";
			case	16	: return	"EnergyLP";
			case	17	: return	"GB24LP";
			case	18	: return	"Interlock";
			case	19	: return	"TG2000";
			case	20	: return	"GB50ADALP";
			case	21	: return	"Ecocute";
			case	22	: return	"ETShiftLP";
			case	23	: return	"ETShift";
			case	24	: return	"ETAccount";
			case	25	: return	"SuperUser";
			case	26	: return	"OcMon";	
			case	27	: return	"EnergyMon";
			case	28	: return	"MainteEB";	
			case	29	: return	"EB50LP";
			case	30	: return	"BacnetAE";	
			case	31	: return	"COOL";
			case	32	: return	"SensibleCont";
			case	33	: return	"AdvancedWEB";
			case	34	: return	"TenantUser";
			case	35	: return	"CCDTR";
			case	36	: return	"FXAHC";
			case	37	: return	"RMILP";
			case	38	: return	"BrainCH";
		}
		return null;
	}

	//暗号鍵を生成して返す
	public static String makeFunctionKey()
	{
		return Crypt.createKey();
	}

	//ファンクションID／機能ＩＤが一致するかチェックする
	//	id を key から得た鍵で復号し、機能のファンクションIDと比較します
	public static boolean checkFunctionID(int function, String id, String key)
	{
		boolean	state = false;
		String	fid	= null;

		// The do-while(false) block lets each failed check break out, leaving state false. A null
		// id or key, a key rejected by checkKey, or an unknown index therefore all yield false.
		do
		{
			if(id==null)
			{
				break;
			}
			if(key==null)
			{
				break;
			}
			Integer dec = Crypt.checkKey(key);
			if(dec==null)
			{
				break;
			}
			fid = getFunctionID(function);
			if(fid==null)
			{
				break;
			}
			// fid is known to be non-null here, so a null decryption result compares as false
			// instead of throwing.
			state = fid.equals(Crypt.decryption(id, dec));
		} while(false);
		return state;
	}

}
