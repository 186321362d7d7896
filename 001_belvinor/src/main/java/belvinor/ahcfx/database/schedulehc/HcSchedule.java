/*
 * Holds schedule tables for each address 201–250 and register 1–100, saves them as binary files
 * through the file manager, exchanges them as XML, and each minute sends matching entries to the
 * HC manager. At startup, resumeOthers scans the data and log folders, restores the tables and the
 * availability flags, and builds each register's current list. It drops the today-only tables when
 * the saved date is not today. XML set requests and the update* reload hooks change one table,
 * save or reload it, then rebuild that register's current list and menu flag. mainControl rebuilds
 * every list when the date changes and fires entries for each elapsed minute.
 */
package belvinor.ahcfx.database.schedulehc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.ahcfx.AhcFxMember;
import belvinor.ahcfx.database.HcTable;
import belvinor.ahcfx.database.HcUtil;
import belvinor.framework.Attribute;
import belvinor.framework.MainControlTime;
import belvinor.framework.MainControllable;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.openduet.database.ScheduleOthers;
import belvinor.openduet.database.ScheduleSeasonData;
import belvinor.openduet.database.ScheduleTable;
import belvinor.openduet.database.ScheduleUtil;
import belvinor.openduet.database.ScheduleYMD;
import belvinor.openduet.database.SeasonReqData;
import belvinor.openduet.database.WSeasonRecord;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

// H.Cのスケジュールを管理する
public class HcSchedule implements XmlAcceptor, MainControllable
										, ScheduleTable, HcTable
										, ScheduleOthers {

		// XML:HcSchedule
		private static final String TAG_NAME = "HcSchedule";
		/**
		 * These four child tag names are the only ones getRequest and setRequest accept, and each
		 * selects one table kind: weekly by season, yearly by pattern, today-only, or the date
		 * table.
		 */
		private static final String HC_SCHE_P_W_LIST = "HcSchePWList";
		private static final String HC_SCHE_P_Y_LIST = "HcSchePYList";
		private static final String HC_SCHE_P_T_LIST = "HcSchePTList";
		private static final String HC_SCHE_Y_LIST = "HcScheYList";

		/**
		 * The root tag this acceptor answers to in XML requests.
		 */
		public String getTagName(){
			return TAG_NAME;		// XML:HcSchedule
		}

		// PTLスケジュールテーブルが空値のときの保存マーク
		private static final byte[] EMPTY_MARK = new byte[1];

		// 利用可スケジュールテーブルの未設定文字
		private static final String SCHEDULE_AVAIL_NON = "";

		// トレースを出力する
		private static void trace(String msg) {
				// Writes straight to standard output; it is used for the day-change and
				// minute-change traces and for the per-register fire or skip notes.
				System.out.println(msg);
		}

		// HCフォルダレジスタの存在を確認(指定フォルダの下全て)
		private boolean[][] existFolder(String dir) {
				// The result is indexed directly by address: a 251-slot array where only slots
				// 201–250 may hold a per-register array. It is null when the address level of the
				// given root can't be listed or has no subfolders.
				boolean[][] exist_register = null;
				boolean[] exist_address = existFolderAddress(dir);
				if (exist_address != null) {
						// 251 slots let address 250 be used as an index directly; slots 0–200
						// always stay null.
						exist_register = new boolean[251][];
						for (int address = 201;
								 address <= 250;
								 address++) {
								// Only addresses whose folder was found get a register scan, so
								// absent addresses cost no directory listing. A failed register
								// listing leaves that slot null.
								if (exist_address[address]) {
										exist_register[address] =
												existFolderRegister(dir, address);
								}
						}
				}
				return exist_register;
		}

		// HCフォルダアドレスの存在を確認(指定フォルダの下配列の添字)
		private boolean[] existFolderAddress(String dest_dir) {
				// Lists the schedule folder under the given root and marks each subfolder whose
				// name parses as an address; any runtime exception around the listing gives null.
				try {
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder(dest_dir);
						// getRequest fills this request object, and its name and directory arrays
						// are read right after it returns.
						FileDirAccess dir_request = new FileDirAccess(dir_name);
						Manager.insFileManager().getRequest(dir_request);

						String[]  filename  = dir_request.getFileNameA();
						boolean[] directory = dir_request.getDirectoryA();
						// A failed listing leaves either array null, and the method then reports
						// that nothing was found.
						if (filename == null
						 || directory == null) {
								return null;
						}
						// Created only when the first subfolder is seen, so a folder holding only
						// files gives null, the same result as a failed listing.
						boolean[] exist = null;
						for (int index = 0; index < filename.length; index++) {
								// Each entry has its own try, so a name whose parsed address falls
								// outside the 251-slot array throws and only that entry is
								// skipped.
								try {
										if (directory[index]) {
												if (exist == null) {
														exist = new boolean[251];
												}
												// Folder names that don't parse as an address come
												// back null and are ignored.
												Integer address =
														HcUtil.checkAddress(filename[index]);
												if (address != null) {
														exist[address.intValue()] = true;
												}
										}
								} catch (RuntimeException x) {
										// runtime exception 継続しチェック
								}
						}
						return exist;
				} catch (RuntimeException x) {
						// runtime exception 例外を無視
						return null;
				}
		}

		// HCフォルダレジスタの存在を確認(指定フォルダ/アドレスの下配列の添字)
		private boolean[] existFolderRegister(String dest_dir,
																					int		 address) {
				// Same scan one level down, under the given root and address, marking register
				// subfolders in a 101-slot array so registers 1–100 index directly.
				try {
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder(dest_dir, address);
						FileDirAccess dir_request = new FileDirAccess(dir_name);
						Manager.insFileManager().getRequest(dir_request);

						String[]  filename  = dir_request.getFileNameA();
						boolean[] directory = dir_request.getDirectoryA();
						if (filename == null
						 || directory == null) {
								return null;
						}
						// Also created lazily, so an address folder with no register subfolders
						// yields null and resumeOthers restores nothing for it.
						boolean[] exist = null;
						for (int index = 0; index < filename.length; index++) {
								try {
										if (directory[index]) {
												if (exist == null) {
														exist =
																new boolean[101];
												}
												// Names that don't parse as a register are skipped,
												// and a parsed value beyond slot 100 throws and is
												// skipped by the per-entry catch.
												Integer register =
														HcUtil.checkRegister(filename[index]);
												if (register != null) {
														exist[register.intValue()] = true;
												}
										}
								} catch (RuntimeException x) {
										// runtime exception 無視し継続
								}
						}
						return exist;
				} catch (RuntimeException x) {
						// runtime exception 返値にnullを設定
						return null;
				}
		}

		//---------------------------------------------------------------------------
		//----- reproduction関係

		// データベースを読み込む
		public void resumeOthers(WSeasonRecord[] list, int type,
														 SeasonReqData req) {
				// 季節制御データの保存
				SeasonData.setWSeasonList(list);
				// The season list, type and request are stored first, because getSeason and
				// createHcNowList at the end of this method read them.
				SeasonData.setSeasonType(type);
				SeasonData.setSeasonReq(req);

				// Scanned once and used twice: to delete stale today-only files and to decide
				// which registers to restore.
				boolean[][] exist_pt = existFolder(
						"/mnt/iffs/data/");
				// リセットした時間を取得
				Calendar realnow = Manager.insTimerManager().getCalendarNow();
				// Calendar.MONTH counts from 0, hence the +1. work_month is today's week pattern
				// from changeWPattern, which is what the 1–7 weekly tables are matched against.
				int year       = realnow.get(Calendar.YEAR);
				int month      = realnow.get(Calendar.MONTH) + 1;
				int day        = realnow.get(Calendar.DATE);
				int work_month = ScheduleUtil.changeWPattern(realnow);

				// 経過日チェック
				boolean reset_ok = true;
				// reset_ok stays true unless a stored date exists and differs from today. Only in
				// that case are the today-only tables deleted and left unloaded.
				ScheduleYMD sfn_date = resumeHcDate();
				if (sfn_date != null) {
						sfn_date.trace("hcs sfn_date read:");
						// Example: a stored date from the previous day fails sameYMD. Every
						// today-only file found by the scan is removed, today's date is saved, and
						// reset_ok becomes false.
						if (!sfn_date.sameYMD(year, month, day)) {
								// 日が異なる場合、PTLをクリア
								removeHcSchePTList(exist_pt);
								// Today is saved right after the removal, so a restart later the
								// same day finds a matching date and keeps the today-only tables
								// written since then.
								backupHcDate(new ScheduleYMD(year, month, day));
								reset_ok = false;
						}
				}
				// 日付がなければ、保存
				else {
						// If the date file is missing or unreadable, today is saved and reset_ok
						// stays true, so any today-only files present are still loaded.
						backupHcDate(new ScheduleYMD(year, month, day));
				}
				// HCパラメータリストの回復
				if (exist_pt != null) {
						// Walks only addresses and registers that have a folder; each one restores
						// its weekly, yearly and date tables, and its today-only table when
						// reset_ok allows.
						for (int address = 201;
								 address <= 250;
								 address++) {
								if (exist_pt[address] != null) {
										for (int register = 1;
												 register <= 100;
												 register++) {
												if (exist_pt[address][register]) {
														resumeHcScheList(address, register, reset_ok);
												}
										}
								}
						}
				}
				// 利用可スケジュールテーブルの読み込み
				boolean[][] exist_sa = existFolder("/mnt/iffs/log/");
				if (exist_sa != null) {
						for (int address = 201;
								 address <= 250;
								 address++) {
								if (exist_sa[address] != null) {
										for (int register = 1;
												 register <= 100;
												 register++) {
												if (exist_sa[address][register]) {
														// An unreadable or out-of-range flag file stores
														// null, which judgeHcSchePList treats as enabled.
														Integer avail =
																resumeScheduleAvail(address, register);
														AvailData.setScheduleAvail(address,
																										 register,
																										 avail);
												}
										}
								}
						}
				}
				// 現在の期間チェック
				Integer season = SeasonData.getSeason(month, day);
				// 直接のカレンダー制御部分以外のデータを利用し、直接のカレンダー制御のデータより、期間テーブル作成
				HcScheList.createHcNowList(season, year, month, day, work_month);
		}

		// アドレスのHCパラメータリストを回復
		private void resumeHcScheList(int     address,
																	int     register,
																	boolean  reset_ok) {
				// HCスケジュール期間週15分テーブルの回復
				for (int season = 1;
						 season <= 5; season++) {
						// Seasons 1–5 times patterns 1–7 gives 35 weekly tables per register. A
						// missing or bad file yields null, and that null is stored for the slot.
						for (int pattern = 1;
								 pattern <= 7; pattern++) {
								Vector record =
										resumeHcSchePWList(address, register, season, pattern);
								HcScheList.setHcSchePWList(address, register, season, pattern,
																						record);
						}
				}

				// HCスケジュール期間年月日15分テーブルの回復
				for (int pattern = 1;
						 pattern <= 5; pattern++) {
						// Five yearly-pattern tables follow, then the single date table; each is
						// stored whether or not its file was found.
						Vector record = resumeHcSchePYList(address, register, pattern);
						HcScheList.setHcSchePYList(address, register, pattern, record);
				}

				// HCスケジュール年月日15分テーブルの回復
				Vector record = resumeHcScheYList(address, register);
				HcScheList.setHcScheYList(address, register, record);

				// HCスケジュール15分テーブルの回復
				if (reset_ok) {
						// The today-only table is restored only when the stored date matched
						// today; otherwise its files were just deleted and the in-memory slot is
						// left as it is.
						Vector hcsche_pt_list = resumeHcSchePTList(address, register);
						HcScheList.setHcSchePTList(address, register, hcsche_pt_list);
				}
		}

		// アドレスのHCスケジュールテーブルをすべて回復(同時に直接のカレンダー制御テーブルも作成)
		public void updateFSL(int address) {
				// Reload hook for one address. An invalid address returns silently.
				if (!HcUtil.checkAddress(address)) {
						return;
				}
				// Scans only this address's register folders under the data root.
				boolean[] exist_exist = existFolderRegister(
							"/mnt/iffs/data/", address);
				// Every register 1–100 is cleared and rebuilt, even without a folder, so registers
				// whose files are gone also lose their in-memory tables and menu flag.
				for (int register = 1;
						 register <= 100; register++) {
						HcScheList.clearHcScheList(address, register);
						if (exist_exist != null) {
								if (exist_exist[register]) {
										// Here reset_ok is true, so a present today-only file is
										// always loaded; no date check is made on this path.
										resumeHcScheList(address, register, true);
								}
						}
						// HCスケジュールテーブルの作成と回復
						createHcNowList(address, register);
						// 画面表示
						setHcScheduleGUI(address, register);
				}
		}

		//---------------------------------------------------------------------------
		//----- 論理データ関係

		// 期間テーブル.WSeasonList
		public synchronized void setWSeasonList(WSeasonRecord[] list) {
				// 現在の時間を取得
				Calendar realnow = Manager.insTimerManager().getCalendarNow();
				// sameSeason is called with today's month and day before the new list is stored,
				// so it compares against the old list. Only a change for today triggers the full
				// rebuild below.
				int month = realnow.get(Calendar.MONTH) + 1;
				int day   = realnow.get(Calendar.DATE);
				// 変更なし場合は、同じ
				boolean same = SeasonData.sameSeason(month, day, list);
				// 保存する
				SeasonData.setWSeasonList(list);
				// 変更があれば、以下の更新を実行
				if (!same) {
						// The rebuild uses the overload that takes no address, covering every
						// register. The menu refresh afterwards also covers every register.
						int year       = realnow.get(Calendar.YEAR);
						int work_month = ScheduleUtil.changeWPattern(realnow);
						// May be null when no season applies today, and it is passed on unchanged
						// to createHcNowList.
						Integer season = SeasonData.getSeason(month, day);
						// 直接のカレンダー制御部分以外のデータを利用し、直接のカレンダー制御のデータより、期間テーブル作成
						HcScheList.createHcNowList(season, year, month, day, work_month);
						// 画面表示
						setHcScheduleGUI();
				}
		}

		// 季節制御有効
		public synchronized void setSeasonType(int season) {
				// 同じ場合
				boolean same = SeasonData.sameSeason(season);
				// 保存する
				SeasonData.setSeasonType(season);
				// 変更があれば、以下の更新を実行
				if (!same) {
						// 現在の時間を取得
						Calendar realnow = Manager.insTimerManager().getCalendarNow();
						// Same pattern as setWSeasonList: compare, store, then rebuild all lists
						// and menus only on a change.
						int year       = realnow.get(Calendar.YEAR);
						int month      = realnow.get(Calendar.MONTH) + 1;
						int day        = realnow.get(Calendar.DATE);
						int work_month = ScheduleUtil.changeWPattern(realnow);

						// season2 is today's season read from the stored data after the update. It
						// is distinct from the type value passed in as the parameter.
						Integer season2 = SeasonData.getSeason(month, day);
						// 直接のカレンダー制御部分以外のデータを利用し、直接のカレンダー制御のデータより、期間テーブル作成
						HcScheList.createHcNowList(season2, year, month, day, work_month);
						// 画面表示
						setHcScheduleGUI();
				}
		}

		// 季節要求
		public synchronized void setSeasonReq(SeasonReqData req) {
				// 同じ場合
				boolean same = SeasonData.sameSeason(req);
				// 保存する
				SeasonData.setSeasonReq(req);
				// 変更があれば、以下の更新を実行
				if (!same) {
						// 現在の年月日を取得
						Calendar realnow = Manager.insTimerManager().getCalendarNow();
						// A season request change also rebuilds every register's current list and
						// every menu flag.
						int year       = realnow.get(Calendar.YEAR);
						int month      = realnow.get(Calendar.MONTH) + 1;
						int day        = realnow.get(Calendar.DATE);
						int work_month = ScheduleUtil.changeWPattern(realnow);

						// Read after setSeasonReq, so the request just stored is taken into
						// account.
						Integer season = SeasonData.getSeason(month, day);
						// 直接のカレンダー制御部分以外のデータを利用し、直接のカレンダー制御のデータより、期間テーブル作成
						HcScheList.createHcNowList(season, year, month, day, work_month);
						// 画面表示
						setHcScheduleGUI();
				}
		}

		// HCスケジュール期間週15分テーブル(アドレス、レジスタ付き)の内容回復
		private Vector resumeHcSchePWList(int address,
																			int register,
																			int season,
																			int pattern) {
				// A file is a plain run of records with no header; HcSchePWRecord.create consumes
				// bytes until the stream is empty.
				try {
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder(address, register);
						// The folder and file name are built from the address and register, plus
						// season and pattern, so each of the 35 weekly tables has its own file.
						String file_name = HcScheduleUtil.createFSPWLFileName(address,
																																	register,
																																	season,
																																	pattern);
						FileReadAccess read_req = new FileReadAccess(dir_name, file_name);
						Manager.insFileManager().getRequest(read_req);
						byte[] memory = read_req.getData();
						// null data means the file is absent or unreadable, and the caller then
						// stores null for the slot.
						if (memory != null) {
								Vector table = new Vector();
								ByteArrayInputStream bais = new ByteArrayInputStream(memory);
								// Parsing stops only at end of data. Trailing bytes too short for
								// a record must make create return null or throw, or this loop
								// keeps polling.
								while (bais.available() > 0) {
										HcSchePWRecord record = HcSchePWRecord.create(bais);
										if (record != null) {
												table.addElement(record);
										} else {
												// One unparsable record discards the whole file
												// rather than keeping a partial table.
												return null;
										}
								}
								table.trimToSize();
								// An empty file maps to null, which matches backupHcSchePWList
								// deleting the file for an empty table.
								if (table.isEmpty()) {
										table = null;
								}
								return table;
						} else {
								return null;
						}
				} catch (RuntimeException x) {
						return null;
				}
		}

		// HCスケジュール期間週15分テーブル(アドレス、レジスタ付き)の内容更新対応
		public void updateFSPWL(int address, int register,
														int season, int pattern) {
				// Checked in the order address, register, season, pattern. The first failure
				// returns without touching memory.
				if (!HcUtil.checkAddress(address)) {
						return;
				} else if (!HcUtil.checkRegister(register)) {
						return;
				} else if (!ScheduleUtil.checkSeason(season)) {
						return;
				} else if (!ScheduleUtil.checkWPattern(pattern)) {
						return;
				}
				// Memory is always updated, but the current list is rebuilt only when this table
				// is the one in force today.
				Vector table = resumeHcSchePWList(address, register, season, pattern);
				HcScheList.setHcSchePWList(address, register, season, pattern, table);
				// 現在の年月日を取得
				Calendar realnow = Manager.insTimerManager().getCalendarNow();
				int month = realnow.get(Calendar.MONTH) + 1;
				int day   = realnow.get(Calendar.DATE);
				int work_pattern = ScheduleUtil.changeWPattern(realnow);
				// Example: an edit to season 2, pattern 3 while today is season 2 with pattern 3
				// rebuilds and refreshes the menu. Season 2 with pattern 4 only stores the table.
				// A null current season never matches.
				Integer cur_season = SeasonData.getSeason(month, day);
				// 現在の期間と同じ期間であれば、更新する。
				if (cur_season != null
						&& cur_season.intValue() == season
						&& work_pattern == pattern) {
						// HCスケジュールテーブルの作成と回復
						createHcNowList(address, register);
						// 画面表示
						setHcScheduleGUI(address, register);
				}
		}

		// HCスケジュール期間年月日15分テーブル(アドレス、レジスタ付き)の内容回復
		private Vector resumeHcSchePYList(int address,
																			int register,
																			int pattern) {
				// Same format and failure rules as the weekly reader, but uses HcSchePYRecord and
				// a file per yearly pattern.
				try {
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder(address, register);
						String file_name = HcScheduleUtil.createFSPYLFileName(address,
																																	register,
																																	pattern);
						FileReadAccess read_req = new FileReadAccess(dir_name, file_name);
						Manager.insFileManager().getRequest(read_req);
						byte[] memory = read_req.getData();
						if (memory != null) {
								Vector table = new Vector();
								ByteArrayInputStream bais = new ByteArrayInputStream(memory);
								while (bais.available() > 0) {
										HcSchePYRecord record = HcSchePYRecord.create(bais);
										if (record != null) {
												table.addElement(record);
										} else {
												return null;
										}
								}
								table.trimToSize();
								if (table.isEmpty()) {
										table = null;
								}
								return table;
						} else {
								return null;
						}
				} catch (RuntimeException x) {
						return null;
				}
		}

		// HCスケジュール期間年月日15分テーブル(アドレス、レジスタ付き)の内容更新対応
		public void updateFSPYL(int address, int register, int pattern) {
				// Unlike the weekly update, this rebuilds the current list and menu for the
				// register unconditionally, with no season or pattern test.
				if (!HcUtil.checkAddress(address)) {
						return;
				} else if (!HcUtil.checkRegister(register)) {
						return;
				} else if (!ScheduleUtil.checkYPattern(pattern)) {
						return;
				}
				// A missing or bad file yields null, which replaces whatever table was in memory.
				Vector table = resumeHcSchePYList(address, register, pattern);
				HcScheList.setHcSchePYList(address, register, pattern, table);
				// HCスケジュールテーブルの作成と回復
				createHcNowList(address, register);
				// 画面表示
				setHcScheduleGUI(address, register);
				return;
		}

		// HCスケジュール15分テーブル(レジスタ付き)の内容回復
		private Vector resumeHcSchePTList(int address,
																			int register) {
				// Reads the today-only table with its own empty rule, described below.
				try {
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder(address, register);
						String file_name =
								HcScheduleUtil.createFSPTLFileName(address, register);
						FileReadAccess read_req = new FileReadAccess(dir_name, file_name);
						Manager.insFileManager().getRequest(read_req);
						byte[] memory = read_req.getData();
						// Unlike the other readers, a present file yields a Vector even when it is
						// empty. So an explicitly empty table (an empty Vector) stays distinct
						// from no table (null).
						if (memory == null) {
								return null;
						}
						Vector table = new Vector();
						ByteArrayInputStream bais = new ByteArrayInputStream(memory);
						// Any 1-byte file is taken as the EMPTY_MARK written by backupHcSchePTList
						// and gives an empty table without parsing.
						if (bais.available() == EMPTY_MARK.length) {
								; // EMPTY_MARK時
						} else {
								while (bais.available() > 0) {
										HcSchePTRecord record = HcSchePTRecord.create(bais);
										if (record != null) {
												table.addElement(record);
										} else {
												return null;
										}
								}
						}
						// The empty Vector is returned as is, not turned into null.
						table.trimToSize();
						return table;
				} catch (RuntimeException x) {
						return null;
				}
		}

		// HCスケジュール15分テーブル(レジスタ付き)の内容更新対応
		public void updateFSPTL(int address, int register) {
				if (!HcUtil.checkAddress(address)) {
						return;
				} else if (!HcUtil.checkRegister(register)) {
						return;
				}
				Vector table = resumeHcSchePTList(address, register);
				HcScheList.setHcSchePTList(address, register, table);
				// HCスケジュールテーブルの作成と回復
				createHcNowList(address, register);
				// 画面表示
				setHcScheduleGUI(address, register);
				return;
		}

		// 経過日の日付(年、月、日)を取得する
		private ScheduleYMD resumeHcDate() {
				// Returns null for a missing file or any runtime exception. Otherwise it returns
				// whatever getScheduleYMD decodes from the bytes, and resumeOthers compares that
				// with today.
				try {
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder();
						String file_name =
								HcScheduleUtil.createDATEFileName();
						FileReadAccess read_req =
								new FileReadAccess(dir_name, file_name);
						Manager.insFileManager().getRequest(read_req);
						byte[] memory = read_req.getData();
						// The whole file content is handed to getScheduleYMD; the layout is
						// whatever backupHcDate wrote via getStorageStyle.
						if (memory != null) {
								return ScheduleYMD.getScheduleYMD(memory);
						} else {
								return null;
						}
				} catch (RuntimeException x) {
						return null;
				}
		}

		// HCスケジュール年月日15分テーブル(アドレス、レジスタ付き)の内容回復
		private Vector resumeHcScheYList(int address,
																		 int register) {
				// Same format and failure rules as the weekly reader, but for date records
				// (HcScheYRecord) in a single file per register.
				try {
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder(address, register);
						String file_name =
								HcScheduleUtil.createFSYLFileName(address, register);
						FileReadAccess read_req = new FileReadAccess(dir_name, file_name);
						Manager.insFileManager().getRequest(read_req);
						byte[] memory = read_req.getData();
						if (memory != null) {
								Vector table = new Vector();
								ByteArrayInputStream bais = new ByteArrayInputStream(memory);
								while (bais.available() > 0) {
										HcScheYRecord record = HcScheYRecord.create(bais);
										if (record != null) {
												table.addElement(record);
										} else {
												return null;
										}
								}
								table.trimToSize();
								if (table.isEmpty()) {
										table = null;
								}
								return table;
						} else {
								return null;
						}
				} catch (RuntimeException x) {
						return null;
				}
		}

		// HCスケジュール年月日15分テーブル(アドレス、レジスタ付き)の内容更新対応
		public void updateFSYL(int address, int register) {
				// Reload hook for the date table. After validation it always rebuilds the current
				// list and menu for the register.
				if (!HcUtil.checkAddress(address)) {
						return;
				} else if (!HcUtil.checkRegister(register)) {
						return;
				}
				Vector table = resumeHcScheYList(address, register);
				HcScheList.setHcScheYList(address, register, table);
				// HCスケジュールテーブルの作成と回復
				createHcNowList(address, register);
				// 画面表示
				setHcScheduleGUI(address, register);
				return;
		}

		// 利用可スケジュールテーブル(アドレス、レジスタ付き)の内容回復
		private Integer resumeScheduleAvail(int address,
																				int register) {
				// The flag is read from the log root, not the data root where the tables are kept.
				try {
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder(
										"/mnt/iffs/log/",
										address, register);
						String file_name = HcScheduleUtil.createSAFileName(address,
																															 register);
						FileReadAccess read_req = new FileReadAccess(dir_name, file_name);
						Manager.insFileManager().getRequest(read_req);
						byte[] memory = read_req.getData();
						if (memory == null) {
								return null;
						}
						// The first byte is read as unsigned 0–255, and only 0 or 1 is accepted. A
						// zero-length file throws on memory[0] and is caught, giving null as well.
						int work = memory[0] & 0xFF;
						if (checkScheduleAvail(work)) {
								return new Integer(work);
						} else {
								return null;
						}
				} catch (RuntimeException x) {
						return null;
				}
		}

		// 利用可スケジュールテーブル(アドレス、レジスタ付き)の内容更新対応
		public void updateSA(int address, int register) {
				// Reload hook for one flag. The value read, including null, replaces the in-memory
				// flag.
				if (!HcUtil.checkAddress(address)) {
						return;
				} else if (!HcUtil.checkRegister(register)) {
						return;
				}
				Integer SA = resumeScheduleAvail(address, register);
				AvailData.setScheduleAvail(address, register, SA);
				return;
		}

		// 利用可スケジュールテーブル(アドレス、レジスタ付き)の値を確認する
		private static boolean checkScheduleAvail(int avail) {
				// 0 and 1 are the only stored values. judgeHcSchePList fires on 1 or null and
				// skips on 0.
				switch (avail) {
				case 0:
				case 1:
						return true;
				}
				return false;
		}

		// HCスケジュール期間週15分テーブル(アドレス、レジスタ付き)の内容保存
		private void backupHcSchePWList(int address, int register,
																		int season, int pattern, Vector list) {
				// Writes each record's storage bytes back to back, the same layout
				// resumeHcSchePWList parses.
				try {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						if (list != null) {
								Enumeration elements = list.elements();
								while (elements.hasMoreElements()) {
										HcSchePRecord record = (HcSchePRecord)
												elements.nextElement();
										// Elements are cast to HcSchePRecord, so the list must
										// hold only schedule records.
										byte[] memory = record.getStorageStyle();
										baos.write(memory, 0, memory.length);
								}
						}
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder(address, register);
						String file_name =
								HcScheduleUtil.createFSPWLFileName(address, register,
																															 season, pattern);
						byte[] memory = baos.toByteArray();
						// A null or empty table produces zero bytes, and the file is deleted
						// instead of written; the reader maps that absence back to null.
						if (memory.length == 0) {
								Manager.insFileManager().setRequest(
										new FileRemoveAccess(dir_name, file_name));
						} else {
								Manager.insFileManager().setRequest(
										new FileWriteAccess(dir_name, file_name, memory));
						}
				} catch (RuntimeException x) {
						// runtime exception 例外を無視
				}
		}

		// HCスケジュール期間年月日15分テーブル(アドレス、レジスタ付き)の内容保存
		private void backupHcSchePYList(int address, int register,
																		int pattern, Vector list) {
				// Same write-or-delete rule as the weekly backup, keyed by yearly pattern.
				try {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						if (list != null) {
								Enumeration elements = list.elements();
								while (elements.hasMoreElements()) {
										HcSchePRecord record = (HcSchePRecord)
												elements.nextElement();
										byte[] memory = record.getStorageStyle();
										baos.write(memory, 0, memory.length);
								}
						}
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder(address, register);
						String file_name =
								HcScheduleUtil.createFSPYLFileName(address, register,
																															 pattern);
						byte[] memory = baos.toByteArray();
						if (memory.length == 0) {
								Manager.insFileManager().setRequest(
										new FileRemoveAccess(dir_name, file_name));
						} else {
								Manager.insFileManager().setRequest(
										new FileWriteAccess(dir_name, file_name, memory));
						}
				} catch (RuntimeException x) {
						// runtime exception 例外を無視
				}
		}

		// HCスケジュール15分テーブル(アドレス、レジスタ付き)の内容保存
		private void backupHcSchePTList(int address, int register, Vector list) {
				// A null table writes no bytes, so its file is deleted. An empty table writes the
				// single EMPTY_MARK byte, so the reader restores an empty table rather than none.
				try {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						if (list != null) {
								if (!list.isEmpty()) {
										Enumeration elements = list.elements();
										while (elements.hasMoreElements()) {
												HcSchePRecord record = (HcSchePRecord)
														elements.nextElement();
												byte[] memory = record.getStorageStyle();
												baos.write(memory, 0, memory.length);
										}
								} else {
										// This is the one branch that turns an empty table into a
										// non-empty file.
										baos.write(EMPTY_MARK, 0, EMPTY_MARK.length);
								}
						}
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder(address, register);
						String file_name =
								HcScheduleUtil.createFSPTLFileName(address, register);
						byte[] memory = baos.toByteArray();
						// Only a null table reaches this branch; a non-null table always has at
						// least one byte.
						if (memory.length == 0) {
								Manager.insFileManager().setRequest(
										new FileRemoveAccess(dir_name, file_name));
						} else {
								Manager.insFileManager().setRequest(
										new FileWriteAccess(dir_name, file_name, memory));
						}
				} catch (RuntimeException x) {
						// runtime exception 例外を無視
				}
		}

		// HCスケジュール15分テーブルすべて消去する
		private void removeHcSchePTList(boolean[][] exist_pt) {
				// Deletes the today-only file for every address and register marked in the given
				// map. A null map means there is nothing to delete.
				try {
						if (exist_pt == null) {
								return;
						}
						for (int address = 201;
								 address <= 250;
								 address++) {
								if (exist_pt[address] != null) {
										for (int register = 1;
												 register <= 100;
												 register++) {
												// Only the today-only file is removed. The weekly,
												// yearly and date tables in the same folder are
												// untouched.
												if (exist_pt[address][register]) {
														String dir_name =
																HcScheduleUtil.createHcScheduleFolder(address, register);
														String file_name =
																HcScheduleUtil.createFSPTLFileName(address, register);
														Manager.insFileManager().setRequest(
																new FileRemoveAccess(dir_name, file_name));
												}
										}
								}
						}
				} catch (RuntimeException x) {
						// runtime exception 例外を無視
				}
		}

		// 経過日の日付(年、月、日)を保存する
		private void backupHcDate(ScheduleYMD date) {
				// Overwrites the date file with the given day. On the next start, resumeOthers
				// compares it with today.
				try {
						date.trace("hcs sfn_date write:");
						// Serialised with ScheduleYMD's own storage form, which resumeHcDate reads
						// back through getScheduleYMD.
						byte[] memory = date.getStorageStyle();
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder();
						String file_name =
								HcScheduleUtil.createDATEFileName();
						Manager.insFileManager().setRequest(
								new FileWriteAccess(dir_name, file_name, memory));
				} catch (RuntimeException x) {
						// runtime exception 例外を無視
				}
		}

		// HCスケジュール年月日15分テーブル(アドレス、レジスタ付き)の内容保存
		private void backupHcScheYList(int address, int register, Vector list) {
				// Same write-or-delete rule as the weekly backup, for date records.
				try {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						if (list != null) {
								Enumeration elements = list.elements();
								while (elements.hasMoreElements()) {
										// Cast to HcScheYRecord here, unlike the other backups,
										// since date records are a separate type.
										HcScheYRecord record = (HcScheYRecord)
												elements.nextElement();
										byte[] memory = record.getStorageStyle();
										baos.write(memory, 0, memory.length);
								}
						}
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder(address, register);
						String file_name =
								HcScheduleUtil.createFSYLFileName(address, register);
						byte[] memory = baos.toByteArray();
						if (memory.length == 0) {
								Manager.insFileManager().setRequest(
										new FileRemoveAccess(dir_name, file_name));
						} else {
								Manager.insFileManager().setRequest(
										new FileWriteAccess(dir_name, file_name, memory));
						}
				} catch (RuntimeException x) {
						// runtime exception 例外を無視
				}
		}

		// 利用可スケジュールテーブル(アドレス、レジスタ付き)の内容保存
		private void backupScheduleAvail(int address, int register,
																		 Integer avail) {
				// The flag file lives under the log root, next to the folder layout used for the
				// tables.
				try {
						String dir_name =
								HcScheduleUtil.createHcScheduleFolder(
										"/mnt/iffs/log/",
										address, register);
						String file_name = HcScheduleUtil.createSAFileName(address,
																															 register);
						// Unset (null) removes the file, so after a restart resumeScheduleAvail
						// returns null again.
						if (avail == null) {
								// 未設定ならファイルを削除
								Manager.insFileManager().setRequest(
										new FileRemoveAccess(dir_name, file_name));
						} else {
								// Stored as one byte. resumeScheduleAvail accepts it back only if
								// it reads as 0 or 1.
								byte[] memory = new byte[1];
								memory[0] = (byte) avail.intValue();
								Manager.insFileManager().setRequest(
										new FileWriteAccess(dir_name, file_name, memory));
						}
				} catch (RuntimeException x) {
						// runtime exception 例外を無視
				}
		}

		// 利用可スケジュールテーブルを設定する
		public boolean setScheduleAvail(int address, int register,
																		String string) {
				// An empty string means unset: avail stays null, the memory entry is cleared and
				// the file is removed. Any other text must parse; otherwise false is returned and
				// nothing changes.
				Integer avail = null;
				// Only the exact empty string counts as unset; text of spaces goes through
				// parsing.
				if (!SCHEDULE_AVAIL_NON.equals(string)) {
						avail = ScheduleUtil.checkScheduleAvail(string);
						if (avail == null) {
								return false;
						}
				}
				// 利用可の設定
				AvailData.setScheduleAvail(address, register, avail);
				// 内容保存
				backupScheduleAvail(address, register, avail);
				return true;
		}

		// 利用可スケジュールテーブルを取得する
		public String getScheduleAvail(int address, int register) {
				// Returns the empty string for unset, the inverse of what setScheduleAvail
				// accepts.
				return changeScheduleAvail(
						AvailData.getScheduleAvail(address, register));
		}

		// 利用可スケジュールテーブルを変換する(値がない(null)とき、設定なし)
		private static String changeScheduleAvail(Integer avail) {
				// A null flag maps back to the unset string instead of being passed to
				// ScheduleUtil.
				if (avail != null) {
						return ScheduleUtil.changeScheduleAvail(avail);
				} else {
						return SCHEDULE_AVAIL_NON;
				}
		}

		//---------------------------------------------------------------------------
		//-----表示関係

		// HCスケジュールテーブルの作成と回復
		private void createHcNowList(int address, int register) {
				// Per-register rebuild: it reads today's date, week pattern and season and
				// rebuilds only this register's current list. Exceptions are swallowed so callers
				// still refresh the menu.
				try {
						Calendar calendar = Manager.insTimerManager().getCalendarNow();
						int year  = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH) + 1;
						int day   = calendar.get(Calendar.DATE);
						int work  = ScheduleUtil.changeWPattern(calendar);
						// A null season is passed through as is, so no weekly table matches for
						// the day.
						Integer season = SeasonData.getSeason(month, day);

						// 直接のカレンダー制御部分以外のデータを利用し、直接のカレンダー制御のデータより、期間テーブル作成
						HcScheList.createHcNowList(season, address, register,
																			 year, month, day, work);
				}
				catch (RuntimeException x) {
						// runtime exception 無視
				}
		}

		// 画面表示メニューの再設定
		private void setHcScheduleGUI() {
				// Refreshes all 50 × 100 menu entries. Registers with no tables in memory are sent
				// false without calling isHcSchedule.
				boolean[][] data = HcScheList.existHcScheList();
				for (int address = 201;
						 address <= 250;
						 address++) {
						for (int register = 1;
								 register <= 100;
								 register++) {
								boolean hcschedule = false;
								// Three checks guard against a null map, an address with no
								// registers, and a register with no tables.
								if (data != null
								 && data[address] != null
								 && data[address][register]) {
										// スケジュール
										hcschedule = isHcSchedule(address, register);
								}
								// メニューの画面に反映
								setHcScheduleGUI(address, register, hcschedule);
						}
				}
		}

		// 画面表示メニューの再設定
		private void setHcScheduleGUI(int address, int register) {
				// Single-register refresh from the current list; it is used after each edit or
				// reload.
				setHcScheduleGUI(address, register, isHcSchedule(address, register));
		}

		// 画面表示メニューの再設定
		private void setHcScheduleGUI(int address, int register,
																	boolean hcschedule) {
				// The GUI manager gets the address, register and flag, so only that one menu entry
				// changes.
				Manager.insGUIManager().setHcSchedule(address, register,
																							hcschedule);
		}

		//---------------------------------------------------------------------------
		// HCスケジュールの存在を確認する
		public boolean isHcSchedule(int address, int register) {
				// H.Cスケジュール機能が無効。
				if (!FunctionAhcFx) {
						// A disabled function hides every schedule, which is why mainControl
						// refreshes all menus when the flag flips.
						return false;
				}
				// Only the current list counts. Stored tables for other seasons or patterns don't
				// make a register show as scheduled, and null and empty both mean none.
				Vector list = HcScheList.getHcNowList(address, register);
				if (list == null) {
						return false;
				}
				if (list.isEmpty()) {
						return false;
				}
				return true;
		}

		//---------------------------------------------------------------------------
		//-----MainControl

		private AhcFxMember Manager;
		/**
		 * Holds the in-memory tables for every address and register, including each register's
		 * current list used for firing and display.
		 */
		private HcScheduleData HcScheList = new HcScheduleData();
		/**
		 * Holds the per-register availability flag: null or 1 fires, 0 suppresses.
		 */
		private HcScheduleAvail AvailData = new HcScheduleAvail();
		/**
		 * Holds the season list, type and request; getSeason(month, day) from it selects which
		 * weekly tables apply today.
		 */
		private ScheduleSeasonData SeasonData = new ScheduleSeasonData();
		/**
		 * Cached result of the function check, refreshed on every mainControl call. It stays false
		 * until the first call, so isHcSchedule reports nothing before then.
		 */
		private boolean FunctionAhcFx = false;
		/**
		 * Stays false until the first mainControl call, which forces one full menu refresh.
		 */
		private boolean MainInitFlag = false;

		// コンストラクター
		public HcSchedule(AhcFxMember manager) {
				// Keeps the member that supplies the file, timer, GUI, function-control and HC
				// managers. No tables are loaded here; resumeOthers does that.
				Manager = manager;
		}

		// 定期制御
		public void mainControl(MainControlTime pack) {
				// 機能可否の取得
				boolean bef = FunctionAhcFx;
				int function = 36;
				// The function flag is read again on every cycle, so enabling or disabling takes
				// effect on the next tick.
				FunctionAhcFx = Manager.insFunctionControl().isEnabled(function);

				// Menus are refreshed on the first cycle and on every enable or disable change,
				// since isHcSchedule's answer depends on the flag.
				if (!MainInitFlag
				 || FunctionAhcFx != bef) {
						// 画面表示
						setHcScheduleGUI();
						MainInitFlag = true;
				}

				// Set only on a day change; otherwise it stays null and controlMinute skips any
				// calendar not on the current date.
				Vector[][] prev_array = null;
				// 日替わりの確認
				if (isChangeDate(pack.getNow(), pack.getPrev())) {
						// Captured before controlDate rebuilds the lists, so minutes still on the
						// previous day fire from that day's entries.
						prev_array = HcScheList.getHcNowList();     // 日替わり前のリスト
						controlDate(pack);
				}
				// The date handling above runs even when the function is disabled, which keeps
				// files and lists current; only firing is skipped.
				if (!FunctionAhcFx) {
						return;
				}

				// null means no minute boundary was crossed and no clock change happened, so
				// nothing fires this cycle.
				Vector control = checkControl(pack);
				if (control != null) {
						// 1分単位でHCスケジュールチェック
						controlMinute(pack, control,
													prev_array, HcScheList.getHcNowList());
				}
		}

		// 日替わりのときtrue
		private static boolean isChangeDate(Calendar now, Calendar prev) {
				// 現在の日付
				int now_y = now.get(Calendar.YEAR);
				// Compares calendar day, month and year only. Any difference, forward or backward,
				// counts as a change.
				int now_m = now.get(Calendar.MONTH) + 1;
				int now_d = now.get(Calendar.DATE);
				// 直前の日付
				int prev_y = prev.get(Calendar.YEAR);
				int prev_m = prev.get(Calendar.MONTH) + 1;
				int prev_d = prev.get(Calendar.DATE);
				// 日付の比較
				if (now_d == prev_d
				 && now_m == prev_m
				 && now_y == prev_y) {
						// Same date: no day-change work and the current lists are used.
						return false;
				} else {
						return true;
				}
		}

		// 日替わり処理
		private void controlDate(MainControlTime pack) {
				//スケジュールテーブルの作成
				int year  = pack.getYear();
				// Takes the date fields carried by the pack rather than reading the timer again,
				// so this matches the pack's now.
				int month = pack.getMonth();
				int day   = pack.getDay();

				int day2 = pack.getPrevDay();
				// Trace of the previous and new day numbers only.
				trace(new StringBuffer()
											.append("HCS Day:").append(day2)
											.append("-->").append(day)
											.toString());
				// 回復
				boolean[][] exist_pt =
						HcScheList.existHcSchePTList();
				// Which today-only tables exist is read from memory before clearing, and the same
				// set of files is then deleted. This keeps the previous day's one-day entries from
				// coming back after a restart.
				HcScheList.clearHcSchePTList();

				// 前日HCパラメータテーブルの削除
				removeHcSchePTList(exist_pt);
				// 経過日の保存
				backupHcDate(new ScheduleYMD(year, month, day));

				// 季節要求のクリア
				SeasonData.clearSeasonReq(pack.getNow(), pack.getPrev());

				// clearSeasonReq runs with both timestamps before today's season is read, so
				// getSeason sees the state after clearing.
				int work_month = ScheduleUtil.changeWPattern(pack.getNow());
				// The full rebuild below uses this season and the new day's week pattern for every
				// register.
				Integer season = SeasonData.getSeason(month, day);
				// 直接のカレンダー制御部分以外のデータを利用し、直接のカレンダー制御のデータより、期間テーブル作成
				HcScheList.createHcNowList(season, year, month, day, work_month);

				// 画面表示
				setHcScheduleGUI();
		}

		// 時刻または時間が替わったとき
		private static Vector checkControl(MainControlTime pack) {
				// On a clock change, only the current minute is queued, and skipped minutes are
				// not replayed.
				if (pack.isTimeChange()) {
						// 現在時刻も送出
						Vector vector = new Vector();
						vector.addElement(pack.getNow());
						return vector;
				}

				// 分を比較
				int minute = pack.getMinute();
				// Only minute fields are compared, so a gap of a whole hour or more looks like no
				// change or a short one.
				int prev_minute = pack.getPrevMinute();

				// Same minute as last cycle: nothing to do.
				if (prev_minute == minute) {
						return null;
				} else {
						// 1分経過ごとの処理
						Vector vector = new Vector();
						// Counts the minutes passed, wrapping across the hour. Example: previous
						// 58, now 2 gives 2 − 58 = −56, +60 = 4, so calendars for now−3, now−2,
						// now−1 and now are queued, oldest first.
						int work_minute = minute - prev_minute;
						if (work_minute < 0) {
								work_minute += 60;
						}
						for (; work_minute > 0; work_minute--) {
								// Each entry is pack.getNow() moved back by work_minute − 1
								// minutes, so the last entry is the current minute itself.
								Calendar calendar = pack.getNow();
								calendar.add(Calendar.MINUTE, -(work_minute - 1));
								vector.addElement(calendar);
						}
						return vector;
				}
		}

		// 分単位の処理(calendarをつけていく)
		private void controlMinute(MainControlTime pack, Vector calendar_list,
															 Vector[][] prev_list, Vector[][] now_list) {
				// These values are for the trace only; the minutes to check come from
				// calendar_list.
				int prev_minute = pack.getPrevMinute();
				int minute      = pack.getMinute();
				trace(new StringBuffer()
											.append("HCS Minute:").append(prev_minute)
											.append("-->").append(minute)
											.toString());
				// Calendars are handled in list order, oldest first, so commands for earlier
				// minutes are sent first.
				Enumeration calendars = calendar_list.elements();
				while (calendars.hasMoreElements()) {
						Calendar calendar = (Calendar) calendars.nextElement();
						Vector[][] list = null;
						// A calendar on a different date from now uses the lists saved before the
						// day change. With no day change that list is null and the calendar is
						// skipped.
						if (isChangeDate(pack.getNow(), calendar)) {
								list =       prev_list;  // calendarが日替わり前なら、"前日のリスト"
						} else {
								list =       now_list;   // calendarと現在時間が同じ日付なら、"現在時間のリスト"
						}
						// Guards the null previous-day list as well as a null current list.
						if (list == null) {
								continue;
						}
						for (int address = 201;
								 address <= 250;
								 address++) {
								// Only addresses with tables present are checked, and at most one
								// command per address per minute is sent.
								if (list[address] != null) {
										// プレーヤの比較
										HcSchePRecord[] check_array =
												judgeHcSchePList(calendar,
																				 address, list[address]);
										// プレーヤ設定
										if (check_array != null) {
												// Sent only when at least one register of this
												// address has a due, enabled entry.
												setHcSchePList(address, check_array);
										}
								}
						}
				}
		}

		// デバイスチェック(アドレスごと)
		private HcSchePRecord[] judgeHcSchePList(Calendar calendar, int address,
																						 Vector[] list) {
				// A 101-slot array indexed by register, created lazily. It stays null when no
				// register has an entry for this minute, so nothing is sent.
				HcSchePRecord[] check_array = null;

				for (int register = 1;
						 register <= 100;
						 register++) {
						// list[register] may be null for registers without a current list;
						// searchHcSchePRecord returns null for it.
						HcSchePRecord record = searchHcSchePRecord(calendar, list[register]);
						if (record != null) {
								// The flag is read at firing time, so a change made through
								// setScheduleAvail applies from the next minute.
								Integer avail = AvailData.getScheduleAvail(address, register);
								// An unset flag fires just like 1; only 0 suppresses, and the
								// suppressed register leaves its slot null.
								if (avail == null
								 || avail.intValue() == 1) {
										// 作動実行
										trace(" @" + address + " " + register + "@ ");
										// The array is created on the first hit, so registers
										// below the first hit simply stay null.
										if (check_array == null) {
												check_array = new HcSchePRecord[101];
										}
										check_array[register] = record;
								} else {
										// 動作しない
										trace(" @" + address + " " + register + " NOP@ ");
								}
						}
				}
				return check_array;
		}

		// 同時刻のプレーヤを取得(Recordを検索する)
		private static HcSchePRecord searchHcSchePRecord(Calendar calendar,
																										 Vector vector) {
				// A null calendar or null list means there is no entry due.
				if (calendar == null) {
						return null;
				} else if (vector == null) {
						return null;
				}

				// Matching uses hour of day (0–23) and minute only, so one entry repeats every day
				// the list is in force.
				int hour2 = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				// プレーヤの比較
				Enumeration records = vector.elements();
				// Returns the first record whose hour and minute match, and later records at the
				// same time are ignored. Any runtime exception on a record skips that record.
				while (records.hasMoreElements()) {
						try {
								HcSchePRecord record = (HcSchePRecord) records.nextElement();
								if (record.sameTime(hour2, minute)) {
										// 時間、分が一致したプレーヤを設定
										return record;
								}
						} catch (RuntimeException x) {
								// runtime exception 無視し継続
						}
				}
				return null;
		}

		// Managerにプレーヤの設定をする
		private void setHcSchePList(int address, HcSchePRecord[] check_array) {
				// HcScheduleConv turns the register-indexed records into the A and D value arrays
				// passed to the HC manager for this address.
				HcScheduleConv conv = new HcScheduleConv(check_array);
				Long[]    set_val_a = conv.getSetValueA();
				Integer[] set_val_d = conv.getSetValueD();
				// One call per address carries the values for all registers that fired this
				// minute.
				Manager.insHcManager().setHcSchePList(address, set_val_a, set_val_d);
		}

		//---------------------------------------------------------------------------
		//-----XmlAcceptorに対応する

		public synchronized void getRequest(XmlObject request, XmlError error){
				// Attributes on the root are reported as unknown, but processing continues.
				if (request.existAttribute()){
						XmlAcceptorUtil.setUnknownAttribute(request,error);
				}
				// Each child tag is handled independently: an unknown tag records an error and the
				// remaining children are still served.
				Enumeration children = request.getChildren();
				while (children.hasMoreElements()){
						XmlObject child = (XmlObject)children.nextElement();
						String childName = child.getTagName();
						if (HC_SCHE_P_W_LIST.equals(childName)){
								getHcSchePWList(child, error);
						} else if (HC_SCHE_P_Y_LIST.equals(childName)){
								getHcSchePYList(child, error);
						} else if (HC_SCHE_P_T_LIST.equals(childName)){
								getHcSchePTList(child, error);
						} else if (HC_SCHE_Y_LIST.equals(childName)){
								getHcScheYList(child, error);
						} else {
								error.addError(child, childName, "0001");
								continue;	// 存在しないTagは読み飛ばす
						}
				}
		}
		/**
		 * Answers a weekly-table query: it validates the attributes, then replaces the element's
		 * children with the stored records.
		 */
		private void getHcSchePWList(XmlObject request, XmlError error){
				// string_variables for attribute
				String string_address  = null;
				String string_register = null;
				String string_season   = null;
				String string_pattern  = null;
				// listup attribute
				Enumeration e = request.getAttribute();
				// Collects the known attributes; a repeated attribute keeps its last value, and
				// unknown names are reported and skipped.
				while(e.hasMoreElements()){
						// string_variables for attribute fetch
						Attribute att = (Attribute) e.nextElement();
						String name  = att.getName();
						String value = att.getValue();
						// check attribute and XML text
						if ("Address".equals(name)){
								string_address = value;
								continue;
						} else if ("Register".equals(name)){
								string_register = value;
								continue;
						} else if ("Season".equals(name)){
								string_season = value;
								continue;
						} else if ("Pattern".equals(name)){
								string_pattern = value;
								continue;
						} else {
								error.addError(request, name, "0101");
								continue; // 存在しないattributeは読み飛ばす
						}
				}
				// check null text
				if (string_address == null){
						// Only the first missing required attribute is reported, and Season is
						// optional.
						error.addError(request, "Address", "0102");
						return;
				} else if (string_register == null){
						error.addError(request, "Register", "0102");
						return;
				} else if (string_pattern == null){
						error.addError(request, "Pattern", "0102");
						return;
				}
				// check attribute text
				Integer address = HcUtil.checkAddress(
																								 string_address);
				// Text that fails parsing is reported with its value and the query stops, leaving
				// the element untouched.
				if (address == null){
						error.addError(request, "Address",
													 string_address, "0201");
						return;
				}
				Integer register = HcUtil.checkRegister(
																								 string_register);
				if (register == null){
						error.addError(request, "Register",
													 string_register, "0201");
						return;
				}
				// A missing Season defaults to 1.
				Integer season = null;
				if (string_season == null){
						season = new Integer(1);
				} else {
						season = ScheduleUtil.checkSeason(
								string_season);
						if (season == null){
								error.addError(request, "Season",
															 string_season, "0201");
								return;
						}
				}
				// Weekly patterns go through checkWPattern, while the yearly query uses
				// checkYPattern instead.
				Integer pattern = ScheduleUtil.checkWPattern(
																												string_pattern);
				if (pattern == null){
						error.addError(request, "Pattern",
													 string_pattern, "0201");
						return;
				}
				// system get request
				request.removeAllChildren();
				// Reached only after all checks pass. removeAllChildren above replaces the
				// element's children with the stored records, and a null table leaves it
				// childless.
				Vector record_list = HcScheList.getHcSchePWList(
										address, register, season, pattern);
				if (record_list != null) {
						Enumeration records = record_list.elements();
						while (records.hasMoreElements())
						{			// create children Tag from vector
								// Each record is written under the tag HcSchePWRecord, the same
								// tag setHcSchePWList reads back.
								HcSchePRecord record = (HcSchePRecord) records.nextElement();
								XmlObject xro_pw_record = record.toXmlObject(
										"HcSchePWRecord");
								request.addChildren(xro_pw_record);
						}
				}
		}
		/**
		 * Same flow as the weekly query, without Season, and it reads the table for one yearly
		 * pattern.
		 */
		private void getHcSchePYList(XmlObject request, XmlError error){
				// string_variables for attribute
				String string_address  = null;
				String string_register = null;
				String string_pattern  = null;
				// listup attribute
				Enumeration e = request.getAttribute();
				while(e.hasMoreElements()){
						// string_variables for attribute fetch
						Attribute att = (Attribute) e.nextElement();
						String name  = att.getName();
						String value = att.getValue();
						// check attribute and XML text
						if ("Address".equals(name)){
								string_address = value;
								continue;
						} else if ("Register".equals(name)){
								string_register = value;
								continue;
						} else if ("Pattern".equals(name)){
								string_pattern = value;
								continue;
						} else {
								error.addError(request, name, "0101");
								continue; // 存在しないattributeは読み飛ばす
						}
				}
				// check null text
				if (string_address == null){
						error.addError(request, "Address", "0102");
						return;
				} else if (string_register == null){
						error.addError(request, "Register", "0102");
						return;
				} else if (string_pattern == null){
						error.addError(request, "Pattern", "0102");
						return;
				}
				// check attribute text
				Integer address = HcUtil.checkAddress(
																								 string_address);
				if (address == null){
						error.addError(request, "Address",
													 string_address, "0201");
						return;
				}
				Integer register = HcUtil.checkRegister(
																								 string_register);
				if (register == null){
						error.addError(request, "Register",
													 string_register, "0201");
						return;
				}
				// Validated with the yearly pattern check, not the weekly one.
				Integer pattern = ScheduleUtil.checkYPattern(
																												string_pattern);
				if (pattern == null){
						error.addError(request, "Pattern",
													 string_pattern, "0201");
						return;
				}
				// system get request
				request.removeAllChildren();
				// Records come back under the tag HcSchePYRecord.
				Vector record_list = HcScheList.getHcSchePYList(
										address, register, pattern);
				if (record_list != null) {
						Enumeration records = record_list.elements();
						while (records.hasMoreElements()) {
								HcSchePRecord record = (HcSchePRecord) records.nextElement();
								XmlObject xro_py_record = record.toXmlObject(
										"HcSchePYRecord");
								request.addChildren(xro_py_record);
						}
				}
		}
		/**
		 * Needs only Address and Register.
		 */
		private void getHcSchePTList(XmlObject request, XmlError error){
				// string_variables for attribute
				String string_address   = null;
				String string_register  = null;
				// listup attribute
				Enumeration e = request.getAttribute();
				while(e.hasMoreElements()){
						// string_variables for attribute fetch
						Attribute att = (Attribute) e.nextElement();
						String name  = att.getName();
						String value = att.getValue();
						// check attribute and XML text
						if ("Address".equals(name)){
								string_address = value;
								continue;
						} else if ("Register".equals(name)){
								string_register = value;
								continue;
						} else {
								error.addError(request, name, "0101");
								continue; // 存在しないattributeは読み飛ばす
						}
				}
				// check null text
				if (string_address == null){
						error.addError(request, "Address", "0102");
						return;
				} else if (string_register == null){
						error.addError(request, "Register", "0102");
						return;
				}
				// check attribute text
				Integer address = HcUtil.checkAddress(
																								 string_address);
				if (address == null){
						error.addError(request, "Address",
													 string_address, "0201");
						return;
				}
				Integer register = HcUtil.checkRegister(
																								 string_register);
				if (register == null){
						error.addError(request, "Register",
													 string_register, "0201");
						return;
				}
				// system get request
				request.removeAllChildren();
				// Answers with the register's current list from getHcNowList, tagged as
				// HcSchePTRecord, rather than the stored today-only table alone.
				Vector record_list = HcScheList.getHcNowList(
					address.intValue(), register.intValue());
				if (record_list != null) {
						Enumeration records = record_list.elements();
						while (records.hasMoreElements()) {
								HcSchePRecord record = (HcSchePRecord) records.nextElement();
								XmlObject xro_pt_record = record.toXmlObject(
										"HcSchePTRecord");
								request.addChildren(xro_pt_record);
						}
				}
		}
		/**
		 * Date-table query with Address and Register only.
		 */
		private void getHcScheYList(XmlObject request, XmlError error){
				// string_variables for attribute
				String string_address  = null;
				String string_register = null;
				// listup attribute
				Enumeration e = request.getAttribute();
				while(e.hasMoreElements()){
						// string_variables for attribute fetch
						Attribute att = (Attribute) e.nextElement();
						String name  = att.getName();
						String value = att.getValue();
						// check attribute and XML text
						if ("Address".equals(name)){
								string_address = value;
								continue;
						} else if ("Register".equals(name)){
								string_register = value;
								continue;
						} else {
								error.addError(request, name, "0101");
								continue; // 存在しないattributeは読み飛ばす
						}
				}
				// check null text
				if (string_address == null){
						error.addError(request, "Address", "0102");
						return;
				} else if (string_register == null){
						error.addError(request, "Register", "0102");
						return;
				}
				// check attribute text
				Integer address = HcUtil.checkAddress(
																								 string_address);
				if (address == null){
						error.addError(request, "Address",
													 string_address, "0201");
						return;
				}
				Integer register = HcUtil.checkRegister(
																								 string_register);
				if (register == null){
						error.addError(request, "Register",
													 string_register, "0201");
						return;
				}
				// system get request
				request.removeAllChildren();
				Vector record_list = HcScheList.getHcScheYList(
								address, register);
				if (record_list != null) {
						Enumeration records = record_list.elements();
						while (records.hasMoreElements()){
								HcScheYRecord record = (HcScheYRecord) records.nextElement();
								// Date records build their own XmlObject, with no tag argument.
								XmlObject xro_y_record = record.toXmlObject();
								request.addChildren(xro_y_record);
						}
				}
		}

		//---------------------------------------------------------------------------

		public synchronized void setRequest(XmlObject request, XmlError error){
				// Mirror of getRequest for writes, with the same unknown-tag and unknown-attribute
				// handling.
				if (request.existAttribute()){
						XmlAcceptorUtil.setUnknownAttribute(request,error);
				}
				// Children are applied in document order, so two entries for the same table leave
				// the later one in effect.
				Enumeration children = request.getChildren();
				while (children.hasMoreElements()){
						XmlObject child = (XmlObject)children.nextElement();
						String childName = child.getTagName();
						if (HC_SCHE_P_W_LIST.equals(childName)){
								setHcSchePWList(child, error);
						} else if (HC_SCHE_P_Y_LIST.equals(childName)){
								setHcSchePYList(child, error);
						} else if (HC_SCHE_P_T_LIST.equals(childName)){
								setHcSchePTList(child, error);
						} else if (HC_SCHE_Y_LIST.equals(childName)){
								setHcScheYList(child, error);
						} else {
								error.addError(child, childName, "0001");
								continue;	// 存在しないTagは読み飛ばす
						}
				}
		}
		/**
		 * Replaces one weekly table from the element's child records after the same attribute
		 * checks as the query.
		 */
		private void setHcSchePWList(XmlObject request, XmlError error){
				// string_variables for attribute
				String string_address  = null;
				String string_register = null;
				String string_pattern  = null;
				String string_season   = null;
				// listup attribute
				Enumeration e = request.getAttribute();
				while(e.hasMoreElements()){
						// string_variables for attribute fetch
						Attribute att = (Attribute) e.nextElement();
						String name  = att.getName();
						String value = att.getValue();
						// check attribute and XML text
						if ("Address".equals(name)){
								string_address = value;
								continue;
						} else if ("Register".equals(name)){
								string_register = value;
								continue;
						} else if ("Season".equals(name)){
								string_season = value;
								continue;
						} else if ("Pattern".equals(name)){
								string_pattern = value;
								continue;
						} else {
								error.addError(request, name, "0101");
								continue; // 存在しないattributeは読み飛ばす
						}
				}
				// check null text
				if (string_address == null){
						error.addError(request, "Address", "0102");
						return;
				} else if (string_register == null){
						error.addError(request, "Register", "0102");
						return;
				} else if (string_pattern == null){
						error.addError(request, "Pattern", "0102");
						return;
				}
				// check attribute text
				Integer address = HcUtil.checkAddress(
																								 string_address);
				if (address == null){
						error.addError(request, "Address",
													 string_address, "0201");
						return;
				}
				Integer register = HcUtil.checkRegister(
																								 string_register);
				if (register == null){
						error.addError(request, "Register",
													 string_register, "0201");
						return;
				}
				// As in the query, a missing Season writes to season 1.
				Integer season = null;
				if (string_season == null){
						season = new Integer(1);
				} else {
						season = ScheduleUtil.checkSeason(
								string_season);
						if (season == null){
								error.addError(request, "Season",
															 string_season, "0201");
								return;
						}
				}
				Integer pattern = ScheduleUtil.checkWPattern(
																												string_pattern);
				if (pattern == null){
						error.addError(request, "Pattern",
													 string_pattern, "0201");
						return;
				}
				// system set request
				Vector record_list = new Vector();
				// Invalid child records are reported by changeHcSchePRecord and dropped. The valid
				// ones are kept, so a partly bad request still replaces the whole table.
				Enumeration children = request.getChildren();
				while (children.hasMoreElements()){
						XmlObject xro_pw_record = (XmlObject) children.nextElement();
						HcSchePRecord pw_record = changeHcSchePRecord(xro_pw_record, error,
																													"HcSchePWRecord");
						if (pw_record == null) {
								// do nothing
						} else {
								record_list.addElement(pw_record);
						}
				}
				// With no valid children the list is empty, which clears the table and deletes its
				// file.
				setHcSchePWList(address.intValue(), register.intValue(),
												season.intValue(), pattern.intValue(), record_list);
		}

		// HCスケジュール期間週15分テーブルを設定する
		private void setHcSchePWList(int address, int register,
																 int season, int pattern, Vector record_list) {
				// 設定
				record_list.trimToSize();
				// An empty table becomes null in memory and deletes the file in
				// backupHcSchePWList.
				if (record_list.isEmpty()) {
						record_list = null;
				}
				// Memory is updated before the file, so the in-memory table changes even if the
				// file write fails quietly.
				HcScheList.setHcSchePWList(address, register, season, pattern,
																	 record_list);
				// バックアップ
				backupHcSchePWList(address, register, season, pattern, record_list);

				// 現在の時間を取得
				Calendar realnow = Manager.insTimerManager().getCalendarNow();
				// Same rule as updateFSPWL: the current list is rebuilt only when the edited
				// season and pattern are today's.
				int month = realnow.get(Calendar.MONTH) + 1;
				int day   = realnow.get(Calendar.DATE);
				int cur_pattern = ScheduleUtil.changeWPattern(realnow);
				Integer cur_season = SeasonData.getSeason(month, day);
				// 季節、パターンが一致するなら、再設定
				if (cur_season != null
						&& cur_season.intValue() == season
						&& cur_pattern == pattern) {
						// HCスケジュールテーブルの作成と回復
						createHcNowList(address, register);
						// 画面表示
						setHcScheduleGUI(address, register);
				}
		}

		/**
		 * Replaces one yearly-pattern table; the current list is always rebuilt afterwards.
		 */
		private void setHcSchePYList(XmlObject request, XmlError error){
				// string_variables for attribute
				String string_address  = null;
				String string_register = null;
				String string_pattern  = null;
				// listup attribute
				Enumeration e = request.getAttribute();
				while(e.hasMoreElements()){
						// string_variables for attribute fetch
						Attribute att = (Attribute) e.nextElement(); // load Attribute
						String name  = att.getName();
						String value = att.getValue();
						// check attribute and XML text
						if ("Address".equals(name)){
								string_address = value;
								continue;
						} else if ("Register".equals(name)){
								string_register = value;
								continue;
						} else if ("Pattern".equals(name)){
								string_pattern = value;
								continue;
						} else {
								error.addError(request, name, "0101");
								continue; // 存在しないattributeは読み飛ばす
						}
				}
				// check null text
				if (string_address == null){
						error.addError(request, "Address", "0102");
						return;
				} else if (string_register == null){
						error.addError(request, "Register", "0102");
						return;
				} else if (string_pattern == null){
						error.addError(request, "Pattern", "0102");
						return;
				}
				// check attribute text
				Integer address = HcUtil.checkAddress(
																								 string_address);
				if (address == null){
						error.addError(request, "Address",
													 string_address, "0201");
						return;
				}
				Integer register = HcUtil.checkRegister(
																								 string_register);
				if (register == null){
						error.addError(request, "Register",
													 string_register, "0201");
						return;
				}
				Integer pattern = ScheduleUtil.checkYPattern(
																												string_pattern);
				if (pattern == null){
						error.addError(request, "Pattern",
													 string_pattern, "0201");
						return;
				}
				// system set request
				Vector record_list = new Vector();
				Enumeration children = request.getChildren();
				while (children.hasMoreElements()){
						XmlObject xro_py_record = (XmlObject) children.nextElement();
						HcSchePRecord py_record = changeHcSchePRecord(xro_py_record, error,
																													"HcSchePYRecord");
						if (py_record == null){
								// do nothing
						} else {
								record_list.addElement(py_record);
						}
				}
				// Passes whatever records survived validation, possibly none.
				setHcSchePYList(address.intValue(), register.intValue(),
												pattern.intValue(), record_list);
		}

		// HCスケジュール期間年月日15分テーブルを設定する
		private void setHcSchePYList(int address, int register,
																 int pattern, Vector record_list) {
				// 設定
				record_list.trimToSize();
				// Empty means null in memory and a deleted file.
				if (record_list.isEmpty()) {
						record_list = null;
				}
				HcScheList.setHcSchePYList(address, register, pattern,
																	 record_list);
				// バックアップ
				backupHcSchePYList(address, register, pattern, record_list);
				// HCスケジュールテーブルの作成と回復
				createHcNowList(address, register);
				// 画面表示
				setHcScheduleGUI(address, register);
				return;
		}

		/**
		 * Replaces the today-only table for one register.
		 */
		private void setHcSchePTList(XmlObject request, XmlError error){
				// string_variables for attribute
				String string_address  = null;
				String string_register = null;
				// listup attribute
				Enumeration e = request.getAttribute();
				while(e.hasMoreElements()){
						// string_variables for attribute fetch
						Attribute att = (Attribute) e.nextElement();
						String name  = att.getName();
						String value = att.getValue();
						// check attribute and XML text
						if ("Address".equals(name)){
								string_address = value;
								continue;
						} else if ("Register".equals(name)){
								string_register = value;
								continue;
						} else {
								error.addError(request, name, "0101");
								continue; // 存在しないattributeは読み飛ばす
						}
				}
				// check null text
				if (string_address == null){
						error.addError(request, "Address", "0102");
						return;
				} else if (string_register == null){
						error.addError(request, "Register", "0102");
						return;
				}
				// check attribute text
				Integer address = HcUtil.checkAddress(
																								 string_address);
				if (address == null){
						error.addError(request, "Address",
													 string_address, "0201");
						return;
				}
				Integer register = HcUtil.checkRegister(
																								 string_register);
				if (register == null){
						error.addError(request, "Register",
													 string_register, "0201");
						return;
				}
				// system set request
				Vector record_list = new Vector();
				Enumeration children = request.getChildren();
				while (children.hasMoreElements()){
						XmlObject xro_pt_record = (XmlObject) children.nextElement();
						HcSchePRecord pt_record = changeHcSchePRecord(xro_pt_record, error,
																													"HcSchePTRecord");
						if (pt_record == null){
								// do nothing
						} else {
								record_list.addElement(pt_record);
						}
				}
				// An empty list here is kept as empty, unlike the other setters.
				setHcSchePTList(address.intValue(),
												register.intValue(), record_list);
		}

		// HCスケジュール15分テーブル(アドレス、レジスタ付き)を設定する
		private void setHcSchePTList(int address, int register, Vector record_list) {
				// 設定
				record_list.trimToSize();  // 中身のないVectorの場合、特別な保存モードとなる
				// The empty Vector is stored as is, and after a restart resumeHcSchePTList
				// restores it as empty rather than absent; controlDate later clears it at the day
				// change.
				HcScheList.setHcSchePTList(address, register, record_list);
				// バックアップ
				backupHcSchePTList(address, register, record_list);
				// HCスケジュールテーブルの作成と回復
				createHcNowList(address, register);
				// 画面表示
				setHcScheduleGUI(address, register);
		}

		// Attributeを変換
		private static HcSchePRecord changeHcSchePRecord(XmlObject record_time,
						XmlError error, String tag_name) {
				// string_variables for attribute
				String string_hour  = null;
				// Builds one time record from Hour, Minute and the optional SetValueA and
				// SetValueD attributes. On any error it returns null after recording the error.
				String string_minute  = null;
				String string_set_value_a = null;
				String string_set_value_d = null;
				// listup attribute
				Enumeration e = record_time.getAttribute();
				while(e.hasMoreElements()) {
						// string_variables for attribute fetch
						Attribute att = (Attribute) e.nextElement(); // load Attribute
						String name  = att.getName();
						String value = att.getValue();

						// check attribute and XML text
						if ("Hour".equals(name)) {
								string_hour = value;
								continue;
						} else if ("Minute".equals(name)) {
								string_minute = value;
								continue;
						} else if ("SetValueA".equals(name)) {
								string_set_value_a = value;
								continue;
						} else if ("SetValueD".equals(name)) {
								string_set_value_d = value;
								continue;
						} else {
								error.addError(record_time, name, "0101");
								continue; // 存在しないattributeは読み飛ばす
						}
				}
				// check null text
				if (string_hour == null) {
						// Hour and Minute are both required, and only the first missing one is
						// reported.
						error.addError(record_time, "Hour", "0102");
						return null;
				} else if (string_minute == null) {
						error.addError(record_time, "Minute", "0102");
						return null;
				}

				// check attribute text
				Integer hour = HcSchePRecord.checkHour(string_hour);
				// Range checks are done by HcSchePRecord; a null from them rejects the record.
				if (hour == null) {
						error.addError(record_time, "Hour",
													 string_hour, "0201");
						return null;
				}
				Integer minute = HcSchePRecord.checkMinute(string_minute);
				if (minute == null) {
						error.addError(record_time, "Minute",
													 string_minute, "0201");
						return null;
				}
				// A missing SetValueA defaults to 32767 and a missing SetValueD to 255. Present
				// but invalid values reject the record.
				Integer set_value_a = null;
				if (string_set_value_a == null) {
						set_value_a = new Integer(32767);
				} else {
						set_value_a = HcSchePRecord.checkSetValueA(string_set_value_a);
						if (set_value_a == null) {
								error.addError(record_time, "SetValueA",
															 string_set_value_a, "0201");
								return null;
						}
				}
				Integer set_value_d = null;
				if (string_set_value_d == null) {
						set_value_d = new Integer(255);
				} else {
						set_value_d = HcSchePRecord.checkSetValueD(string_set_value_d);
						if (set_value_d == null) {
								error.addError(record_time, "SetValueD",
															 string_set_value_d, "0202");
								return null;
						}
				}
				// tag_name picks the record subclass. Any other name returns null, which callers
				// treat like an invalid record.
				HcSchePRecord work_record = null;
				if ("HcSchePWRecord".equals(tag_name)) {
						work_record = new HcSchePWRecord(
								hour, minute, set_value_a, set_value_d);
				} else if ("HcSchePYRecord".equals(tag_name)) {
						work_record = new HcSchePYRecord(
								hour, minute, set_value_a, set_value_d);
				} else
				if ("HcSchePTRecord".equals(tag_name)) {
						work_record = new HcSchePTRecord(
								hour, minute, set_value_a, set_value_d);
				}
				// The callers in this class pass only the three known tag names, so a null here
				// comes only from a failed check.
				return work_record;
		}

		/**
		 * Replaces one register's date table from the element's children, using the same rules as
		 * the weekly setter.
		 */
		private void setHcScheYList(XmlObject request, XmlError error) {
				// string_variables for attribute
				String string_address  = null;
				String string_register = null;
				// listup attribute
				Enumeration e = request.getAttribute();
				while(e.hasMoreElements()) {
						// string_variables for attribute fetch
						Attribute att = (Attribute) e.nextElement();
						String name  = att.getName();
						String value = att.getValue();
						// check attribute and XML text
						if ("Address".equals(name)) {
								string_address = value;
								continue;
						} else if ("Register".equals(name)) {
								string_register = value;
								continue;
						} else {
								error.addError(request, name, "0101");
								continue; // 存在しないattributeは読み飛ばす
						}
				}
				// check null text
				if (string_address == null) {
						error.addError(request, "Address", "0102");
						return;
				} else if (string_register == null) {
						error.addError(request, "Register", "0102");
						return;
				}
				// check attribute text
				Integer address = HcUtil.checkAddress(
																								 string_address);
				if (address == null) {
						error.addError(request, "Address",
													 string_address, "0201");
						return;
				}
				Integer register = HcUtil.checkRegister(
																								 string_register);
				if (register == null) {
						error.addError(request, "Register",
													 string_register, "0201");
						return;
				}
				// system set request
				Vector record_list = new Vector();
				// Each child must be a date record; bad ones are reported and dropped.
				Enumeration children = request.getChildren();
				while (children.hasMoreElements()) {
						XmlObject xro_y_record = (XmlObject) children.nextElement();
						HcScheYRecord y_record = changeHcScheYRecord(xro_y_record, error);
						if (y_record == null) {
								// do nothing
						} else {
								record_list.addElement(y_record);
						}
				}
				// The surviving records replace the whole table.
				setHcScheYList(address.intValue(), register.intValue(), record_list);
		}

		// HCスケジュール年月日15分テーブル(アドレス、レジスタ付き)を設定する
		private void setHcScheYList(int address, int register, Vector record_list) {
				// 設定
				record_list.trimToSize();
				// Empty means null in memory and a deleted file, the same as the weekly and yearly
				// tables.
				if (record_list.isEmpty()) {
						record_list = null;
				}
				// Rebuilds the current list afterwards, since date records decide which yearly
				// pattern applies on a day.
				HcScheList.setHcScheYList(address, register, record_list);
				// バックアップ
				backupHcScheYList(address, register, record_list);
				// HCスケジュールテーブルの作成と回復
				createHcNowList(address, register);
				// 画面表示
				setHcScheduleGUI(address, register);
				return;
		}

		// Attributeを変換
		private static HcScheYRecord changeHcScheYRecord(XmlObject record_time,
																										 XmlError error) {
				// string_variables for attribute
				String string_year  = null;
				// Builds one date record from Year, Month, Day and Pattern.
				String string_month  = null;
				String string_day  = null;
				String string_pattern  = null;
				// listup attribute
				Enumeration e = record_time.getAttribute();
				while(e.hasMoreElements()) {
						// string_variables for attribute fetch
						Attribute att = (Attribute) e.nextElement(); // load Attribute
						String name  = att.getName();
						String value = att.getValue();
						// check attribute and XML text
						if ("Year".equals(name)) {
								string_year = value;
								continue;
						} else if ("Month".equals(name)) {
								string_month = value;
								continue;
						} else if ("Day".equals(name)) {
								string_day = value;
								continue;
						} else if ("Pattern".equals(name)) {
								string_pattern = value;
								continue;
						} else {
								error.addError(record_time, name, "0101");
								continue; // 存在しないattributeは読み飛ばす
						}
				}
				// check null text
				if (string_year == null) {
						// All four attributes are required; the first missing one is reported and
						// the record is dropped.
						error.addError(record_time, "Year", "0102");
						return null;
				} else if (string_month == null) {
						error.addError(record_time, "Month", "0102");
						return null;
				} else if (string_day == null) {
						error.addError(record_time, "Day", "0102");
						return null;
				} else if (string_pattern == null) {
						error.addError(record_time, "Pattern", "0102");
						return null;
				}
				// check attribute text
				Integer year = HcScheYRecord.checkYear(string_year);
				// Each field is checked separately by HcScheYRecord, and the first failure stops
				// with its value reported.
				if (year == null) {
						error.addError(record_time, "Year",
													 string_year, "0201");
						return null;
				}
				Integer month = HcScheYRecord.checkMonth(string_month);
				if (month == null) {
						error.addError(record_time, "Month",
													 string_month, "0201");
						return null;
				}
				Integer day = HcScheYRecord.checkDay(string_day);
				if (day == null) {
						error.addError(record_time, "Day",
													 string_day, "0201");
						return null;
				}
				Integer pattern = HcScheYRecord.checkPattern(string_pattern);
				if (pattern == null) {
						error.addError(record_time, "Pattern",
													 string_pattern, "0201");
						return null;
				}
				// Built only after every field has passed its check.
				HcScheYRecord work_record = new HcScheYRecord(
						year, month, day, pattern);
				return work_record;
		}
		//---------------------------------------------------------------------------
}
