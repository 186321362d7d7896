/*
 * Parses one header line, "name: value; field=value; field", into a lowercased name, a trimmed
 * main value and an ordered list of parameter fields. MimeMessage uses it both for header lines
 * read from a stream and for a Content-Type passed in separately, which is parsed without the
 * "name:" prefix. getFieldValue returns the first field with a matching name and strips one pair
 * of surrounding double quotes.
 */
package belvinor.openduet;

import java.util.Vector;

/*
 * 文字列から、HTTPヘッダデータを解析した際の
 * 各項目(content-typeやcontent-lengthなど)を表すクラス。
 */
public class MimeHeader {
    /**
     * A plain name/value pair. Field names keep their original case, so getFieldValue lookups are
     * case-sensitive.
     */
    private class Field {
        public Field( String name, String value ) {
            this.name = name;
            this.value = value;
        }
        public String name;
        public String value;
    }

    private String name; // ヘッダの名前
    private String value; // ヘッダの値
    private Vector fields = null; // ヘッダの種類別のフィールドリスト

    // name: value; field_name=field_value; field_name="field value"
    public MimeHeader(String name) { // ヘッダ1行分の文字列
        int pos = 0;

        // 名前と値を読み取る
        pos = name.indexOf(':');
        // Without a colon, the whole line is stored as the name, unlowercased, and the value is
        // parsed from an empty string, giving "".
        if (pos != -1) {
            // For example, "Content-Type: text/xml; charset=UTF-8" gives the name "content-type",
            // and " text/xml; charset=UTF-8" is parsed for value and fields.
            this.name = name.substring(0, pos).trim().toLowerCase();
            pos++;
        } else {
            this.name = name;
            pos = name.length();
        }
        readValueAndFields(name.substring(pos));
    }

    // value; field_name=field_value; field_name="field value"
    public MimeHeader(String name, String value) { // 名前と値を別々に指定する場合
        // The name is stored as given, not lowercased, so callers must pass it in the form later
        // lookups will use.
        this.name = name;
        readValueAndFields(value);
    }

    private void readValueAndFields(String value) {
        int pos = 0;
        int end = 0;
        Field fld = null;

        // 値を読み取る
        end = value.indexOf(';', pos);
        if (end < 0) {
            end = value.length();
        }
        // The value is everything before the first ';', trimmed. With no ';', fields stays null
        // and getFieldValue returns null.
        this.value = value.substring(pos, end).trim();
        if (end >= value.length()){
            return;
        }

        // フィールドを読み取る
        fields = new Vector();
       	// Each pass takes one ';'-separated segment; a trailing ';' adds no field because the loop
       	// stops once pos reaches the end.
       	for (pos = end + 1; pos < value.length(); pos = end + 1) {
            end = value.indexOf(';', pos);
            if (end < 0) {
                end = value.length();
            }
            int eq = value.indexOf('=', pos);
            // An '=' found beyond end belongs to a later segment, so this segment becomes a field
            // with an empty value. For example, " a; b=c" gives ("a","") and ("b","c").
            if (eq < 0 || eq > end) { // no value
                fld = new Field(value.substring(pos, end).trim(), "");
            } else { // field_name=field_value;
                fld = new Field(value.substring(pos, eq).trim(),
                                value.substring(eq + 1, end).trim());
            }
            fields.addElement(fld);
        }
    }

    public String getName(){
        return name;
    }

    public String getValue(){
        return value;
    }

    public String getFieldValue(String name){
        if (fields == null) {
            return null;
        }
        for (int i = 0; i < fields.size(); ++i) {
            Field fld = (Field)fields.elementAt(i);
            if (fld.name.equals(name)) {
                String s = fld.value;
                // Quotes are removed only when the value both starts and ends with '"'; for
                // example, "\"abc\"" gives abc.
                if (s.charAt(0) == '"' && s.charAt(s.length()-1) == '"') {
                    s = s.substring(1, s.length()-1);
                }
                return s;
            }
        }
        return null;
    }

}
