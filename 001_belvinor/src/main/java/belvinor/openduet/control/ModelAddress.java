package belvinor.openduet.control;

/**
 *  対象ペアに対応するモデル名と CH アドレスのデータクラス
 */
public class ModelAddress {
        /** モデル名 */
        private int Model;
        /** CH アドレス */
        private int Address;

        /**
         *  コンストラクタ
         */
        public ModelAddress(int Model, int Address) {
            // The fields are never changed after construction, so an instance can be shared.
            this.Model = Model;
            this.Address = Address;
        }

        /**
         *  モデルを返す
         *  @return モデル
         */
        public int getModel() {
            return Model;
        }

        /**
         *  アドレスを返す
         *  @return アドレス
         */
        public int getAddress() {
            return Address;
        }
}
