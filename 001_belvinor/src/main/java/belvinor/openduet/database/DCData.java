/*
 * Holds an address with its contact and group numbers plus a native group, and converts them to
 * and from a 5-byte stored form whose first byte is a 0 subcategory marker. getStorageStyle and
 * getDCData mirror each other, so a stored record reads back with the same four values as long as
 * each fits in 0 to 255.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;

/**
 * アドレス・接点・グループ情報クラス
 */
public class DCData {

    private DCData(int Address, int Contact, int Group, int NativeGroup) {
        this.Address = Address;
        this.Contact = Contact;
        this.Group = Group;
        this.NativeGroup = NativeGroup;
    }

    /**
     * The native group starts at 0 and is set later through setNativeGroup.
     */
    public DCData(int Address, int Contact, int Group) {
        this(Address, Contact, Group, 0);
    }

    public int getAddress() {
        return Address;
    }

    public int getContact() {
        return Contact;
    }

    public int getGroup() {
        return Group;
    }

    public int getNativeGroup() {
        return NativeGroup;
    }

    public void setNativeGroup(int NativeGroup) {
        this.NativeGroup = NativeGroup;
    }

    /**
     * A first byte other than 0, an empty stream (-1) or fewer than four following bytes gives
     * null. For example, 00 05 01 02 00 gives address 5, contact 1, group 2 and native group 0.
     */
    public static DCData getDCData(ByteArrayInputStream InsByteArrayInputStream) {
        try {
            // サブカテゴリ
            if (0 != InsByteArrayInputStream.read()) return null;

            // Address, Contact, Group, NativeGroup
            byte[] InsByteArray = new byte[4];
            if (InsByteArray.length != InsByteArrayInputStream.read(InsByteArray, 0, InsByteArray.length)) {
                // 期待したバイト数を読み取れなかった
                return null;
            }

            int Address = InsByteArray[0] & 0xFF;
            int Contact = InsByteArray[1] & 0xFF;
            int Group = InsByteArray[2] & 0xFF;
            int NativeGroup = InsByteArray[3] & 0xFF;
            return new DCData(Address, Contact, Group, NativeGroup);
        }
        catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Each field is cast to a byte, so 300 would be stored as 44.
     */
    public byte[] getStorageStyle() {
        byte[] InsByteArray = new byte[5];
        InsByteArray[0] = 0; // サブカテゴリバッファ

        // Address, Contact, Group, NativeGroup
        InsByteArray[1] = (byte)Address;
        InsByteArray[2] = (byte)Contact;
        InsByteArray[3] = (byte)Group;
        InsByteArray[4] = (byte)NativeGroup;

        return InsByteArray;
    }

    private int Address;
    private int Contact;
    private int Group;
    private int NativeGroup;
}
