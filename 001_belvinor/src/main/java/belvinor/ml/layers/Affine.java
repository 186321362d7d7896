/*
 * Computes a fully connected layer Y = X.W + B, with weight and bias held in an inner parameter
 * object that also caches the last forward input and backward gradient. getGrads derives dW and dB
 * from those two caches, so forward, backward and then getGrads must run in that order. update
 * swaps in new weight and bias and clears both caches. The parameters serialize as two lengths
 * followed by the weight and bias bytes.
 */
package belvinor.ml.layers;

import belvinor.ml.core.Layer;
import belvinor.ml.core.Matrix;
import belvinor.ml.core.Params;
import belvinor.ml.logging.MlLogLevel;
import belvinor.ml.logging.MlLogType;
import belvinor.ml.logging.MlLogger;
import belvinor.ml.util.ByteBuf;

/**
 * アフィン変換クラス
 */
public class Affine implements Layer{

	/** アフィン変換関係のパラメータ */
	private AffineParams Params;

	/**
	 * コンストラクタ
	 */
	public Affine(){
		//パラメータ管理クラスを生成
		this.Params = new AffineParams();
	}

	/**
	 * コンストラクタ
	 * @param weight 重み
	 * @param bias バイアス
	 */
	public Affine(Matrix weight, Matrix bias){
		//パラメータ管理クラスを生成
		this.Params = new AffineParams(weight, bias);
	}

	/**
	 * {@inheritDoc}
	 */
	public Layer copy(){
		//自身を複製
		Affine layer = new Affine();
		// The copy gets new Matrix objects built from each non-null member, including the cached
		// input and gradient, rather than this layer's instances.
		layer.Params = new AffineParams(this.Params);
		return layer;
	}

	/**
	 * {@inheritDoc}
	 */
	public Params getParams(){
		return this.Params;
	}

	/**
	 * {@inheritDoc}
	 */
	public Matrix forward(Matrix in){
		// Cached for dW; for example, a 2x3 input with a 3x4 weight yields a 2x4 output.
		this.Params.X = in;

		//Y=X.W + B
		return in.dot(this.Params.Weight).add(this.Params.Bias);
	}

	/**
	 * {@inheritDoc}
	 */
	public Matrix backward(Matrix gradOut){
		// Cached for dW and dB; the result has the input's shape, for example 2x4 times the 4x3
		// transpose gives 2x3.
		this.Params.Dout = gradOut;

		//dy= (dout.W^T)
		return gradOut.dot(this.Params.Weight.transpose());
	}

	/**
	 * アフィン変換クラスのパラメータ
	 */
	private static class AffineParams implements Params{

		/** 重み */
		private Matrix Weight;
		/** バイアス */
		private Matrix Bias;
		/** 入力 */
		private Matrix X;
		/** 微分 */
		private Matrix Dout;

		/**
		 * コンストラクタ
		 */
		private AffineParams(){
			this(null, null);
		}

		/**
		 * コンストラクタ
		 * @param weight 重み
		 * @param bias バイアス
		 */
		private AffineParams(Matrix weight, Matrix bias){
			this.Weight = weight;
			this.Bias = bias;

			this.X = null;
			this.Dout = null;
		}

		/**
		 * コピーコンストラクタ
		 */
		private AffineParams(AffineParams src){
			this();

			if(src.Weight != null){
				this.Weight = new Matrix(src.Weight);
			}
			if(src.Bias != null){
				this.Bias = new Matrix(src.Bias);
			}
			if(src.X != null){
				this.X = new Matrix(src.X);
			}
			if(src.Dout != null){
				this.Dout = new Matrix(src.Dout);
			}
		}

		/**
		 * {@inheritDoc}
		 */
		public byte[] toBytes(){
			//重み、バイアスを圧縮
			byte[] weight = this.Weight.toBytes();
			byte[] bias = this.Bias.toBytes();
			// Two 4-byte length headers precede the payloads, and resume reads them back in the
			// same order.
			int capacity = 4 + 4 + weight.length + bias.length;

			ByteBuf buffer = new ByteBuf(capacity);
			buffer.putInt(weight.length).putInt(bias.length).put(weight).put(bias);
			return buffer.array();
		}

		/**
		 * {@inheritDoc}
		 */
		public boolean resume(byte[] params){
			// Any RuntimeException raised while reading or rebuilding the matrices yields false.
			try{
				//伸長
				ByteBuf buffer = new ByteBuf(params);
				int weight = buffer.getInt();
				int bias = buffer.getInt();

				byte[] data1 = new byte[weight];
				byte[] data2 = new byte[bias];
				buffer.get(data1).get(data2);

				this.Weight = Matrix.create(data1);
				this.Bias = Matrix.create(data2);
				return true;
			} catch(RuntimeException e){}

			return false;
		}

		/**
		 * {@inheritDoc}
		 */
		public Matrix[] get(){
			return new Matrix[]{this.Weight, this.Bias};
		}

		/**
		 * {@inheritDoc}
		 */
		public Matrix[] getGrads(){
			// Needs forward and backward to have run since the last update, because dW and dB read
			// the cached X and Dout.
			return new Matrix[]{this.dW(), this.dB()};
		}

		/**
		 * {@inheritDoc}
		 */
		public void update(Matrix[] params){
			//ログ
			if(MlLogger.isOutLog(MlLogType.CORE, MlLogLevel.FINER)){
				Matrix[] grads = this.getGrads();
				MlLogger.finer(MlLogType.CORE, "update dw:" + grads[0] + " db:" + grads[1]
						+ " weight:" + params[0] + " bias:" + params[1]);
			}

			this.Weight = params[0];
			this.Bias = params[1];
			// Clearing the caches means a new forward and backward must run before gradients can
			// be taken again.
			this.X = null;
			this.Dout = null;
		}

		/**
		 * 重みの微分を算出する
		 */
		private Matrix dW(){
			//dw= (X^T.dout)
			return this.X.transpose().dot(this.Dout);
		}

		/**
		 * バイアスの微分を算出する
		 */
		private Matrix dB(){
			//db=sum(dout,0)
			return this.Dout.sumCol();
		}
	}
}
