/*
 * Polls the current directory for a request flag file, hands the comma-separated commands in the
 * matching request CSV to the network drivers as remote-maintenance registrations, and writes the
 * collected replies to a result CSV and then to a result flag file. run loops over requestMnet,
 * which sleeps three seconds and then calls checkMnet, initMnet, isMainteToolConnected, sendMnet
 * and recvMnet in turn. sendMnet and recvMnet share recvCheckTable: sending marks each target
 * address, each kept reply clears it, and any address still marked at the end becomes an
 * address-only result line. The send wait comes from a count-to-milliseconds table loaded once by
 * the constructor and is chosen again from the AHC and IC count files on every send, while the own
 * network address is read once when the class is loaded.
 */
package belvinor.openduet.database;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import belvinor.openduet.system.MainteDriver;
import belvinor.openduet.system.MnetDriver;

/**
 * 本クラスでは、モンバス通信を行い、その結果のCSVファイルを出力します。<br>
 * データファイルの監視は、別スレッドで行うので{@link java.lang.Runnable}を使用しています。<br>
 *
 */
public class MaintenanceSub implements Runnable {
	/** モンバス要求データファイル名 */
	private static final String REQ_FILE_NAME = "mnet_req_";

	/** モンバス結果データファイル名 */
	private static final String RES_FILE_NAME = "mnet_res_";
	
	/** モンバスデータCSVファイル拡張子 */
	private static final String CSV_FILE_NAME = ".csv";

	/** モンバス通信フラグファイル拡張子 */
	private static final String FLG_FILE_NAME = ".flg";

	/** ユニット情報属性 */
	private static final int UNIT_INFO_ATTR = 4;

	/** システム情報属性（ドライバインのMNETアドレス） */
	private static final int SYSTEM_INFO_MNET_ADDRESS = 1;

	/** システム情報属性（ドライバインの設定情報） */
	private static final int SYSTEM_INFO_INIT = 2;

	/** DEMデータ送信待ち時間 デフォルト値[ミリ秒] */
	private static final int SEND_WAIT = 300;

	/** AHC数に応じたDEMデータ送信待ち管理ファイル名 */
	private static final String SEND_WAIT_FILE_NAME = "AHC_Interval.txt";

	/** AHC数ファイル名 */
	private static final String AHC_COUNT_FILE_NAME = "ahc_exist_cnt";

	/** IC数ファイル名 */
	private static final String IC_COUNT_FILE_NAME = "ic_exist_cnt";
	
	/** ドライバインのMNETアドレスファイル名 */
	private static final String MNET_ADDRESS_FILE_NAME = "mnet_address.txt";
	
	/** DEMデータ送信待ち時間ファイル名 */
	private static final String MNET_INTERVAL_FILE_NAME = "mnet_interval.txt";
	
	/** AHC数に応じたDEMデータ送信待ち時間管理テーブル */
	private Hashtable sendWaitTbl;

	/** 遠隔保守A接続先機器の最小アドレス */
	private final int IC_ADDR_MIN = 1;

	/** 遠隔保守A接続先機器の最大アドレス */
	private final int IC_ADDR_MAX = 50;

	/** 遠隔保守A接続先機器の種別(IC) */
	private final String TYPE_IC = "80";

	/** リクエストオプション(f：強制送信) */
	private final String OPTION_F = "f";

	/** 最大MNETアドレス */
	private final int MAX_ADDR = 250;

	/** ドライバインのMNETアドレス */
	private static final int mnetSelfAddress = getMnetSelfAddress();

	/** 遠隔保守Aコマンドデータの最大長 */
	private static final int MNET_MAINTE_COMMAND_MAX = 35000;

	/** モンバス通信データファイル識別子 */
	private String mnetFileId = "data";
	
	/** 遠隔保守A登録番号 */
	private int mainteRegId = 7;
	
	/** DEM未返信データチェックテーブル */
	private boolean[] recvCheckTable = new boolean[MAX_ADDR + 1];

	/**
	 * コンストラクタです。<br>
	 *
	 * @param mnetFileId モンバス通信データファイル識別子
	 * @param mainteRegId 遠隔保守A登録番号
	 */
	public MaintenanceSub(String mnetFileId, int mainteRegId) {
		// The identifier is part of all four exchange file names; with "data" they are
		// mnet_req_data.flg, mnet_req_data.csv, mnet_res_data.csv and mnet_res_data.flg, and
		// mainteRegId is the registration number passed to the MainteDriver calls.
		this.mnetFileId = mnetFileId;
		this.mainteRegId = mainteRegId;
		// The wait table is read only here, so later edits to the wait file take effect only in a
		// new instance.
		setSendWaitTbl();
		storeMnetAddress();
	}

	/**
	 * モンバス通信スレッドを起動します。
	 */
	public void startThread() {
		Thread t;

		// The thread runs run(), whose loop has no exit condition, so each call starts one more
		// poller on the same files.
		t = new Thread(this);
		t.start();
	}
	
	/**
	 * モンバス通信処理です。<br>
	 * ファイルを監視して、モンバス通信を行います。
	 */
	public void run() {
		try {
			// Exceptions from one poll are printed and the loop goes on; an Error passes the inner
			// catch and ends the thread through the outer handlers.
			while (true) {
				try {
					// モンバス通信実行
					requestMnet();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * モンバス通信実行処理です。<br>
	 * 遠隔保守Ａコマンドの登録・送信・受信・削除を行い結果ファイルを出力します。
	 */
	public void requestMnet() {
		File reqFile;
		int cmdCnt;
		Vector mnetReqCmds;
		Vector mnetResCmds;
		boolean needRecv;
		FileInputStream fin = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		FileOutputStream fout = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw = null;
		String line;

		try {
			// Because run calls this method back to back, this sleep sets the polling interval of
			// about three seconds.
			Thread.sleep(3000);
			reqFile = new File(Maintenance.CURRENT_DIR + REQ_FILE_NAME + mnetFileId + FLG_FILE_NAME);
			
			// リクエストファイルの存在チェック
			if (!reqFile.isFile()) {
				// Without the flag file nothing is done, even if the request CSV exists.
				return;
			}
	
			try {
				// needRecv turns true only after a request line has been read, so a skipped send
				// still yields a result file, only an empty one.
				needRecv = false;
		
				// モンバス送信データチェック
				if (checkMnet()) {
					
					// 遠隔保守Aコマンド全削除
					if (!initMnet()) {
						// Returning here, or after a failed sendMnet below, keeps the request
						// flag, so the same request is tried again on the next poll.
						return;
					}
					
					// 遠隔保守ツールからの接続が無い場合のみ送信する
					if (!isMainteToolConnected()) {
						try {
							// The whole CSV is read before anything is sent, so the vector order
							// is the registration order; each line is address,data with an
							// optional option field.
							fin = new FileInputStream(Maintenance.CURRENT_DIR + REQ_FILE_NAME + mnetFileId + CSV_FILE_NAME);
							isr = new InputStreamReader(fin, "ASCII");
							br = new BufferedReader(isr);
							mnetReqCmds = new Vector();
							cmdCnt = 1;
			
							// cmdCnt serves only as a loop flag and is set to 0 at end of file.
							while (0 != cmdCnt) {
								// リクエストファイルの読込
								line = br.readLine();
								if (null == line) {
									cmdCnt = 0;
									continue;
								}

								// ベクターに格納
								mnetReqCmds.addElement(line);
								needRecv = true;
							}

							// モンバス通信送信処理
							if (!sendMnet(mnetReqCmds)) {
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							try {
								fin.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								isr.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								br.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
					
				// The flag is removed before the wait for replies, so a new request flag written
				// during reception stays for the next poll.
				reqFile.delete();
				
				mnetResCmds = new Vector();
				
				// モンバス通信受信処理
				if (needRecv) {
					// recvMnet empties the vector and fills it with reply lines sorted by address.
					recvMnet(mnetResCmds);
				}

				// 結果ファイルの出力
				try {
					// The result CSV is written and flushed before the result flag below is
					// created, so a reader that waits for the flag sees complete data.
					fout = new FileOutputStream(Maintenance.CURRENT_DIR + RES_FILE_NAME + mnetFileId + CSV_FILE_NAME);
					osw = new OutputStreamWriter(fout, "ASCII");
					bw = new BufferedWriter(osw);

					for (Enumeration e = mnetResCmds.elements(); e.hasMoreElements();) {
						line = (String) e.nextElement();
						bw.write(line);
						// Lines end in CRLF on every platform.
						bw.write("\r\n");
					}

					bw.flush();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						fout.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						osw.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						bw.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				try {
					// Opening and closing the stream creates an empty result flag file; only its
					// existence signals completion.
					fout = new FileOutputStream(Maintenance.CURRENT_DIR + RES_FILE_NAME + mnetFileId + FLG_FILE_NAME);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						fout.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * モンバス送信データの有無をチェックします。
	 *
	 * @return モンバス送信データの有無(true:モンバス送信有、false:モンバス送信無)
	 */
	private static boolean checkMnet() {
		final String methodName = "checkMnet";
		boolean ret;
		byte[] dataBuff;

		ret = false;
		dataBuff = new byte[]{0x00, 0x00};

		// A positive driver result means dataBuff holds the setting; first byte 0x01 asks for
		// sending, while any other value or a failed call gives false.
		if (0 < MnetDriver.GetAESystemInfo(0, SYSTEM_INFO_INIT, dataBuff)) {
			if (0x01 == dataBuff[0]) {
				ret = true;
			}
		} else {
			System.out.println("Maintenance." + methodName + " Error!");
		}

		return ret;
	}

	/**
	 * ドライバインのMNETアドレスを取得します。
	 *
	 * @return ドライバインのMNETアドレス
	 */
	private static int getMnetSelfAddress() {
		final String methodName = "getMnetSelfAddress";
		int ret;
		byte[] dataBuff;

		ret = -1;
		dataBuff = new byte[]{0x00, 0x00};

		if (0 != MnetDriver.GetSystemInfo(SYSTEM_INFO_MNET_ADDRESS, dataBuff)) {
			// The mask reads the byte as unsigned, giving 0 to 255; a failed call leaves -1. This
			// runs once, when the class is initialized, because it sets a static final field.
			ret = (int)(dataBuff[0] & 0xFF);
		} else {
			System.out.println("Maintenance." + methodName + " Error!");
		}

		return ret;
	}

	/**
	 * モンバス通信データを削除します。
	 *
	 * @return モンバス通信データの削除結果(true:削除成功、false:削除失敗)
	 */
	private boolean initMnet() {
		final String methodName = "initMnet";
		boolean ret;
		int iResult;
		byte[] rodBuff;

		ret = false;
		rodBuff = new byte[4];
		// Deletes the commands registered under mainteRegId; only a zero result counts as success.
		iResult = MainteDriver.mainteDel(mainteRegId, rodBuff);
		if (0 == iResult) {
			ret = true;
		} else {
			System.out.println("Maintenance." + methodName + " Error!");
		}

		return ret;
	}

	/**
	 * モンバス送信します。
	 *
	 * @param mnetReqCmds モンバス送信データ
	 * @return モンバス送信結果(true:送信成功、false:送信失敗)
	 */
	private boolean sendMnet(Vector mnetReqCmds) {
		final String methodName = "sendMnet";
		boolean ret;
		boolean errFlag;
		String line;
		String reqOpt;
		int num;
		int regOrder;
		int sendWait;
		int setRegIndex;
		StringTokenizer st;
		byte[] regData;
		byte[] rodBuff;
		byte[] regBuff;
		Vector sendCmds;

		ret = false;
		errFlag = false;
		regOrder = 0;
		// regBuff is first the unit status buffer and later the registration buffer of address
		// byte, length byte and data, so it holds at most 98 data bytes.
		regBuff = new byte[100];
		rodBuff = new byte[4];
		sendCmds = new Vector();
		
		// 遠隔保守A要求ファイルの内容
		// ＜送信先Mﾈｯﾄｱﾄﾞﾚｽ＞、＜送信データ＞、＜リクエストオプション＞をセットで格納する
		// ＜送信先Mﾈｯﾄｱﾄﾞﾚｽ＞...リクエストの送信先を表す。10進数で記載
		// ＜送信データ＞...リクエストの送信データ
		// ＜リクエストオプション＞...リクエストの付帯条件を表す
		// （1）"f"（送信強制。状態チェックを行わない）
		
		// 送信対象のデータを選別
		for (Enumeration e = mnetReqCmds.elements(); e.hasMoreElements();) {
			line = (String) e.nextElement();

			st = new StringTokenizer(line, ",");

			reqOpt = null;

			// ＜送信先Mﾈｯﾄｱﾄﾞﾚｽ＞の取得
			num = Integer.parseInt(st.nextToken());

			// 自局MNETアドレス宛ては送信しない
			if (mnetSelfAddress == num) {
				// Commands for this unit's own network address are dropped without error.
				continue;
			}

			// ＜送信データ＞は読み飛ばす
			st.nextToken();

			// ＜リクエストオプション＞の取得
			// 未指定の場合は、データなし
			if (st.hasMoreTokens()) {
				reqOpt = st.nextToken();
			}

			// リクエストオプションが"f"の場合はステータスチェックせずに送信対象とする
			if (OPTION_F.equals(reqOpt)) {
				// Option "f" skips the unit status query; any other option, or none, goes through
				// the check below.
				sendCmds.addElement(line);
				continue;
			}

			// 運転状態チェック
			if (1 != MnetDriver.GetUnitInfo(
					num,
					UNIT_INFO_ATTR,
					regBuff)) {
				// A status query that does not return 1 stops the selection and makes the method
				// return false.
				errFlag = true;
				System.out.println("Maintenance." + methodName + " Error!");
				break;
			}

			// 状態が0x63以外の場合のみ送信対象とする
			if (0x63 != regBuff[0]) {
				// Only units whose first status byte is not 0x63 are kept.
				sendCmds.addElement(line);
			}
		}

		// 未返信監視で使用するチェックテーブルを初期化
		for (int i = 0; i < recvCheckTable.length; i++) {
			// Cleared before each send so marks from an earlier request cannot show up as
			// unanswered now.
			recvCheckTable[i] = false;
		}

		// One wait value serves every registration of this request; getWaitTime also writes it to
		// mnet_interval.txt.
		sendWait = getWaitTime();

		// 送信するデータ１件ごとに実施
		for (Enumeration e = sendCmds.elements(); e.hasMoreElements();) {
			line = (String) e.nextElement();

			st = new StringTokenizer(line, ",");

			num = Integer.parseInt(st.nextToken());
			regData = Maintenance.parseBytes(st.nextToken());

			// モンバス送信データをバッファに設定（アドレス、データ長、データ）
			setRegIndex = 0;
			// The cast keeps the low eight bits, so addresses 128 to 250 are stored as negative
			// bytes with the same bit pattern.
			regBuff[setRegIndex++] = (byte) num;
			regBuff[setRegIndex++] = (byte) regData.length;
			System.arraycopy(regData, 0, regBuff, setRegIndex, regData.length);

			// 登録順序（先頭：0、途中：1、最終：2）
			if (!e.hasMoreElements()) {
				// Order codes for three commands come out as 0, 1, 2; a single command gets 2,
				// because this last-element check overrides the initial 0.
				regOrder = 2;
			}

			// 遠隔保守Ａコマンドの登録
			if (0 != MainteDriver.mainteReg(
					mainteRegId, regOrder, 0, sendWait, regBuff, rodBuff)) {
				errFlag = true;
				System.out.println("Maintenance." + methodName + " Error!");
				// Commands registered before the failing one stay registered until the next
				// initMnet.
				break;
			}

			regOrder = 1;

			// 未返信監視で使用するチェックテーブルに設定値を記録
			recvCheckTable[num] = true;
		}

		if (!errFlag) {
			ret = true;
		}
		
		return ret;
	}

	/**
	 * モンバス受信します。
	 *
	 * @param mnetResCmds モンバス受信データ
	 * @return モンバス受信結果(true:受信完了、false:受信失敗)
	 */
	private boolean recvMnet(Vector mnetResCmds) throws Exception {
		final String methodName = "recvMnet";
		boolean ret;
		boolean errFlag;
		boolean recvFlag;
		int recvCnt;
		int retryCnt;
		byte[] rodBuff;
		byte[] recvBuff;
		byte[] rodCnt;
		short mnetAddress;
		short mnetDataLen;
		byte[] mnetData;
		int dataCnt;
		int dataIdx;
		int recvSize;
		StringBuffer resBuff;
		
		ret = false;
		errFlag = false;
		
		mnetResCmds.removeAllElements();

		// Records in a packet start at offset 6 and lie 24 bytes apart, so record n starts at 6 +
		// 24n, e.g. record 2 at 54.
		rodBuff = new byte[1000];
		recvBuff = new byte[4];
		rodCnt = new byte[4];
		retryCnt = 0;
		
		// Polls the receive counter every three seconds and stops after three polls in a row
		// without a packet, on an error, or once the counter reaches 32.
		while (3 > retryCnt) {
			recvFlag = false;

			// 遠隔保守Ａコマンド受信状態カウンタステータス読込
			if (0 > MainteDriver.mainteRxCntSts(mainteRegId, rodCnt, recvBuff)) {
				errFlag = true;
				System.out.println("Maintenance." + methodName + " Error!");
				break;
			} else {
				recvCnt = 0;
				// The four bytes form a big-endian count; the masks undo sign extension, e.g. 00
				// 00 01 02 gives 258.
				recvCnt += (rodCnt[0] << 24) & 0xFF000000;
				recvCnt += (rodCnt[1] << 16) & 0x00FF0000;
				recvCnt += (rodCnt[2] << 8) & 0x0000FF00;
				recvCnt += (rodCnt[3]) & 0x000000FF;
			}

			if (0 < recvCnt) {
				while(true) {
					// １パケットデータを読み出す
					recvSize = MainteDriver.mainteReadPack(
							mainteRegId,
							40,
							rodBuff,
							recvBuff);

					// A positive recvSize is the number of records in this packet; zero or less
					// ends reading until the next poll.
					if (0 < recvSize) {
						recvFlag = true;

						// 受信データ数が上限に達している場合はエラー終了
						if (MNET_MAINTE_COMMAND_MAX <= mnetResCmds.size()) {
							errFlag = true;
							System.out.println("Maintenance." + methodName + " FrameSize Error!");
							System.out.println("Maintenance." + methodName + " FrameSize: " + mnetResCmds.size());
							break;
						}
						
						// ret becomes true once any packet is read; a later error still forces
						// false.
						ret = true;

						for (dataCnt = 0; recvSize > dataCnt; dataCnt++) {
							resBuff = new StringBuffer();
							dataIdx = dataCnt * 24 + 6;

							// Address and length bytes go through Maintenance.toPlus before being
							// used as a number and as an array length.
							mnetAddress = Maintenance.toPlus(rodBuff[dataIdx++]);
							resBuff.append(Integer.toString(mnetAddress));
							resBuff.append(',');

							mnetDataLen = Maintenance.toPlus(rodBuff[dataIdx++]);
							mnetData = new byte[mnetDataLen];
							System.arraycopy(
									rodBuff,
									dataIdx,
									mnetData,
									0,
									mnetDataLen);

							// 先頭が0xFFの場合はデータを付加しない
							// さらに次の値が0の場合は格納しない
							if (0 < mnetDataLen && 255 == Maintenance.toPlus(mnetData[0])) {
								// Data starting with 0xFF gives an address-only line such as
								// "12,", and if its second byte is 0 the record is dropped; other
								// data is appended as hex.
								if (1 < mnetDataLen && 0 == Maintenance.toPlus(mnetData[1])) {
									// This skips the clearing below, so the address still counts
									// as unanswered and later gets an address-only line unless
									// another record from it is kept.
									continue;
								}
							} else {
								resBuff.append(Maintenance.toHexString(mnetData));
							}

							mnetResCmds.addElement(resBuff.toString());

							// 未返信監視で使用するチェックテーブルの設定値をクリア
							if (mnetAddress < recvCheckTable.length) {
								// Addresses above 250 have no table slot and are not cleared.
								recvCheckTable[mnetAddress] = false;
							}
						}
					} else {
						break;
					}
				}
			}

			// エラー発生時、または受信カウンタが32以上の場合は受信を終了
			if (errFlag || 32 <= recvCnt) {
				break;
			}

			// 受信実績がある場合は、未受信リトライカウンタを初期化
			if (recvFlag) {
				// Any packet in a poll restarts the count of empty polls, so a steady flow of
				// replies keeps reception going.
				retryCnt = 0;
			} else {
				retryCnt++;
			}

			Thread.sleep(3000);
		}

		// errFlag overrides ret; the delete and the address-only lines below run in every case.
		if (errFlag) {
			ret = false;
		}

		// 遠隔保守Ａコマンド全削除
		initMnet();

		// 未返信データはアドレスのみで登録する
		for (int i = 0; i < recvCheckTable.length; i++) {
			// Each address still marked becomes a line like "12," with no data.
			if (!recvCheckTable[i]) {
				continue;
			}

			resBuff = new StringBuffer();

			resBuff.append(Integer.toString(i));
			resBuff.append(',');

			mnetResCmds.addElement(resBuff.toString());
		}

		// アドレスの昇順にソートする
		sortFrames(mnetResCmds);
		
		return ret;
	}

	/**
	 * 受信データをアドレスの昇順でソートします。
	 *
	 * @param vector 受信ベクター文字列
	 */
	private static void sortFrames(Vector vector) {
		String targetStr1;
		String targetStr2;
		StringTokenizer st1;
		StringTokenizer st2;

		// Bubble sort on the numeric field before the first comma; only strictly greater pairs
		// swap, so lines from the same address keep arrival order. n lines take about n²/2
		// comparisons.
		for (int lastIdx = vector.size() - 1; lastIdx > 0; lastIdx--) {
			for (int i = 0; i < lastIdx; i++) {
				targetStr1 = (String) vector.elementAt(i);
				targetStr2 = (String) vector.elementAt(i + 1);

				st1 = new StringTokenizer(targetStr1, ",");
				st2 = new StringTokenizer(targetStr2, ",");

				// 現在の要素と次の要素を比較
				// 現在の要素 > 次の要素であれば入れ替え
				if (Integer.parseInt(st1.nextToken()) > Integer.parseInt(st2.nextToken())) {
					// 入れ替え処理
					vector.setElementAt(targetStr1, i + 1);
					vector.setElementAt(targetStr2, i);
				}
			}
		}
	}

	/**
	 * 遠隔保守ツールと接続しているかチェックします。
	 *
	 * @return true：接続あり、false：接続なし
	 */
	private boolean isMainteToolConnected() {
		boolean ret;
		int iResult;

		ret = false;
		
		// 登録番号1～5のいずれかでコマンド登録がある場合は接続ありとする
		for (int i = 1; 5 >= i; i++) {
			// A positive count on any registration number from 1 to 5 means a maintenance tool
			// holds commands; the new buffers are only filled by the call.
			iResult = MainteDriver.mainteCmdCntSts(i, new byte[4], new byte[4]);
			if (0 < iResult) {
				ret = true;
				break;
			}
		}
		
		return ret;
	}

	/**
	 * DEMデータ送信待ち時間設定ファイルの読み込み
	 */
	private void setSendWaitTbl() {
		// The table is created even when the file is missing, leaving it empty so getWaitTime
		// falls back to its defaults.
		sendWaitTbl = new Hashtable();

		File sendWaitFile;
		String line;
		StringTokenizer st;
		FileReader fr = null;
		BufferedReader br = null;
		Integer ahcCount;
		Integer sendWait;

		sendWaitFile = new File(Maintenance.CURRENT_DIR + SEND_WAIT_FILE_NAME);

		if (!sendWaitFile.isFile()) {
			return;
		}

		try {
			fr = new FileReader(sendWaitFile);
			br = new BufferedReader(fr);

			ahcCount = null;
			sendWait = null;

			while ((line = br.readLine()) != null) {
				// 入力データの先頭1文字目に"#"が設定されているものはﾃﾞｰﾀなしと判定
				if (line.startsWith("#")) {
					continue;
				}

				st = new StringTokenizer(line, ",");
				
				// データの分割数が2以外は無視
				if (2 != st.countTokens()) {
					continue;
				}
				
				// A non-numeric field drops just that line, silently.
				try {
					ahcCount = new Integer(st.nextToken());
					sendWait = new Integer(st.nextToken());

					sendWaitTbl.put(ahcCount, sendWait);
				} catch (Exception e) {
					// 例外時の処理は何もしない
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fr.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * システム共通フォルダからＡＨＣ数の取得をします。
	 *
	 * @return ＡＨＣ数
	 */
	private int getAhcCount() {
		File ahcCountFile;
		String line;
		FileReader fr = null;
		BufferedReader br = null;
		int ret;

		ret = 0;

		ahcCountFile = new File(Maintenance.OUTPUT_DIR + AHC_COUNT_FILE_NAME);

		if (!ahcCountFile.isFile()) {
			return ret;
		}

		try {
			fr = new FileReader(ahcCountFile);
			br = new BufferedReader(fr);

			// Only the first line is read; a missing file gives 0, and an empty file or a
			// non-number makes parseInt throw, leaving 0 too.
			line = br.readLine();

			ret = Integer.parseInt(line);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fr.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * システム共通フォルダからＩＣ数の取得をします。
	 *
	 * @return ＩＣ数
	 */
	private int getIcCount() {
		File icCountFile;
		String line;
		FileReader fr = null;
		BufferedReader br = null;
		int ret;

		ret = 0;

		icCountFile = new File(Maintenance.OUTPUT_DIR + IC_COUNT_FILE_NAME);

		if (!icCountFile.isFile()) {
			return ret;
		}

		try {
			fr = new FileReader(icCountFile);
			br = new BufferedReader(fr);

			// Same rules as getAhcCount: first line only, and 0 for a missing, empty or
			// non-numeric file.
			line = br.readLine();

			ret = Integer.parseInt(line);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fr.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * DEMデータ送信待ち時間を、ＡＨＣ数とＩＣ数を基に決定します。
	 *
	 * @return 送信待ち時間（ミリ秒）
	 */
	private int getWaitTime() {
		int ret;
		int ahcCount;
		int icCount;
		Integer waitKey;

		// Default is 300 ms; each return path also saves the chosen value through storeWaitTime.
		ret = SEND_WAIT;

		if (sendWaitTbl == null) {
			storeWaitTime(ret);
			return ret;
		}

		// システム共通フォルダからＡＨＣ数の取得
		ahcCount = getAhcCount();

		waitKey = new Integer(0);
		// Without AHCs only key 0 is looked up, and the IC count file is not read.
		if (ahcCount == 0) {
			// ＡＨＣが無い場合の判定
			if (sendWaitTbl.containsKey(waitKey)) {
				try {
					ret = ((Integer) sendWaitTbl.get(waitKey)).intValue();
				} catch (Exception e) {
					// 例外の場合は、デフォルト設定値を設定
					ret = SEND_WAIT;
				}
			}
			
			storeWaitTime(ret);
			return ret;
		}

		// システム共通フォルダからＩＣ数の取得
		icCount = getIcCount();

		// Otherwise the key is AHC plus IC, then the catch-all key 999, then the default; e.g. 2
		// AHCs and 3 ICs look up 5 first.
		waitKey = new Integer(ahcCount + icCount);
		try {
			if (sendWaitTbl.containsKey(waitKey)) {
				ret = ((Integer) sendWaitTbl.get(waitKey)).intValue();
				storeWaitTime(ret);
				return ret;
			}

			waitKey = new Integer(999);
			if (sendWaitTbl.containsKey(waitKey)) {
				ret = ((Integer) sendWaitTbl.get(waitKey)).intValue();
				storeWaitTime(ret);
				return ret;
			}
		} catch (Exception e) {
			// 例外の場合は、デフォルト設定値を設定
			ret = SEND_WAIT;
		}

		storeWaitTime(ret);
		return ret;
	}

	/**
	 * ドライバインのMNETアドレスを保存します。<br>
	 */
	private void storeMnetAddress() {
		FileOutputStream fout = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw = null;
		try {
			// Rewritten on each construction; holds -1 when the address query failed at class
			// load.
			fout = new FileOutputStream(Maintenance.CURRENT_DIR + MNET_ADDRESS_FILE_NAME);
			osw = new OutputStreamWriter(fout, "ASCII");
			bw = new BufferedWriter(osw);

			bw.write(Integer.toString(mnetSelfAddress));
			bw.write("\r\n");

			bw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				osw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				bw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * DEMデータ送信待ち時間を保存します。<br>
	 * 
	 * @param sendWait DEMデータ送信待ち時間
	 */
	private void storeWaitTime(int sendWait) {
		FileOutputStream fout = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw = null;
		try {
			// Rewritten on every getWaitTime call, so the file shows the wait used for the latest
			// send.
			fout = new FileOutputStream(Maintenance.CURRENT_DIR + MNET_INTERVAL_FILE_NAME);
			osw = new OutputStreamWriter(fout, "ASCII");
			bw = new BufferedWriter(osw);

			bw.write(Integer.toString(sendWait));
			bw.write("\r\n");

			bw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				osw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				bw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
