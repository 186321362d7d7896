/*
 * Holds one area-to-group assignment and converts it between a stored byte block and an AttrRecord
 * tagged with model ID "MNET"; checkModelID validates that model ID. getAreaGroupRecord accepts
 * two layouts: kind 0 with area, group and model ID bytes, and kind 1 with an extra EC byte.
 * getStorageStyle always writes kind 1 with the model ID and EC set to 0.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;

// エリアグループにかんする情報
public class AreaGroupRecord {
	public static final String AREA_GROUP_RECORD = "AreaGroupRecord";
	public static final String AREA = "Area";
	public static final String GROUP = "Group";
	public static final String MODEL_ID = "ModelID";

	private static final String MODEL_ID_MNET = "MNET";

	private int Area;  // エリア
	private int Group; // グループ

	public AreaGroupRecord(int Area, int Group) {
		this.Area = Area;
		this.Group = Group;
	}

	public static AreaGroupRecord getAreaGroupRecord(ByteArrayInputStream bais) {
		try {
			// 種別チェック
			int i;
			i = bais.read(); // 種別を取得する
			int kind = i;
			byte b[] = null;
			// End of stream gives -1 here and is rejected along with every other kind outside
			// 0..1.
			if ((kind < 0) || (kind > 1))
				return null;
			if (kind == 0) {
				// 種別0の場合は、ModelIDを連結している
				b = new byte[1 + 1 + 1];
			} else {
				// 種別1の場合は、AC-HTTPのECを連結している
				b = new byte[1 + 1 + 1 + 1];
			}
			if (bais.read(b, 0, b.length) != b.length)
				return null;

			int j;
			i = (int)b[0] & 0x000000ff;
			j = (int)b[1] & 0x000000ff;
			int Area = i;
			int Group = j;
			i = (int)b[2] & 0x000000ff;
			// A non-zero model ID or EC is only printed; the record is still returned.
			if (i != 0) {
				//ModelIDが0以外はおかしいので表示
				System.out.println("AreaGroupRecord : ModelID=" + i);
			}

			if (kind == 0)
				return new AreaGroupRecord(Area, Group);
			if (kind == 1) {
				i = (int)b[3] & 0x000000ff;
				int Ec = i;
				if (Ec != 0) { //ECが0以外はおかしいので表示
					System.out.println("AreaGroupRecord : Ec=" + Ec);
				}
				return new AreaGroupRecord(Area, Group);
			}
		} catch (RuntimeException e) {}
		return null;

	}

	/**
	 * Area and Group are cast to byte, so only their low 8 bits are kept; 300 would be read back
	 * as 44.
	 */
	public byte[] getStorageStyle() {
		byte[] b = new byte[1 + 1 + 1 + 1 + 1]; // 種別 + Area + Group + ModelID + EC
		int cnt = 0;
		b[cnt++] = 1;
		b[cnt++] = (byte)Area;
		b[cnt++] = (byte)Group;
		b[cnt++] = 0; //ModelIDは0固定
		b[cnt++] = 0; //AC-HTTPのECが当てはまる。
		return b;
	}

	// エリアを返す。
	public int getArea() {
		return Area;
	}

	// グループを返す。
	public int getGroup() {
		return Group;
	}

	// 自分を表すrecordエレメントを構成する。
	public AttrRecord getAttrRecord() {
		return getAttrRecord(new Integer(Area), Group);
	}
	// 自分を表すrecordエレメントを構成する(グループのみ)
	public static AttrRecord getAttrRecord(int group) {
		return getAttrRecord(null, group);
	}

	// 自分を表すrecordエレメントを構成する。
	private static AttrRecord getAttrRecord(Integer area,
		int group) {
		String strArea = "";
		if (area != null)
			strArea = area.toString();
		String strGroup  = Integer.toString(group);

		AttrRecord record = new AttrRecord();
		record.addElement(new Attr(AREA, strArea));
		record.addElement(new Attr(GROUP, strGroup));
		record.addElement(new Attr(MODEL_ID, MODEL_ID_MNET));
		record.trimToSize();
		return record;
	}

	public static boolean checkModelID(String modelID) {
		if (MODEL_ID_MNET.equals(modelID))
			return true;
		return false;
	}

}
