package belvinor.openduet.database.emidler;

import java.util.Hashtable;

/**
 * EM30分インデックスのセーブリスト用クラス
 */
public class EM30MinHashTableIndexList {
    /**
     * Hashtable holds keys and values as plain Object, so the casts in get rely on put being the
     * only way entries are added. The starting capacity of 50000 only sizes the table and does not
     * limit it.
     */
    private Hashtable SearchIndex = new Hashtable(50000);

    /**
     * 登録済みのKeyに対応する値を返します。
     * @param key キー
     * @return 対応する値
     */
    public String get(String key){
        // Returns null both for a key that was never put and after remove, so use containsKey to
        // tell an absent key apart.
        return (String)SearchIndex.get(key);
    }

    /**
     * キーと値を指定して登録します。
     * @param key キー
     * @param value 値
     */
    public void put(String key, String value){
        // A key that is already present is overwritten. A null key or value makes Hashtable throw
        // NullPointerException.
        SearchIndex.put(key,value);
    }

    /**
     * キーを指定して削除します。
     * @param key キー
     */
    public void remove(String key){
        SearchIndex.remove(key);
    }

    /**
     * 指定したキーが登録済みかを判定します。
     * @param key キー
     * @return 指定したキーが登録されていないとfalse
     */
    public boolean containsKey(String key){
        return SearchIndex.containsKey(key);
    }

}
