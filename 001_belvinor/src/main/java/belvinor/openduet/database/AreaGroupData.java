/*
 * Holds per-choice rows of area and group numbers, hands out copies of rows, and checks whether an
 * address is the lowest in-range value of a group row.
 */
package belvinor.openduet.database;

// ブロック機能値として保存する場所に関する情報
public class AreaGroupData {
	private int AreaData[][];
	private int GroupData[][];

	public AreaGroupData(int AreaData[][], int GroupData[][]) {
		this.AreaData = AreaData;
		this.GroupData = GroupData;
	}

	// AreaData[idx] の配列を返す。
	// idx は選択肢の index である。
	public int[] getAreaData( int idx ) {
		try {
			int data[] = AreaData[idx];
			if ((data == null) || (data.length == 0))
				return (new int[0]);
			return (int[])data.clone();
		} catch (RuntimeException e) {}
		return (new int[0]);
	}

	// GroupData[idx] の配列を返す。
	public int[] getGroupData( int idx ) {
		try {
			int data[] = GroupData[idx];
			if ((data == null) || (data.length == 0))
				return (new int[0]);
			return (int[])data.clone();
		} catch (RuntimeException e) {}
		return (new int[0]);
	}

	// GroupData[idx] 配列の中の最小アドレスかどうか調べる。
	public boolean isGroupDataMinAddress(int idx, int min, int max, int address) {
		try {
			return (isMin(GroupData[idx], min, max, address));
		} catch (RuntimeException e) {}
		return (false);
	}

	// min～max の範囲内で address より小さい値が配列中に無ければ true
	private static boolean isMin(int data[], int min, int max, int address) {
		try {
			for (int i = 0; i < data.length; i++) {
				if ((data[i] < address) && (data[i] >= min) && (data[i] <= max)) {
					return false;
				}
			}
			return true;
		} catch (RuntimeException e) {}
		return (false);
	}
}
