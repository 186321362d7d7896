/*
 * Fixed set of four levels, since the private constructor allows no others. A higher value means a
 * more severe message.
 */
package belvinor.ml.logging;

/**
 * ログ出力レベルクラス
 */
public class MlLogLevel{

	/** 警告 */
	public static final MlLogLevel WARNING = new MlLogLevel("WARNING", 900);
	/** 参考情報 */
	public static final MlLogLevel INFO = new MlLogLevel("INFO", 800);
	/** パラメータログ */
	public static final MlLogLevel FINE = new MlLogLevel("FINE", 500);
	/** 特定パラメータログ */
	public static final MlLogLevel FINER = new MlLogLevel("FINER", 400);

	/** ログ出力レベル名 */
	private String Name;
	/** 数値 */
	private int Value;

	/**
	 * コンストラクタ
	 */
	private MlLogLevel(String name, int val){
		this.Name = name;
		this.Value = val;
	}

	/**
	 * レベルの数値を返す
	 * @return 数値
	 */
	public int intValue(){
		// MlLogger passes a message when this value is at least the handler's, so a FINE handler
		// lets FINE, INFO and WARNING through but not FINER.
		return this.Value;
	}

	/**
	 * {@inheritDoc}
	 * ログ出力レベルの名前を返す
	 */
	public String toString(){
		return this.Name;
	}
}
