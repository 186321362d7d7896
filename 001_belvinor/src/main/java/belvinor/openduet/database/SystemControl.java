/*
 * Runs one of four system actions through a two-step handshake. getRequest, when asked for
 * SystemKey, makes a new key with Crypt.createKey, keeps it in SystemKey and writes it into the
 * reply attribute. A later setRequest carrying SystemIndex and SystemID uses up that key and
 * decrypts SystemID with it. The action runs only if the result equals the fixed word for that
 * index. Both requests are synchronized on the instance, and errors build up in the record's
 * msgStr, where an empty string means success.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.Crypt;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.ThreadManager;

/*******************
 *SystemControl
 *belvinor.openduet.database
 *******************/ 


public class SystemControl extends OpenDuet {
	private static final String SYSTEM_CONTROL_NAME = "SystemControl";

	// Attr Name
	private static final String SYSTEM_INDEX = "SystemIndex";	
	private static final String SYSTEM_ID    = "SystemID";
	private static final String SYSTEM_KEY   = "SystemKey";

	// System Index
	private static final int SYSTEM_INDEX_OPERATION_DATA = 1;
	private static final int SYSTEM_INDEX_NETWORK_DATA   = 2;
	private static final int SYSTEM_INDEX_RESET          = 3;
	private static final int SYSTEM_INDEX_GARBAGE        = 4;
	
	// Data
	private String SystemKey;				// Key
	
	// Constructor
	private SystemControl(){
		TagName    = SYSTEM_CONTROL_NAME;
		// Null means no key is pending; a SystemID sent then fails checkSystemID because
		// EncRandomWord stays null.
		SystemKey  = null;
	}

	public SystemControl(XmlDeliverer manager){
		this();
		Manager = manager;
	}

	// System Index
	private static Integer  checkSystemIndex(String SystemIndexStr){
		// Check arguments
		if(SystemIndexStr == null){
			return null;
		}

		Integer SystemIndexInt;
		// new Integer throws NumberFormatException, a RuntimeException, for text like "abc"; that
		// case and any index other than 1 to 4 give null, so "3" gives 3 and "5" gives null.
		try{
			// From String to Int
			SystemIndexInt = new Integer(SystemIndexStr);

			// Check arguments
			switch(SystemIndexInt.intValue()){
				case SYSTEM_INDEX_OPERATION_DATA:
					return SystemIndexInt;
				case SYSTEM_INDEX_NETWORK_DATA:
					return SystemIndexInt;
				case SYSTEM_INDEX_RESET:
					return SystemIndexInt;		
				case SYSTEM_INDEX_GARBAGE:
					return SystemIndexInt;
				default:
					return null;				// except
			}
		}
		catch(RuntimeException exception){
			// can't convert to int
			return null;
		}
	}

	// SystemID
	private static String getSystemID(int SystemIndex){
		switch(SystemIndex){
			case SYSTEM_INDEX_OPERATION_DATA:
				return "OperationData";
			case SYSTEM_INDEX_NETWORK_DATA:
				return "NetworkData";
			case SYSTEM_INDEX_RESET:
				return "Reset";		
			case SYSTEM_INDEX_GARBAGE:
				return "Garbage";
			default:
				return null;				// except
		}
	}

	private static boolean checkSystemID(int SystemIndex, String SystemIDEncWord, String EncRandomWord){

		// Check Arguments
		if(SystemIDEncWord == null){
			return false;
		}

		// Check Arguments
		if(EncRandomWord == null){
			return false;
		}
		// The pending key string must turn into an integer through Crypt.checkKey; otherwise the
		// check fails before any decryption.
		Integer KeyInt = Crypt.checkKey(EncRandomWord);
		if(KeyInt == null){
			return false;
		}
		
		// getSystemID
		String SystemIDWord = getSystemID(SystemIndex);	// plain word
		if(SystemIDWord == null){						// exception
			return false;
		}

		String SystemIDWord2 = Crypt.decryption(SystemIDEncWord, KeyInt);
		
		// SystemIDWord is non-null here, so a null decryption result just compares false.
		return SystemIDWord.equals(SystemIDWord2);
	}
 
	public synchronized boolean setRequest(XmlManager manager, AttrRecord rec){

		String SystemIndexStr = null;
		String SystemIDEncWord  = null;
		String EncRandomWord = null;

		// Check Arguments and store data
		for(int i=0; i<rec.size(); i++){
			String Name = rec.getAttrName(i);
			String Val = rec.getAttrValue(i);
			if(SYSTEM_INDEX.equals(Name)){
				SystemIndexStr = Val;
			}
			else if(SYSTEM_ID.equals(Name)){
				// The pending key is taken and cleared as soon as SystemID is seen, even if later
				// checks fail, so each key serves one set attempt.
				SystemIDEncWord = Val;
				EncRandomWord = SystemKey;
				SystemKey = null;
			}
			else{
				// Unknown names are recorded but do not stop the request; the action still runs,
				// and the method then returns false.
				addError(rec, Name, "0101");
			}
		}

		// add check arguments existence
		if(SystemIndexStr == null){
			addError(rec, SYSTEM_INDEX, "0102");
			return false;
		}	
		if(SystemIDEncWord == null){
			addError(rec, SYSTEM_ID, "0102");
			return false;
		}	

		// Check system index
		Integer SystemIndexInt = checkSystemIndex(SystemIndexStr);
		if(SystemIndexInt == null){
			addError(rec, SYSTEM_INDEX, SystemIndexStr, "0201");
			return false;
		}

		// Check system ID
		if(!checkSystemID(SystemIndexInt.intValue(), SystemIDEncWord, EncRandomWord)){
			addError(rec, SYSTEM_ID, SystemIDEncWord, "0201");
			return false;
		}

		// Do set
		set(SystemIndexInt.intValue());

		// Returns false when an unknown attribute was reported above, even though set has already
		// run.
		return checkNoError(rec);
	}
	
	private void set(int SystemIndex){
		switch(SystemIndex){
			case SYSTEM_INDEX_OPERATION_DATA:
				Manager.InsFileManager.clearRequest();
				break;
			case SYSTEM_INDEX_NETWORK_DATA:
				Manager.InsSystemData.clearSystemFlash();
				break;
			case SYSTEM_INDEX_RESET:
				ThreadManager.TaskmgrEntry(200L, 0, 50000);
				break;		
			case SYSTEM_INDEX_GARBAGE:
				Manager.InsFileManager.gcRequest();
				break;
		}
	}

	
	// get
	public synchronized boolean getRequest(XmlManager manager, AttrRecord rec){

		Attr    SystemKeyAttr = null;

		for(int i=0; i<rec.size(); i++){
			Attr attr = (Attr)rec.elementAt(i);
			String Name = attr.getAttrName();
			if(SYSTEM_KEY.equals(Name)){
				SystemKeyAttr = attr;
			}
			else{
				addError(rec, Name, "0101");
			}
		}

		// Each SystemKey request replaces any pending key; a request without SystemKey leaves the
		// pending key as it was.
		if(SystemKeyAttr != null){
			SystemKey = Crypt.createKey();
			SystemKeyAttr.setAttrVal(SystemKey);
		}		

		return checkNoError(rec);
	}

	/**
	 * Messages pile up in msgStr, one per line ending in CR LF, and checkNoError treats any text
	 * there as failure.
	 */
	private static void addError(AttrRecord rec, String Name, String err){
		String Msg = OpenDuetError.getErrXmlMsg(Name, err);	
		rec.msgStr = rec.msgStr.concat(Msg + "\r\n");
	}

	private static void addError(AttrRecord rec, String Name, String Val, String err){
		String Msg = OpenDuetError.getErrXmlMsg(Name, Val, err);	
		rec.msgStr = rec.msgStr.concat(Msg + "\r\n");
	}

	private static boolean checkNoError(AttrRecord rec){
		return rec.msgStr.equals("");
	}

}
