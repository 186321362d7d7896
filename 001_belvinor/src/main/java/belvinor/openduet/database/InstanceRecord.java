package belvinor.openduet.database;

/**
 * インスタンスの情報を保持します。
 */
public class InstanceRecord{
	/** インスタンス */
	public OpenDuet ins = null;

	/** モデルID */
	public String modelID = "";

	/** インスタンスID */
	public String instanceID = "";
	/**
	 * Set only by the six-argument constructor; it is otherwise 0.
	 */
	public int ResInstanceID = 0;

	/** マネージャ */
	public String ManagerName = "";

	/** XML格納先 */
	public String XmlPath = "";

	/**
	 * コンストラクタ
	 * 
	 */
	public InstanceRecord(){
		ins = null;
		modelID = "";
		instanceID = "";
		ResInstanceID = 0;
		ManagerName = "";
		XmlPath = "";
	}

	/**
	 * コンストラクタ
	 * 
	 * @param ins_i
	 *            インスタンス
	 * @param modelID_s
	 *            モデルID
	 * @param instanceID_s
	 *            インスタンスID
	 * @param ManagerName_s
	 *            マネージャ名
	 * @param XmlPath_s
	 *            XML格納先
	 */
	public InstanceRecord(final OpenDuet ins_i, final String modelID_s,
			final String instanceID_s, final String ManagerName_s, final String XmlPath_s){
        // this() sets defaults first; the toString() calls below then throw NullPointerException
        // if any string argument is null.
        this();
		ins = ins_i;
		modelID = modelID_s.toString();
		instanceID = instanceID_s.toString();
		ManagerName = ManagerName_s.toString();
		XmlPath = XmlPath_s.toString();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param ins_i
	 *            インスタンス
	 * @param modelID_s
	 *            モデルID
	 * @param instanceID_s
	 *            インスタンスID
	 * @param ManagerName_s
	 *            マネージャ名
	 * @param XmlPath_s
	 *            XML格納先
	 * @param ResInstanceID_i
	 *            ResInstanceID
	 */
	public InstanceRecord(final OpenDuet ins_i, final String modelID_s,
			final String instanceID_s, final String ManagerName_s, final String XmlPath_s,
			final int ResInstanceID_i){
        this();
		ins = ins_i;
		modelID = modelID_s.toString();
		instanceID = instanceID_s.toString();
		ManagerName = ManagerName_s.toString();
		XmlPath = XmlPath_s.toString();
		ResInstanceID = ResInstanceID_i;
	}
}
