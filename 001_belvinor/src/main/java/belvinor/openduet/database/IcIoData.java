/*
 * Keeps the current and previous raw input/output bytes for logical addresses 1 to 50 and turns
 * them into N/S attribute records. setData shifts the current pair to the previous slot.
 * getAttrRecordInit reports the full current state, and getAttrRecord reports only the positions
 * that differ.
 */
package belvinor.openduet.database;

/**
 * IcIoData
 *
 *
 */

public class IcIoData extends IOUtil {

	public static final int IC_ADDRESS_MAX = 50;
	public static final int IC_ADDRESS_MIN = 1;
	
	//現在ＩＯＳＳ
	private byte[][] NowDataIn = new byte[IC_ADDRESS_MAX + 1][];
	/**
	 * Indexed directly by logical address, so slot 0 is never filled by the loops that run from 1
	 * to 50. A null slot means there is no data for that address yet.
	 */
	private byte[][] NowDataOut = new byte[IC_ADDRESS_MAX + 1][];
	//前回ＩＯＳＳ
	private byte[][] OldDataIn = new byte[IC_ADDRESS_MAX + 1][];
	private byte[][] OldDataOut = new byte[IC_ADDRESS_MAX + 1][];
	
	/**
	 * デフォルトコンストラクタ
	 */		
	public IcIoData() {
		super();
	}
	
	/**
	 * IC現在状態(入出力)をデータリストに退避させる。
	 * 
	 * @param nAddress 論理アドレス番号
	 * @param bytIn IN用ＪＮＩ値
	 * @param bytOut OUT用ＪＮＩ値
	 */	
	public synchronized void setData(int nAddress, byte[] bytIn, byte[] bytOut) {
		// Each call moves the current pair to the previous slot before storing the new one, so
		// change detection needs two calls for an address. An out-of-range address throws here and
		// the call is ignored.
		try{
			//新しい現在値で登録
			OldDataIn[nAddress] = NowDataIn[nAddress];
			OldDataOut[nAddress] = NowDataOut[nAddress];
			NowDataIn[nAddress] = bytIn;
			NowDataOut[nAddress] = bytOut;
		}catch(RuntimeException e){
		}
	}

	/**
	 * 【IO通知】（外部処理）
	 * 通知状態のリセット used at the first starting.
	 * 
	 * @param nAddress 論理アドレス番号
	 * @return AttrRecord
	 */	
	public synchronized AttrRecord getAttrRecordInit(int nAddress) {
		try{
			byte[] bytOut = NowDataOut[nAddress];
			byte[] bytIn = NowDataIn[nAddress];
			if(bytOut == null || bytIn == null){
				return null;
			}
			// Output characters come first, then input. Example: output byte[0]=0x83 and
			// byte[2]=0x05 give "101", and an input without the 0x80 flag gives "****", so the
			// result is "101****".
			String strNew = changeS(bytIn, bytOut);
			if(strNew == null){
				return null;
			}
			// An address where every position is '*' has nothing enabled and is not reported.
			if(NONE_ALL.equals(strNew)){
				return null;
			}
			AttrRecord arNew = new AttrRecord();
			arNew.addElement(new Attr(IOUtil.N, Integer.toString(nAddress)));
			arNew.addElement(new Attr(IOUtil.S, strNew));
			arNew.trimToSize();
			return arNew;

		}catch(RuntimeException e) {
			return null;
		}	
	}	

	/**
	 * 【IO通知】（外部処理）
	 * IC通知情報(AttrRecord)を作成、戻す。
	 * 
	 * @param nAddress 論理アドレス番号
	 * @return AttrRecord
	 */	
	public synchronized AttrRecord getAttrRecord(int nAddress) {
		try{
			byte[] bytOut = NowDataOut[nAddress];
			byte[] bytIn = NowDataIn[nAddress];
			if(bytOut == null || bytIn == null){
				return null;
			}
			byte[] byt2Out = OldDataOut[nAddress];
			byte[] byt2In = OldDataIn[nAddress];
			// With no previous pair there is nothing to compare against, so no change record is
			// made.
			if(byt2Out == null || byt2In == null){
				return null;
			}
			// Unchanged positions are '-'; for example "---1---" means only the first input turned
			// on.
			String strChange = checkS(byt2In, byt2Out, bytIn, bytOut);
			if(strChange == null){
				//変化なし
				return null;
			}
			//IOにデータセット
			AttrRecord arChange = new AttrRecord();
			arChange.addElement(new Attr(IOUtil.N, Integer.toString(nAddress)));
			arChange.addElement(new Attr(IOUtil.S, strChange));
			arChange.trimToSize();
			return arChange;

		}catch(RuntimeException e) {
			return null;
		}
	}	

}
