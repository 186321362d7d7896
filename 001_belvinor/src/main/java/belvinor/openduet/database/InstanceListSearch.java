package belvinor.openduet.database;

/**
 * インスタンスリストを同期動作にて検索します。
 */
public class InstanceListSearch {
	/** MIME受信 クラス種類 */
	public static final int MIME_RECEIVE = 1;
	/** 先進WEB サービス クラス種類 */
	public static final int ADVANCED_WEB = 2;

	private InstanceList ListInstanceList = null;

	private int SearchIndex = 0;

	/**
	 * コンストラクタ
	 * 
	 * @param ListInstanceList_i
	 *            検索対象のインスタンスリスト
	 * @param SearchIndex_i
	 *            検索クラスの種類
	 */
	public InstanceListSearch(final InstanceList ListInstanceList_i,
			final int SearchIndex_i){
		ListInstanceList = ListInstanceList_i;
		SearchIndex = SearchIndex_i;
	}

	/**
	 * インスタンスリストを取得します。
	 * 
	 * @return インスタンスリスト
	 */
	public InstanceList getIns(){
		return ListInstanceList;
	}

	/**
	 * インスタンスリストより取得したインスタンスクラスと予め保持していたインデックスより検索クラスの種類を判断します。
	 * 
	 * @param ins_i
	 *            インスタンスリストより取得したインスタンス
	 * @param SearchIndex_i
	 *            予め保持していたインデックス
	 * @return インデックスが一致した場合はインスタンス、それ以外はnull
	 */
	private static OpenDuet isSearch(final OpenDuet ins_i,
			final int SearchIndex_i){
		if(ins_i == null){
			return null;
        }

		// インデックスの違いを調べます。
		if(SearchIndex_i != ins_i.getSearchIndex()){
			return null;
		}

		// インデックスが一致したのでインスタンスを返します。
		return ins_i;
	}

	/**
	 * 静的インスタンスリストの検索関数です。
	 * クラスインデックスが異なる場合はインスタンスを返しません。
	 * 
	 * @param ManagerName_s
	 *            ManagerName
	 * @param XmlPath_s
	 *            XML情報に対するパス
	 * @param modelID_s
	 *            モデルID
	 * @param instanceID_s
	 *            インスタンスID
	 * @return 指定したインスタンスが見つけた場合インスタンスを返却します
	 */
	public synchronized OpenDuet searchStaticInstance(
			final String ManagerName_s,
			final String XmlPath_s,
			final String modelID_s,
			final String instanceID_s){
		// A found instance is still returned as null unless its getSearchIndex() equals the index
		// given to this searcher.
		return (isSearch(ListInstanceList.searchStaticInstance(ManagerName_s,
				XmlPath_s, modelID_s, instanceID_s), SearchIndex));
	}

	/**
	 * 動的インスタンスを検索します。
	 * 
	 * @param ManagerName_s
	 *            ManagerName
	 * @param XmlPath_s
	 *            XML情報に対するパス
	 * @param modelID_s
	 *            モデルID
	 * @param instanceID_s
	 *            インスタンスID
	 * @return 指定したインスタンスが見つけた場合インスタンスを返却します
	 */
	public synchronized OpenDuet searchInstance(
			final String ManagerName_s,
			final String XmlPath_s,
			final String modelID_s,
			final String instanceID_s){
		return (isSearch(ListInstanceList.searchInstance(ManagerName_s,
				XmlPath_s, modelID_s, instanceID_s), SearchIndex));
	}
}
