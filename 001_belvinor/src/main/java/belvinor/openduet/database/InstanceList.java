package belvinor.openduet.database;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;

/**
 * 生成したインスタンスのリストを保持、 そのリストの操作に必要な機能を提供します。
 */
public class InstanceList extends OpenDuet{
	/** 現在活性化しているリストのインスタンス */
	public Hashtable activeInsList = null;

    /** インスタンスIDをキーとしたインスタンスのリスト */
    public Hashtable activeInsIdList = null;

	/** 静的リストのインスタンス */
	public Hashtable staticInsList = null;

	/** 予備リストのインスタンス */
	public Vector reserveInsList = null;

	/** XMLの関連ファイルパス */
	public String XmlPath = "";

	// プロパティ
	/** プロパティキー */
	public static String Property[] = { "InstanceList" };
	public static String PropertyJ[] = { "インスタンスリスト" };

	/**
	 * コンストラクタ。
	 */
	public InstanceList(){
		TagName = "InstanceList";

		activeInsList = new Hashtable();
        activeInsIdList = new Hashtable();

		staticInsList = new Hashtable();
		reserveInsList = new Vector();

		XmlPath = "";
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param Manager_i
	 *            所有するマネージャクラス
	 * @param XmlPath_s
	 *            XML情報の格納されたパス
	 */
	public InstanceList(final XmlDeliverer Manager_i, final String XmlPath_s) {
        this();
		Manager = Manager_i;
		XmlPath = XmlPath_s.toString();
	}

	/**
	 * 活性化しているインスタンスを探索します。
	 * 
	 * @param ManagerName_s
	 *            ManagerName
	 * @param XmlPath_s
	 *            XML情報に対するパス
	 * @param modelID_s
	 *            モデルID
	 * @param instanceID_s
	 *            インスタンスID
	 * @return 見つかったらインスタンスを返す見つからなかったらnull
	 */
	public synchronized OpenDuet searchInstance(
			final String ManagerName_s,
			final String XmlPath_s,
			final String modelID_s,
			final String instanceID_s){
		// Key format is XmlPath + modelID + "$" + instanceID; putStaticInstance builds the same
		// form.
		String key_s = XmlPath_s + modelID_s + "$" + instanceID_s;
        InstanceRecord coord_i = null;

		// Only the "DatabaseManager" name is served; any other manager gets null. A null name
		// throws NullPointerException.
		if(ManagerName_s.equals("DatabaseManager")){
			coord_i = (InstanceRecord)activeInsList.get(key_s);
			if(coord_i == null){
				return (null);
            }else{
				return (coord_i.ins);
            }
		}else{
			return (null);
        }
	}

	/**
	 * インスタンスIDからインスタンスを探索します。
	 * 
	 * @param instanceID_s
	 *            インスタンスID
	 * @return 見つかったらインスタンスを返す見つからなかったらnull
	 */
	public synchronized OpenDuet searchInstanceFromInstanceID(final String instanceID_s){
        return (OpenDuet)activeInsIdList.get(instanceID_s);
    }

	/**
	 * 静的インスタンスを探索します。
	 * 
	 * @param ManagerName_s
	 *            ManagerName
	 * @param XmlPath_s
	 *            XML情報に対するパス
	 * @param modelID_s
	 *            モデルID
	 * @param instanceID_s
	 *            インスタンスID
	 * @return 見つかったらインスタンスを返す見つからなかったらnull
	 */
	public synchronized OpenDuet searchStaticInstance(
			final String ManagerName_s,
			final String XmlPath_s,
			final String modelID_s,
			final String instanceID_s){
		// Key format is XmlPath + modelID + "$" + instanceID; putStaticInstance builds the same
		// form. A null instanceID is taken as the empty one.
		String key_s = XmlPath_s + modelID_s + "$" + (instanceID_s == null ? "" : instanceID_s);
		InstanceRecord coord_i = null;

		if(ManagerName_s.equals("DatabaseManager")){
			coord_i = (InstanceRecord)staticInsList.get(key_s);
			if(coord_i == null){
				return null;
            }else{
				return coord_i.ins;
            }
		}else{
			return null;
        }
	}

	/**
	 * 活性化している各インスタンスの列挙を返します。
	 * 
	 */
	public Enumeration InstanceElements(){
		return activeInsList.elements();
	}

	/**
	 * 静的な各インスタンスの列挙を返します。
	 * 
	 */
	public Enumeration StaticInstanceElements(){
		return staticInsList.elements();
	}

	/**
	 * インスタンスレコードを格納します。
	 * 
	 * @param record_i
	 *            レコード
	 * @return true:格納成功<br>
	 *         false:失敗した場合
	 */
	public boolean putStaticInstance(InstanceRecord record_i){
		// A record with any null key part is rejected, because the concatenated key would
		// otherwise contain "null".
		if(record_i == null){
			return false;
        }

		if(record_i.XmlPath == null){
			return false;
        }

		if(record_i.modelID == null){
			return false;
        }

		if(record_i.instanceID == null){
			return false;
        }

		String key_s = record_i.XmlPath + record_i.modelID + "$" + record_i.instanceID;
		// A record with the same key replaces the earlier one.
		staticInsList.put(key_s, record_i);
		return true;
	}

	/**
	 * 予備用インスタンスレコードを追加格納します。
	 * 
	 * @param record_i
	 *            レコード
	 * @return true:格納成功<br>
	 *         false:失敗した場合
	 */
	public synchronized boolean putReserveInstance(final InstanceRecord record_i){
		if(record_i == null){
			return false;
        }

		if(record_i.XmlPath == null){
			return false;
        }

		if(record_i.modelID == null){
			return false;
        }

		// Reserve records are appended with no duplicate check, and instanceID is not required
		// here.
		reserveInsList.addElement(record_i);
		return true;
	}
}
