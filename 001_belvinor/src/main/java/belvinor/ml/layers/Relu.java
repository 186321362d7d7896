/*
 * Zeroes the input elements picked out by a mask built against zero in forward, and zeroes the
 * same positions of the gradient in backward. It has no trainable parameters, so getParams returns
 * null.
 */
package belvinor.ml.layers;

import belvinor.ml.core.Layer;
import belvinor.ml.core.Matrix;
import belvinor.ml.core.Params;

/**
 * Relu
 */
public class Relu implements Layer{

	/** マスク */
	private boolean[][] Mask = null;

	/**
	 * コンストラクタ
	 */
	public Relu(){
	}

	/**
	 * {@inheritDoc}
	 */
	public Layer copy(){
		//自身を複製
		Relu layer = new Relu();

		if(this.Mask != null){
			layer.Mask = new boolean[this.Mask.length][];
			for(int i=0; i<this.Mask.length; i++){
				layer.Mask[i] = new boolean[this.Mask[i].length];
				System.arraycopy(this.Mask[i], 0, layer.Mask[i], 0, layer.Mask[i].length);
			}
		}
		return layer;
	}

	/**
	 * {@inheritDoc}
	 */
	public Params getParams(){
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public Matrix forward(Matrix in){
		//マスクを生成
		this.Mask = in.createMaskLower(0d);

		//正の数のみ採用
		return in.replace(this.Mask, 0d);
	}

	/**
	 * {@inheritDoc}
	 */
	public Matrix backward(Matrix gradOut){
		//マスクを適用
		Matrix gradIn = gradOut.replace(this.Mask, 0d);

		//マスクを解放
		this.Mask = null;

		// The mask is dropped after use, so each backward needs its own preceding forward.
		return gradIn;
	}
}
