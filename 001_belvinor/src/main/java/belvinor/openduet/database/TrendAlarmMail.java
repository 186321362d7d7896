/*
 * Composes a plain-text email for a trend sensor crossing or recovering from a limit. set stores
 * the details, getHeaderBytes adds a Content-Type line, and getMessage renders the body once into
 * the inherited message field. Texts come from two-row tables, row 0 Japanese and row 1 English,
 * chosen by the inherited japanese flag. set must run before the first getMessage, since this
 * class never rebuilds a non-null message.
 */
package belvinor.openduet.database;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

public class TrendAlarmMail extends MailBase {
	private static final String CRLF = "\r\n";

	private static final String HEADINGS[][] = {
		{"送信元: ", "発生日時: ", "アドレス: ", "現在値: ", "状態: ", "過去の推移:"},
		{"From: ", "Date/Time: ", "Address: ", "Current value: ", "Status: ", "Trend Data:"}
	};

	private static final String DATA_UNIT[][] = {
		{"℃", "ﾟF", "％"},
		{"deg C", "deg F", "%"}
	};

	/**
	 * Indexed directly by status, so status must be 0–3.
	 */
	private static final String STATUS[][] = {
		{"上限値超過", "上限値復旧", "下限値超過", "下限値復旧"},
		{"Exceeded upper limit", "Recovered from upper limit", "Exceeded lower limit", "Recovered from lower limit"}
	};

	/**
	 * Sentinel for a missing reading: the current value then prints as "*", the decimal point,
	 * "*", and trend entries holding it are left out.
	 */
	private static final short INVALID = Short.MIN_VALUE;

	private String g50_ID;
	private String g50_name;
	private Calendar datetime;
	private int address;
	private int sensorNo;
	private int sensorKind;
	private short current_value;
	private int status;
	private Vector trend;
	private boolean tempInCelsius;
	private char decimal_point;
	private String date_format;
	
	public TrendAlarmMail(String[] recip, String subject) {
		super(recip, subject);
		priority = 2;
	}

	public void set(
		String g50_ID, String g50_name, Calendar datetime, int address, int sensorNo, 
		int sensorKind, short current_value, int status, Vector trend, boolean tempInCelsius, char decimal_point, String date_format) {
		this.g50_ID = g50_ID;
		this.g50_name = g50_name;
		this.datetime = datetime;
		this.address = address;
		this.sensorNo = sensorNo;
		this.sensorKind = sensorKind;
		this.current_value = current_value;
		this.status = status;
		this.trend = trend;
		this.tempInCelsius = tempInCelsius;
		this.decimal_point = decimal_point;
		this.date_format = date_format;
	}

	public void getHeaderBytes(OutputStream ostr, String id) {
		super.getHeaderBytes(ostr, id);
		try {
			byte[] b = new StringBuffer().append("Content-Type: text/plain; charset=").append(charset).append(CRLF).toString().getBytes();
			ostr.write(b, 0, b.length);
			// A bare CRLF after the last header gives the empty line that ends the header block in
			// mail format; an IOException is swallowed, leaving the header cut short.
			ostr.write(CRLF.getBytes(), 0, CRLF.length());
		} catch (IOException e) {
		}
	}

	public String getMessage() {
		if (message == null) {
			StringBuffer sb = new StringBuffer(330);
			String heading[] = japanese ? HEADINGS[0] : HEADINGS[1];
			int data_unit;
			// Only sensorKind 1 is treated as a temperature and gets °C or °F; every other kind is
			// shown in percent.
			if (sensorKind == 1) {
				data_unit = tempInCelsius ? 0 : 1;
			} else {
				data_unit = 2;
			}
			String unit = japanese ? 
					DATA_UNIT[0][data_unit] : 
						DATA_UNIT[1][data_unit];

			sb.append(heading[0]).append(g50_name).append(" (").append(g50_ID).append(')').append(CRLF);
			sb.append(heading[1]).append(
					new SimpleDateFormat(TrendUtil.getDateFormat(date_format) + " HH:mm:ss").format(datetime.getTime())).append(CRLF);
			// The address is zero-padded to two digits, e.g. address 5 with sensor 3 prints as
			// "05-3".
			sb.append(heading[2]).append(TrendUtil.numbToStr(address, 2)).append('-').append(sensorNo).append(CRLF);

			sb.append(heading[3]);
			int c = current_value;
			if (c == INVALID) {
				sb.append('*').append(decimal_point).append('*');
			} else {
				// Readings are in tenths: c * 18 is hundredths of °F before the offset, 3200 adds
				// 32 °F and 5 rounds; floorDiv keeps negative sums right, e.g. -200 (-20.0 °C)
				// gives -395, floored to -40 (-4.0 °F), where plain division would give -39.
				if (sensorKind == 1 && !tempInCelsius) {
					// tenths of deg C to tenths of deg F, rounded
					c = Math.floorDiv(c * 18 + 3205, 10);
				}
				sb.append(TrendUtil.numbToStr10th(c, decimal_point));
			}
			sb.append(' ').append(unit).append(CRLF);

			sb.append(heading[4]);
			if (japanese) {
				sb.append(STATUS[0][status]);
			} else {
				sb.append(STATUS[1][status]);
			}
			sb.append(CRLF);

			sb.append(heading[5]).append(CRLF);
			MeasureTimeData mtd;
			// Walks the trend vector from its last element to its first, writing one line per
			// valid entry with its time as HH:mm.
			for (int i = trend.size() - 1; i >= 0; i--) {
				mtd = (MeasureTimeData)trend.elementAt(i);
				c = mtd.getData();
				if (c == INVALID)
					continue;
				sb.append(new SimpleDateFormat("HH:mm").format(mtd.getTime().getTime()));
				sb.append(' ');
				if (sensorKind == 1 && !tempInCelsius) {
					c = Math.floorDiv(c * 18 + 3205, 10);
				}
				sb.append(TrendUtil.numbToStr10th(c, decimal_point));
				sb.append(' ');
				sb.append(unit);
				sb.append(CRLF);	
			}

			message = sb.toString();
		}
		return message;
	}
}
