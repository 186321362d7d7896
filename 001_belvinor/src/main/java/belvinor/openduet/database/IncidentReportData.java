/*
 * Holds one incident report. It has mail delivery settings (sender, SMTP server, port, subject,
 * five destination slots, command interval, expiry date), report fields kept as plain strings, and
 * a 16-bit report number. getStorageStyle flattens only the mail settings into a Vector of 12
 * entries, and getIncidentReportData reads them back in the same order. On the way back it turns
 * empty strings into null and an 8-character date into a Calendar. The report number wraps from
 * 65535 to 1 in incReportNo and moves as two high-byte-first bytes through getReportNo_ba and
 * setReportNo.
 */
package belvinor.openduet.database;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 異常報告データを保持します。
 */
public class IncidentReportData implements MnetMailSetting{
    /** 異常報告No.の上限 */
    private static final int REPORT_NO_MAX = 65535;     // 16ビット

    /** リクエストID */
    private String RequestID;
    /** 送信元メールアドレス */
    private String LocalAddress;
    /** SMTPサーバー */
    private String SmtpServer;
    /** ポート番号 */
    private int PortNo;
    /** 件名 */
    private String Subject;
    /** 送信先アドレス */
    private String[] SendAddress;
    /** コマンド送信間隔 */
    private int CommandInterval;
    /** 有効期限 */
    private Calendar LifeDate;

    /** 異常報告No. */
    private int ReportNo;
    /** アドレス */
    private String Address;
    /** コード */
    private String Code;
    /** 属性コード */
    private String AttributeCode;
    /** 型式コード */
    private String ModelCode;
    /** コマンドコード */
    private String CommandCode;
    /** 報告日 */
    private String ReportDate;
    /** 報告時間 */
    private String ReportTime;
    /** 開始日 */
    private String StartDate;
    /** 開始時間 */
    private String StartTime;



    /**
     * データを初期化します。
     */
    public IncidentReportData(){
        // The first incReportNo turns 0 into 1. After a wrap the counter restarts at 1, so 0
        // appears only before the first increment.
        this.ReportNo = 0;
        this.RequestID = "";

        this.Address = "";
        this.Code = "";
        this.AttributeCode = "";
        this.ModelCode = "";
        this.CommandCode = "";
        this.ReportDate = "";
        this.ReportTime = "";
        this.StartDate = "";
        this.StartTime = "";

        // Unset sender and server are null, not "". getStorageStyle writes null as "" and
        // getIncidentReportData turns "" back into null.
        this.LocalAddress = null;
        this.SmtpServer = null;
        // 25 is the standard SMTP port.
        this.PortNo = 25;
        this.Subject = "";
        // Five destination slots, addressed 1 to 5 by the get and set methods. Slot 1 starts null
        // and the others start "". getSendAddressTrim drops both kinds.
        this.SendAddress = new String[5];
        this.SendAddress[0] = null;
        for(int i = 1; i < SendAddress.length; i++){
            this.SendAddress[i] = "";
        }
        this.CommandInterval = 0;
        this.LifeDate = null;
    }



    /**
     * リクエストIDを取得します。
     * @return String リクエストID
     */
    public String getRequestID(){
        return (this.RequestID);
    }
    /**
     * リクエストIDを設定します。
     * @param RequestID_s リクエストID
     */
    public void setRequestID(final String RequestID_s){
        this.RequestID = RequestID_s;
    }

    /**
     * 送信元メールアドレスを取得します。
     * @return String 送信元メールアドレス
     */
    public String getLocalAddress(){
        return (this.LocalAddress);
    }
    /**
     * 送信元メールアドレスを設定します。
     * @param LocalAddress_s 送信元メールアドレス
     */
    public void setLocalAddress(final String LocalAddress_s){
        this.LocalAddress = LocalAddress_s;
    }

    /**
     * SMTPサーバーを取得します。
     * @return String SMTPサーバー
     */
    public String getSmtpServer(){
        return (this.SmtpServer);
    }
    /**
     * SMTPサーバーを設定します。
     * @param SmtpServer_s SMTPサーバー
     */
    public void setSmtpServer(final String SmtpServer_s){
        this.SmtpServer = SmtpServer_s;
    }

    /**
     * ポート番号を取得します。
     * @return int ポート番号
     */
    public int getPortNo(){
        return (this.PortNo);
    }
    /**
     * ポート番号を設定します。
     * @param PortNo_i ポート番号
     */
    public void setPortNo(final int PortNo_i){
        this.PortNo = PortNo_i;
    }

    /**
     * 件名を取得します。
     * @return String 件名
     */
    public String getSubject(){
        return (this.Subject);
    }
    /**
     * 件名を設定します。
     * @param Subject_s 件名
     */
    public void setSubject(final String Subject_s){
        this.Subject = Subject_s;
    }

    /**
     * 送信先アドレスを取得します。
     * @param num 送信先番号(1から)
     * @return String 送信先アドレス(番号が範囲外の場合はnull)
     */
    public String getSendAddress(final int num){
        try{
            // num is 1-based: 1 reads index 0. A num of 0 or 6 throws
            // ArrayIndexOutOfBoundsException, which is caught to return null.
            return (this.SendAddress[num - 1]);
        }catch(RuntimeException e){
            return (null);
        }
    }
    
    /**
     * nullまたは空のアドレスを省いて文字列配列にして返す。
     * 
     * @return 空のアドレスを省いたアドレスの配列。
     */
    public String[] getSendAddressTrim(){
        
        
        Vector strs=new Vector(SendAddress.length);
        
        
        for(int i=0;i<SendAddress.length;i++){
            String str=SendAddress[i];
            // Null and empty entries are both skipped and order is kept. With only slots 1 and 3
            // filled, the result has length 2: slot 1, then slot 3.
            if(str!=null && !str.equals("")){
                strs.addElement(str);
            }
        }

        // Vector -> 文字列配列へ
        
        String[] rtn=new String[strs.size()];
        
        // Copies the kept entries into an exactly sized array. With no usable destination the
        // result is an empty array, not null.
        for(int i=0;i<strs.size();i++){
            rtn[i]=(String)strs.elementAt(i);
        }
        
        return rtn;
    }
    
    
    /**
     * 送信先アドレスを設定します。
     * @param num 送信先番号
     * @param SendAddress_s アドレス
     */
    public void setSendAddress(final int num, final String SendAddress_s){
        try{
            // An out-of-range num throws inside the try and is swallowed, so no slot changes and
            // the caller gets no signal.
            this.SendAddress[num - 1] = SendAddress_s;
        }catch(RuntimeException e){
        }
    }

    /**
     * コマンド送信間隔を取得します。
     * @return int コマンド送信間隔
     */
    public int getCommandInterval(){
        return (this.CommandInterval);
    }
    /**
     * コマンド送信間隔を設定します。
     * @param CommandInterval_i コマンド送信間隔
     */
    public void setCommandInterval(final int CommandInterval_i){
        this.CommandInterval = CommandInterval_i;
    }

    /**
     * 有効期限(String)を取得します
     */
    public String getLifeDate_s(){
        // Formatted again on each call. An unset expiry gives "".
        return (toStringDate(this.LifeDate));
    }
    /**
     * 有効期限(Calendar)を取得します
     */
    public Calendar getLifeDate(){
        return (this.LifeDate);
    }
    /**
     * 有効期限を設定します。
     * @param LifeDate_c 有効期限
     */
    public void setLifeDate(final Calendar LifeDate_c){
        this.LifeDate = LifeDate_c;
    }

    /**
     * 有効期限をYYYYMMDD形式の文字列に変換します。
     */
    private static String toStringDate(final Calendar startDate_c){
        // The "" returned here fails the length-8 test in getIncidentReportData, so an unset
        // expiry stays null after a round trip.
        if(startDate_c == null){
            return ("");
        }else{
            StringBuffer valueDate_b = new StringBuffer(8);
            valueDate_b.append(Integer.toString(startDate_c.get(Calendar.YEAR)));
            // Calendar.MONTH is zero-based, hence the +1. Month index 2 becomes "3" and is padded
            // below to "03".
            String month_s = Integer.toString(startDate_c.get(Calendar.MONTH) + 1);
                if(month_s.length() < 2){
                    valueDate_b.append("0");
                }
                valueDate_b.append(month_s);
            String day_s = Integer.toString(startDate_c.get(Calendar.DATE));
                // Day 5 becomes "05". Two-digit days are appended unchanged.
                if(day_s.length() < 2){
                    valueDate_b.append("0");
                }
                valueDate_b.append(day_s);
            return (valueDate_b.toString());
        }
    }

    /**
     * 保存用のデータ（リクエストIDから有効期限までの設定）を配列で返します。
     * @return Vector 保存用のデータを格納したVectorオブジェクト
     */
    public Vector getStorageStyle(){
        // The entry order here is the read order in getIncidentReportData. Both must change
        // together or fields shift into the wrong places.
        Vector record_v = new Vector();
            record_v.addElement(this.getRequestID());
            String LocalAddress_s = this.getLocalAddress();
                // Null is written as "" so that getIncidentReportData can call length() on the
                // entry.
                if(LocalAddress_s == null){
                    LocalAddress_s = "";
                }
            record_v.addElement(LocalAddress_s);
            String SmtpServer_s = this.getSmtpServer();
                if(SmtpServer_s == null){
                    SmtpServer_s = "";
                }
            record_v.addElement(SmtpServer_s);
            record_v.addElement(Integer.toString(this.getPortNo()));
            record_v.addElement(this.getSubject());
            // Always adds exactly five destination entries, indexes 1 to 5. The getter's null
            // fallback is never hit here, but an entry can still be null, as slot 1 is after
            // construction.
            for(int i = 1; i <= 5; i++){
                record_v.addElement(this.getSendAddress(i));
            }
            record_v.addElement(Integer.toString(this.getCommandInterval()));
            // Expiry is written as YYYYMMDD, or as "" when unset.
            record_v.addElement(this.getLifeDate_s());
        // Shrinks the capacity to the 12 entries held.
        record_v.trimToSize();
        return (record_v);
    }
    /**
     * 保存用のデータから当クラスのインスタンスを返します。
     * @return IncidentReportData 異常報告データ(読み出しに失敗した場合はnull)
     */
    public static IncidentReportData getIncidentReportData(final Vector record_v){
        try{
            // Reads in order from an enumeration. Fewer than 12 entries cause
            // NoSuchElementException, a non-String causes ClassCastException, and bad numbers
            // cause NumberFormatException. All of these are RuntimeExceptions and yield null.
            Enumeration record_e = record_v.elements();
            IncidentReportData incRepData = new IncidentReportData();
                // getStorageStyle()と同じ順序で読み出す。
            incRepData.RequestID = (String)record_e.nextElement();
            incRepData.LocalAddress = (String)record_e.nextElement();
                // The inverse of getStorageStyle: "" becomes null. A null entry here throws
                // NullPointerException, which also yields null.
                if(incRepData.LocalAddress.length() == 0){
                    incRepData.LocalAddress = null;
                }
            incRepData.SmtpServer = (String)record_e.nextElement();
                if(incRepData.SmtpServer.length() == 0){
                    incRepData.SmtpServer = null;
                }
            // Port and interval must be decimal text. For example, "25" gives 25 and "" fails the
            // whole read.
            incRepData.PortNo = Integer.parseInt((String)record_e.nextElement());
            incRepData.Subject = (String)record_e.nextElement();
            for(int i = 1; i <= 5; i++){
                // Goes through setSendAddress, so the i-th stored entry lands in slot i.
                incRepData.setSendAddress(i, (String)record_e.nextElement());
            }
            incRepData.CommandInterval = Integer.parseInt((String)record_e.nextElement());
            String LifeDate_s = (String)record_e.nextElement();
                // Only text of exactly 8 characters is parsed. "" or any other length leaves
                // LifeDate null.
                if(LifeDate_s.length() == 8){
                    Calendar LifeDate_c = Calendar.getInstance();
                    // clear() zeroes every field, milliseconds included, before set. The expiry is
                    // therefore exactly 23:59:59.000 of that day. The month is reduced by 1 to go
                    // back to zero-based.
                    LifeDate_c.clear();                             // HHMMSS=0
                    LifeDate_c.set(
                        Integer.parseInt(LifeDate_s.substring(0, 4)),           // 年
                        Integer.parseInt(LifeDate_s.substring(4, 6)) - 1,       // 月
                        Integer.parseInt(LifeDate_s.substring(6, 8)),           // 日
                        23, 59, 59);                    // 23:59:59まで有効
                    incRepData.LifeDate = LifeDate_c;
                }
            return (incRepData);
        }catch(RuntimeException e){
            return (null);
        }
    }

    /**
     * 異常報告No.をインクリメントします。
     */
    public void incReportNo(){
        // Writes the old and new number to standard output on one line.
        System.out.print("incReportNo:" + ReportNo);
        this.ReportNo++;
        // Wraps the 16-bit counter: 65535 increments to 65536, which is reset to 1.
        if(this.ReportNo > REPORT_NO_MAX){
            this.ReportNo = 1;
        }
        System.out.println(" --> " + ReportNo);
    }

    /**
     * 異常報告No.(String)を取得します
     */
    public String getReportNo(){
        return (Integer.toString(this.ReportNo));
    }
    /**
     * 異常報告No.(byte[]:上位バイトが先頭)を取得します
     */
    public byte[] getReportNo_ba(){
        byte[] value_ba = new byte[2];
        int ReportNo_i = this.ReportNo;
            // High byte first. ReportNo 300 (0x012C) gives the bytes 0x01 and 0x2C. Bits above 16
            // are dropped.
            value_ba[0] = (byte)((ReportNo_i & 0x0000FF00) >>> 8);
            value_ba[1] = (byte)((ReportNo_i & 0x000000FF) >>> 0);
        return (value_ba);
    }
    /**
     * 異常報告No.を設定します
     */
    public void setReportNo(final byte[] value_ba){
        try{
            // The masks undo the sign extension of Java's signed byte. The bytes 0x01 and 0xFF
            // give 0x01FF = 511, not a negative value. A null or short array throws, is caught,
            // and leaves ReportNo unchanged.
            int ReportNo_parse = 0
                | (((int)value_ba[0] << 8) & 0x0000FF00)
                | (((int)value_ba[1] << 0) & 0x000000FF);
            this.ReportNo = ReportNo_parse;
            System.out.println("setReportNo:" + ReportNo_parse);
        }catch(RuntimeException e){
        }
    }

    /**
     * アドレスを設定します。
     * @param Address_s アドレス
     */
    public void setAddress(final String Address_s){
        // This field and the report fields below are plain holders. They are not part of
        // getStorageStyle.
        this.Address = Address_s;
    }
    /**
     * アドレスを取得します。
     * @return String アドレス
     */
    public String getAddress(){
        return (this.Address);
    }

    /**
     * コードを設定します。
     * @param Code_s コード
     */
    public void setCode(final String Code_s){
        this.Code = Code_s;
    }
    /**
     * コードを取得します。
     * @return String コード
     */
    public String getCode(){
        return (this.Code);
    }

    /**
     * 属性コードを設定します。
     * @param AttributeCode_s 属性コード
     */
    public void setAttributeCode(final String AttributeCode_s){
        this.AttributeCode = AttributeCode_s;
    }
    /**
     * 属性コードを取得します。
     * @return String 属性コード
     */
    public String getAttributeCode(){
        return (this.AttributeCode);
    }

    /**
     * 型式コードを設定します。
     * @param ModelCode_s 型式コード
     */
    public void setModelCode(final String ModelCode_s){
        this.ModelCode = ModelCode_s;
    }
    /**
     * 型式コードを取得します。
     * @return String 型式コード
     */
    public String getModelCode(){
        return (this.ModelCode);
    }

    /**
     * コマンドコードを設定します。
     * @param CommandCode_s コマンドコード
     */
    public void setCommandCode(final String CommandCode_s){
        this.CommandCode = CommandCode_s;
    }
    /**
     * コマンドコードを取得します。
     * @return String コマンドコード
     */
    public String getCommandCode(){
        return (this.CommandCode);
    }

    /**
     * 報告日を設定します。
     * @param ReportDate_s 報告日
     */
    public void setReportDate(final String ReportDate_s){
        this.ReportDate = ReportDate_s;
    }
    /**
     * 報告日を取得します。
     * @return String 報告日
     */
    public String getReportDate(){
        return (this.ReportDate);
    }

    /**
     * 報告時間を設定します。
     * @param ReportTime_s 報告時間
     */
    public void setReportTime(final String ReportTime_s){
        this.ReportTime = ReportTime_s;
    }
    /**
     * 報告時間を取得します。
     * @return String 報告時間
     */
    public String getReportTime(){
        return (this.ReportTime);
    }

    /**
     * 開始日を設定します。
     * @param StartDate_s 開始日
     */
    public void setStartDate(final String StartDate_s){
        this.StartDate = StartDate_s;
    }
    /**
     * 開始日を取得します。
     * @return String 開始日
     */
    public String getStartDate(){
        return (this.StartDate);
    }

    /**
     * 開始時間を設定します。
     * @param StartTime_s 開始時間
     */
    public void setStartTime(final String StartTime_s){
        this.StartTime = StartTime_s;
    }
    /**
     * 開始時間を取得します。
     * @return String 開始時間
     */
    public String getStartTime(){
        return (this.StartTime);
    }

}
