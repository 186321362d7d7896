/*
 * Builds fixed-size 25-byte tag messages for group setup, interlock setup, ungrouped unit
 * registration, restarts and reset, and hands each one to MnetDriver.TagMsgSend. Every method
 * allocates a fresh zero-filled buffer, fills only its leading bytes and keeps no state between
 * calls. Methods that take arguments first check them against MnetTable limits and return
 * silently, sending nothing, when a value is out of range. The start and end methods go through
 * private helpers whose switch value must pass checkSw.
 */
package belvinor.openduet.control;

import belvinor.openduet.system.MnetDriver;

//**********************************************************************
/**
 * The tag-msg-send class<br>
 */
public class MnetTagMsg {

	//タグデータ定数
	//受信パラメータ(MnetTag)定数
	private static final byte EN_MB_UNIT_MNG = (byte) 0x02;
	private static final byte EN_MB_TAG = (byte) 0x03;
	private static final byte EN_MB_RXIF = (byte) 0x07;
	private static final byte EN_MB_NON = (byte) 0x0E;
	private static final byte EN_MB_REI_DS = (byte) 0x0F;
		
	//ＨＤ１ (header1)
	private static final byte HD1_GRPMG_CHG = (byte)0x00;	///< 機器自身グループ設定変更情報
	private static final byte HD1_SELF_OPE = (byte)0x01;		///< 機器自身操作情報
	private static final byte HD1_UNIT_SYS = (byte)0x06;	///< Mnetシステム情報
	private static final byte HD1_SITUGAI_RX = (byte)0x16;	///< 例外情報
	
	//ＨＤ２ (header2)
	private static final byte HD2_GMCHG_TRIG = (byte)0x00;	///< 機器自身グループ設定変更情報／トリガー
	private static final byte HD2_GMCHG_DATA = (byte)0x01;	///< 機器自身グループ設定変更情報／設定内容
	private static final byte HD2_GMCHG_FU_TRIG = (byte)0x03;	///< 機器自身グループ設定変更情報／ＦＵ通信監視用
	private static final byte HD2_GMCHG_XMC_TRIG = (byte)0x0C;	///< 機器自身グループ設定変更情報／ＸＭＣ
	private static final byte HD2_SITUGAI_RX = (byte)0x00;	///< 例外情報
	private static final byte HD2_SLOPE_SYSTEM_CHG = (byte)0x06;	///< MNETシステム情報／システムデータ変更
	private static final byte HD2_SLOPE_RESET = (byte)0x0C;	///< MNETシステム情報／Mnetｽｸﾚｯﾄﾞﾘｾｯﾄﾄﾘｶﾞ
	private static final byte HD2_UNSYS_CREATE = (byte)0x00;	///< Mnetシステム情報

	//グループトリガ情報(Group trigger)
	private static final byte GRP_TRIG_START = (byte)0x00;	///< グループ設定変更開始トリガー
	private static final byte GRP_TRIG_END = (byte)0x01;	///< グループ形勢変更終了トリガー

	//グループ設定情報(Group SetSW)
	private static final byte GRP_SW_SET = (byte)0x00;	///< グループ設定モードSW
	
	//タグ記号
	private static final byte TANDOKU = 0;		///< 単独タグコード
	private static final byte SA = 0;			///< SAタグコード
	private static final byte DA = 1;			///< DAタグコード
	private static final byte DP = 2;			///< DPタグコード
	private static final byte HD1 = 3;			///< HD1コード
	private static final byte HD2 = 4;			///< HD2下コード
	private static final byte BODY = 4;					///< 本文開始ﾊﾞｲﾄ位置 
	/**
	 * Every message buffer has this length; any byte a method does not set stays zero because the
	 * array is freshly allocated.
	 */
	private static final byte MSGSIZE = 25;				///< MnetTagMsgﾊﾞｲﾄ数
	
	/**
	 * Constructor.
	 */
	private MnetTagMsg(){
	}
	
	private static boolean checkGroup( int group )
	{
		if( group < MnetTable.GROUP_MIN || group > MnetTable.GROUP_MAX )
			return false;
		
		return true;
	}
	
	private static boolean checkAddress( int address )
	{
		if( address < MnetTable.MNET_ADRS_MIN || address > MnetTable.MNET_ADRS_MAX )
			return false;
		
		return true;
	}
	
	// 51: MCt, 52: MCp
	private static boolean checkMcModel( int model )
	{
		if( 51 != model && 52 != model )
			return false;
		
		return true;
	}
	
	private static boolean checkMcAddress( int address )
	{
		if( address < MnetTable.XMC_ADRS_MIN || address > MnetTable.XMC_ADRS_MAX )
			return false;
		
		return true;
	}
	
	private static boolean checkSw( int sw )
	{
		// Only 0 and 1 pass; the byte cast compares just the low eight bits, so 256 is accepted as
		// 0.
		if( (byte)sw != GRP_SW_SET && (byte)sw != 1 )
			return false;
		
		return true;
	}
	
	/**
	 * Group and address are range-checked but model is not; on failure nothing is sent and the
	 * caller is not told.
	 */
	protected static void SetGroupMsg( int group, int model, int address )
	{
		if ( ! checkGroup(group) ) return;
		if ( ! checkAddress(address) ) return;
		
		byte data[] = new byte[MSGSIZE];
		
		data[0] = EN_MB_NON;
		data[1] = HD1_GRPMG_CHG;
		data[2] = (byte)group;
		data[3] = HD2_GMCHG_TRIG;
		// This message carries the end trigger, and the group, address and model are repeated from
		// byte 6 onward.
		data[4] = GRP_TRIG_END;
		data[5] = 0;
		
		data[6] = (byte)group;
		data[7] = (byte)address;
		data[8] = (byte)model;
		// Byte 9 is 18 only for model 50 and 1 for every other model; for example, model 5 gives
		// 1.
		switch( model ){
		case 50:
			data[9] = 18;
			break;
		default:
			data[9] = 1;
			break;
		}
		
		MnetDriver.TagMsgSend(data);
		return;
	}
	
	protected static void SetGroupSettingStart()
	{
		SetGroupSettingMsg( GRP_SW_SET );
	}
	
	private static void SetGroupSettingMsg( int sw )
	{
		if ( ! checkSw(sw) ) return;
		
		byte data[] = new byte[MSGSIZE];
		
		// Bytes 2 and 3 stay zero, and the HD2 value goes in byte 4, one position later than in
		// SetGroupMsg.
		data[0] = EN_MB_NON;
		data[1] = HD1_GRPMG_CHG;
		data[2] = (byte)0x00;
		data[3] = (byte)0x00;
		data[4] = HD2_GMCHG_TRIG;
		data[5] = (byte)sw;
		
		MnetDriver.TagMsgSend(data);
		return;
	}
	
	protected static void SetInterlockSettingStart()
	{
		SetInterlockSettingMsg( GRP_SW_SET );
	}
	
	private static void SetInterlockSettingMsg( int sw )
	{
		if ( ! checkSw(sw) ) return;
		
		byte data[] = new byte[MSGSIZE];
		
		data[0] = EN_MB_NON;
		data[1] = HD1_GRPMG_CHG;
		data[2] = (byte)0x00;
		data[3] = (byte)0x00;
		// This byte is the only difference from SetGroupSettingMsg, so the two start messages
		// share one layout.
		data[4] = HD2_GMCHG_FU_TRIG;
		data[5] = (byte)sw;
		
		MnetDriver.TagMsgSend(data);
		return;
	}
	
	protected static void SetNonGroupUnitMsg( int model, int address )
	{
		// Accepts only models 51 and 52 with addresses 1 to 50; the address appears at bytes 2 and
		// 5, the model at byte 13, and bytes 8 to 12 stay zero.
		if ( ! checkMcModel(model) ) return;
		if ( ! checkMcAddress(address) ) return;
		
		byte data[] = new byte[MSGSIZE];
		
		data[0] = EN_MB_NON;
		data[1] = EN_MB_UNIT_MNG;
		data[2] = (byte)address;
		data[3] = HD1_UNIT_SYS;
		data[4] = 0x00;
		data[5] = (byte)address;
		data[6] = 0x00;
		data[7] = 0x00;
		data[13] = (byte)model;
		
		MnetDriver.TagMsgSend(data);
		return;
	}
	
	protected static void SetNonGroupUnitSettingStart()
	{
		// Start and end send the same message, with a switch value of 0 and 1 respectively.
		SetNonGroupUnitSettingMsg( GRP_TRIG_START );
	}
	
	protected static void SetNonGroupUnitSettingEnd()
	{
		SetNonGroupUnitSettingMsg( GRP_TRIG_END );
	}
	
	private static void SetNonGroupUnitSettingMsg( int sw )
	{
		if ( ! checkSw(sw) ) return;
		
		byte data[] = new byte[MSGSIZE];
		
		data[0] = EN_MB_NON;
		data[1] = HD1_GRPMG_CHG;
		data[2] = (byte)0x00;
		data[3] = (byte)0x00;
		data[4] = HD2_GMCHG_XMC_TRIG;
		data[5] = (byte)sw;
		
		MnetDriver.TagMsgSend(data);
		return;
	}
	
	protected static void SetInitialSequenceRestart()
	{
		// Takes no input, so it always sends, and its layout is fixed.
		byte data[] = new byte[MSGSIZE];
		
		data[0] = EN_MB_NON;
		data[1] = EN_MB_TAG;
		data[2] = (byte)0x00;
		data[3] = (byte)0x01;
		data[4] = 0x06;
		data[5] = (byte)0x00;
		
		MnetDriver.TagMsgSend(data);
		return;
	}
	
	protected static void SetModelJudgRestart()
	{
		byte data[] = new byte[MSGSIZE];
		
		// Unlike the other messages, this one starts with EN_MB_RXIF rather than EN_MB_NON and
		// fills bytes up to index 10.
		data[0] = EN_MB_RXIF;
		data[1] = EN_MB_REI_DS;
		data[2] = (byte)0x00;
		data[3] = HD1_SITUGAI_RX;
		data[4] = (byte)0x00;
		data[5] = (byte)0x05;
		data[6] = (byte)0x01;
		data[7] = (byte)0x00;
		data[8] = (byte)0xFF;
		data[9] = (byte)0x00;
		data[10] = (byte)0x00;
		
		MnetDriver.TagMsgSend(data);
		return;
	}
	
	protected static void SetReset()
	{
		byte data[] = new byte[MSGSIZE];
		
		data[0] = EN_MB_NON;
		data[1] = EN_MB_TAG;
		data[2] = (byte)0x00;
		data[3] = (byte)0x01;
		// Same as SetInitialSequenceRestart except for byte 4, which here carries the value 0x0C.
		data[4] = HD2_GMCHG_XMC_TRIG;
		data[5] = (byte)0x00;
		
		MnetDriver.TagMsgSend(data);
		return;
	}
}
//**********************************************************************
//end of MnetTagMsg class.
//**********************************************************************
