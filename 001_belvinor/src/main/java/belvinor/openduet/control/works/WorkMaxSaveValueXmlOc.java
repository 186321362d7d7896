/*
 * Runs one countdown per outdoor address 51..100. setMaxSaveValueUnitXml sets the counter to 30
 * for any value unit other than 100 and to 0 for 100. downTimeoutCount lowers every set counter by
 * one on each call and reports the addresses that reach zero on that call. A counter at zero is
 * idle, so each setting produces one timeout at most.
 */
package belvinor.openduet.control.works;

public class WorkMaxSaveValueXmlOc
	{
	// タイムアウト最大分
	private static final int TIMEOUT_COUNT_MINUTE_MAX = 30;

	private static final int OC_ADRS_MIN = 51;
	private static final int OC_ADRS_MAX = 100;

	// データ
	private int[] TimeoutCount;

	public WorkMaxSaveValueXmlOc()
		{
		// 101 slots allow indexing by address; slots 0..50 are never counted down.
		TimeoutCount = new int[101];
		}

	// 空調機データ
	public boolean[] downTimeoutCount()
		{
		boolean[] timeout_st = null;

		// For each address the private overload skips a zero counter, stores the counter minus
		// one, and reports true only when that result is 0. After a setting, the 30th call reports
		// the address.
		for (int ad=OC_ADRS_MIN; OC_ADRS_MAX>=ad; ad++)
			{
			// カウンタチェック
			boolean timeout_one = downTimeoutCount(ad);

			// アウト発見
			if (timeout_one)
				{
				if (null == timeout_st)
					{
					timeout_st = new boolean[101];
					}
				timeout_st[ad] = true;
				}
			}

		// Null when no address timed out on this call; otherwise a 101-slot array where only the
		// addresses that timed out are true.
		return timeout_st;
		}

		// データ保存
		// カウンタエリア

		private synchronized boolean downTimeoutCount(int ad)
			{
			// データ
			int timeout_data = TimeoutCount[ad];

			// If 抑制中 then timeout対象外
			if (0 == timeout_data)
				{
				// 処理不要
				return false;
				}

			// 抑制カウント
			timeout_data = timeout_data - 1;
			// 保存
			setTimeoutCount(ad, timeout_data);

			// タイムアウトチェック
			if (timeout_data == 0)
				{
				// timeout発見
				return true;
				}
			else
				{
				// timeout追加待ち
				return false;
				}
			}

			/**
			 * Both this and the per-address countdown are synchronized, so a setting and a
			 * decrement on the same instance do not interleave.
			 */
			private synchronized void setTimeoutCount(int ad, int data)
				{
				// timeout時間を保存する。
				TimeoutCount[ad] = data;
				}

	// 空調機
	public void setMaxSaveValueUnitXml(int ad, int valueUnit)
		{
		// ad must be within 0..100 or the array write throws; only 51..100 are counted down.
		if (100 == valueUnit)
			{
			// 抑制off
			setTimeoutCount(ad, 0);
			}
		else
			{
			// 抑制on
			setTimeoutCount(ad, TIMEOUT_COUNT_MINUTE_MAX);
			}
		}
	}
