/*
 * Holds a rectangular 2-D array of doubles and builds new matrices from element-wise arithmetic,
 * products, masks and reductions; no method writes to an existing matrix's values, so a result may
 * share an operand's array. Element-wise add, sub, multi and div all route through one dispatcher
 * that picks scalar, row-vector or column broadcasting from the two shapes, and returns one
 * operand's values unchanged when the shapes do not fit. A 0×0 matrix stands for "empty": most
 * operations return it, or pass the other operand through when one side is empty. Matrices
 * round-trip through bytes as a row count, a column count, then the values row by row.
 */
package belvinor.ml.core;

import java.util.Arrays;
import java.util.List;

import belvinor.ml.util.ByteBuf;

public class Matrix {
	/**
	 * Rows all share one length; the code reads Val[0].length as the column count for every row.
	 */
	private double[][] Val;
	
	/**
	 * Keeps the given array without copying, so callers pass arrays this class built or already
	 * holds.
	 */
	private Matrix(double[][] val) {
		this.Val = val;
	}

	/**
	 * Deep copy: each row is copied, so the two matrices share no arrays.
	 */
	public Matrix(Matrix matrix) {
		this.Val = clone(matrix.Val);
	}

	/**
	 * Reads two ints for rows and columns, then rows×cols doubles row by row, the same layout
	 * toBytes writes.
	 */
	public static Matrix create(byte[] buf) {
		ByteBuf bb = new ByteBuf(buf);
		int size0 = bb.getInt();
		int size1 = bb.getInt();
		double[][] val = new double[size0][size1];
		for (int i0 = 0; i0 < size0; ++i0) {
			for (int i1 = 0; i1 < size1; ++i1) {
				val[i0][i1] = bb.getDouble();
			}
		}
		return new Matrix(val);
	}

	public static Matrix create() {
		return new Matrix(new double[0][0]);
	}

	/**
	 * A 1×1 matrix, which the element-wise operations treat as a scalar.
	 */
	public static Matrix create(double value) {
		double[][] val = new double[1][1];
		val[0][0] = value;
		return new Matrix(val);
	}

	/**
	 * A 1×n row vector over a copy of the array, which the element-wise operations broadcast
	 * across rows.
	 */
	public static Matrix create(double[] value) {
		double[][] val = new double[1][];
		val[0] = (double[]) value.clone();
		return new Matrix(val);
	}

	public static Matrix create(double[][] value) {
		double[][] val = clone(value);
		return new Matrix(val);
	}

	/**
	 * shape[0] is the row count and shape[1] the column count.
	 */
	public static Matrix zeros(int[] shape) {
		double[][] val = new double[shape[0]][shape[1]];
		return new Matrix(val);
	}

	public static Matrix ones(int[] shape) {
		double[][] val = new double[shape[0]][shape[1]];
		for (int i0 = 0; i0 < val.length; ++i0) {
			Arrays.fill(val[i0], 1);
		}
		return new Matrix(val);
	}

	/**
	 * Every copied row is sized to the first row's length, so the input must be rectangular; an
	 * array with no rows yields one with no rows.
	 */
	private static double[][] clone(double[][] value) {
		double[][] tmp = new double[value.length][];
		for (int i0 = 0; i0 < tmp.length; ++i0) {
			tmp[i0] = new double[value[0].length];
			System.arraycopy(value[i0], 0, tmp[i0], 0, tmp[i0].length);
		}
		return tmp;
	}

	public byte[] toBytes() {
		int[] shape = getShape();
		// 8 bytes for the two ints plus 8 per value; a 2×3 matrix takes 8 + 8·6 = 56 bytes.
		int total = 8 + Double.SIZE / Byte.SIZE * (shape[0] * shape[1]);

		ByteBuf bb = new ByteBuf(total);
		bb.putInt(shape[0]).putInt(shape[1]);
		for (int i0 = 0; i0 < Val.length; ++i0) {
			for (int i1 = 0; i1 < Val[0].length; ++i1) {
				bb.putDouble(Val[i0][i1]);
			}
		}
		return bb.array();
	}

	public int[] getShape() {
		return Val.length == 0 ? new int[] { 0, 0 } : new int[] { Val.length, Val[0].length };
	}

	/**
	 * Prints nested brackets, e.g. a 2×2 matrix as "[[1.0, 2.0], [3.0, 4.0]]".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (int i0 = 0; i0 < Val.length; ++i0) {
			if (i0 != 0) {
				sb.append(", ");
			}
			sb.append("[");
			for (int i1 = 0; i1 < Val[0].length; ++i1) {
				if (i1 != 0) {
					sb.append(", ");
				}
				sb.append(Val[i0][i1]);
			}
			sb.append("]");
		}
		sb.append("]");
		return sb.toString();
	}

	public double val(int i0, int i1) {
		return Val[i0][i1];
	}

	
	/*
	 * calc
	 */
	public interface BinaryOperator {
		/**
		 * v0 is always the left operand (this) and v1 the right one, so SUB and DIV keep
		 * this-minus-m and this-over-m order even when one side is broadcast.
		 */
		BinaryOperator ADD = new BinaryOperator() {
			@Override
			public double calc(double v0, double v1) {
				return v0 + v1;
			}
		};
		BinaryOperator SUB = new BinaryOperator() {
			@Override
			public double calc(double v0, double v1) {
				return v0 - v1;
			}
		};
		BinaryOperator MULTI = new BinaryOperator() {
			@Override
			public double calc(double v0, double v1) {
				return v0 * v1;
			}
		};
		BinaryOperator DIV = new BinaryOperator() {
			@Override
			public double calc(double v0, double v1) {
				return v0 / v1;
			}
		};

		double calc(double v0, double v1);
	}

	public Matrix add(Matrix m) {
		return calc(m, BinaryOperator.ADD);
	}

	public Matrix sub(Matrix m) {
		return calc(m, BinaryOperator.SUB);
	}

	public Matrix multi(Matrix m) {
		return calc(m, BinaryOperator.MULTI);
	}

	public Matrix div(Matrix m) {
		return calc(m, BinaryOperator.DIV);
	}

	/**
	 * Cases in order: an empty side returns a copy of the other; two multi-row matrices go
	 * element-wise with column broadcasting; a 1×1 side acts as a scalar; otherwise a single row
	 * is applied to each row of the other. Example: [[1,2],[3,4]].sub([[10,20]]) takes the
	 * row-vector path and gives [[-9,-18],[-7,-16]].
	 */
	private Matrix calc(Matrix m, BinaryOperator o) {
		if (m.Val.length == 0) {
			return new Matrix(this);
		}
		if (Val.length == 0) {
			return new Matrix(m);
		}
		if (Val.length > 1 && m.Val.length > 1) {
			return calc(Val, m.Val, o);
		}
		if (Val.length == 1 && m.Val.length > 1) {
			return Val[0].length == 1 ? calc(Val[0][0], m.Val, o) : calc(Val[0], m.Val, o);
		}
		if (Val.length > 1 && m.Val.length == 1) {
			return m.Val[0].length == 1 ? calc(Val, m.Val[0][0], o) : calc(Val, m.Val[0], o);
		}
		// From here both sides are single rows; a 1×1 left side wins as the scalar when both are
		// 1×1.
		if (Val[0].length == 1) {
			return calc(Val[0][0], m.Val, o);
		}
		if (m.Val[0].length == 1) {
			return calc(Val, m.Val[0][0], o);
		}
		return calc(Val, m.Val[0], o);
	}

	private static Matrix calc(double[][] v0, double v1, BinaryOperator o) {
		double[][] value = new double[v0.length][v0[0].length];
		for (int i0 = 0; i0 < value.length; ++i0) {
			for (int i1 = 0; i1 < value[0].length; ++i1) {
				value[i0][i1] = o.calc(v0[i0][i1], v1);
			}
		}
		return new Matrix(value);
	}

	private static Matrix calc(double v0, double[][] v1, BinaryOperator o) {
		double[][] value = new double[v1.length][v1[0].length];
		for (int i0 = 0; i0 < value.length; ++i0) {
			for (int i1 = 0; i1 < value[0].length; ++i1) {
				value[i0][i1] = o.calc(v0, v1[i0][i1]);
			}
		}
		return new Matrix(value);
	}

	/**
	 * A row vector whose length differs from the column count gives back this matrix's own values
	 * unchanged.
	 */
	private static Matrix calc(double[][] v0, double[] v1, BinaryOperator o) {
		if (v0[0].length != v1.length) {
			return new Matrix(v0);
		}
		double[][] value = new double[v0.length][v0[0].length];
		for (int i0 = 0; i0 < value.length; ++i0) {
			for (int i1 = 0; i1 < value[0].length; ++i1) {
				value[i0][i1] = o.calc(v0[i0][i1], v1[i1]);
			}
		}
		return new Matrix(value);
	}

	/**
	 * A row vector whose length differs from the matrix's column count gives back a copy of the
	 * matrix operand.
	 */
	private static Matrix calc(double[] v0, double[][] v1, BinaryOperator o) {
		if (v0.length != v1[0].length) {
			return create(v1);
		}
		double[][] value = new double[v1.length][v1[0].length];
		for (int i0 = 0; i0 < value.length; ++i0) {
			for (int i1 = 0; i1 < value[0].length; ++i1) {
				value[i0][i1] = o.calc(v0[i1], v1[i0][i1]);
			}
		}
		return new Matrix(value);
	}

	/**
	 * Row counts must match, otherwise the result is a copy of the left operand.
	 */
	private static Matrix calc(double[][] v0, double[][] v1, BinaryOperator o) {
		if (v0.length != v1.length) {
			return create(v0);
		}

		int size0 = v0.length;
		// a column count of 1 is broadcast; any other mismatch yields -1
		int size1 = v0[0].length == v1[0].length	? v0[0].length
													: (v0[0].length == 1	? v1[0].length
																			: (v1[0].length == 1 ? v0[0].length : -1));
		if (size1 < 0) {
			return create(v0);
		}

		// Example: [[1],[2]] ADD [[10,20,30],[40,50,60]] gives size1 = 3 and
		// [[11,21,31],[42,52,62]].
		double[][] value = new double[size0][size1];
		for (int i0 = 0; i0 < size0; ++i0) {
			for (int i1 = 0; i1 < size1; ++i1) {
				int i;
				int j;
				i = j = i1;
				// An index past a single-column side falls back to column 0, which is how that
				// column is repeated across the wider one.
				if (v0[0].length <= i) {
					i = 0;
				}
				if (v1[0].length <= j) {
					j = 0;
				}
				value[i0][i1] = o.calc(v0[i0][i], v1[i0][j]);
			}
		}
		return new Matrix(value);
	}
	
	

	/*
	 * calc
	 */
	public interface UnaryOperator {
		UnaryOperator SQUARE = new UnaryOperator() {
			@Override
			public double calc(double value) {
				return value * value;
			}
		};
		UnaryOperator ABS = new UnaryOperator() {
			@Override
			public double calc(double value) {
				return Math.abs(value);
			}
		};
		UnaryOperator SQRT = new UnaryOperator() {
			@Override
			public double calc(double value) {
				return Math.sqrt(value);
			}
		};

		double calc(double value);
	}

	/**
	 * Applies o to each element into a new array; an empty matrix gives 0×0.
	 */
	public Matrix calc(UnaryOperator o) {
		if (Val.length == 0) {
			return create();
		}
		double[][] value = new double[Val.length][Val[0].length];
		for (int i0 = 0; i0 < value.length; ++i0) {
			for (int i1 = 0; i1 < value[0].length; ++i1) {
				value[i0][i1] = o.calc(Val[i0][i1]);
			}
		}
		return new Matrix(value);
	}

	public Matrix square() {
		return calc(UnaryOperator.SQUARE);
	}

	public Matrix abs() {
		return calc(UnaryOperator.ABS);
	}

	public Matrix sqrt() {
		return calc(UnaryOperator.SQRT);
	}


	/**
	 * Inner dimensions must agree, otherwise the result is 0×0; e.g. 2×3 dot 3×4 gives 2×4, and
	 * each entry sums 3 products.
	 */
	public Matrix dot(Matrix m) {
		if (Val.length == 0 || m.Val.length == 0) {
			return create();
		}
		if (Val[0].length != m.Val.length) {
			return create();
		}

		double[][] value = new double[Val.length][m.Val[0].length];
		for (int i0 = 0; i0 < value.length; ++i0) {
			for (int i1 = 0; i1 < value[0].length; ++i1) {

				double result = 0;
				for (int i = 0; i < Val[0].length; ++i) {
					result += Val[i0][i] * m.Val[i][i1];
				}
				value[i0][i1] = result;
			}
		}
		return new Matrix(value);
	}

	/**
	 * An r×c matrix becomes c×r, with entry [i][j] taken from [j][i].
	 */
	public Matrix transpose() {
		if (Val.length == 0) {
			return create();
		}

		double[][] value = new double[Val[0].length][Val.length];
		for (int i0 = 0; i0 < value.length; ++i0) {
			for (int i1 = 0; i1 < value[0].length; ++i1) {
				value[i0][i1] = Val[i1][i0];
			}
		}
		return new Matrix(value);
	}

	
	/**
	 * Inclusive: values equal to v are marked true.
	 */
	public boolean[][] createMaskUpper(double v) {
		if (Val.length == 0) {
			return new boolean[0][0];
		}
		boolean[][] mask = new boolean[Val.length][Val[0].length];
		for (int i0 = 0; i0 < mask.length; ++i0) {
			for (int i1 = 0; i1 < mask[0].length; ++i1) {
				if (Val[i0][i1] >= v) {
					mask[i0][i1] = true;
				}
			}
		}
		return mask;
	}

	/**
	 * Inclusive: values equal to v are marked true.
	 */
	public boolean[][] createMaskLower(double v) {
		if (Val.length == 0) {
			return new boolean[0][0];
		}
		boolean[][] mask = new boolean[Val.length][Val[0].length];
		for (int i0 = 0; i0 < mask.length; ++i0) {
			for (int i1 = 0; i1 < mask[0].length; ++i1) {
				if (Val[i0][i1] <= v) {
					mask[i0][i1] = true;
				}
			}
		}
		return mask;
	}

	/**
	 * mask must be at least as large as this matrix; true entries become v in a copy. Example:
	 * createMaskLower(0) then replace(mask, 0) sets every non-positive value to 0.
	 */
	public Matrix replace(boolean[][] mask, double v) {
		double[][] value = clone(Val);
		for (int i0 = 0; i0 < value.length; ++i0) {
			for (int i1 = 0; i1 < value[0].length; ++i1) {
				if (mask[i0][i1]) {
					value[i0][i1] = v;
				}
			}
		}
		return new Matrix(value);
	}

	/**
	 * selects holds Integer row indexes, read in list order; repeats are allowed, so the result
	 * has selects.size() rows. An index outside the rows throws ArrayIndexOutOfBoundsException,
	 * and an empty list gives a matrix whose shape reads {0,0}.
	 */
	public Matrix filterRow(List selects) {
		if (Val.length == 0) {
			return create();
		}
		double[][] value = new double[selects.size()][Val[0].length];
		for (int i0 = 0; i0 < value.length; ++i0) {
			int select = ((Integer) selects.get(i0)).intValue();
			System.arraycopy(Val[select], 0, value[i0], 0, value[i0].length);

		}
		return new Matrix(value);
	}

	public double sum() {
		double value = 0;
		for (int i0 = 0; i0 < Val.length; ++i0) {
			for (int i1 = 0; i1 < Val[0].length; ++i1) {
				value += Val[i0][i1];
			}
		}
		return value;
	}

	/**
	 * Gives a 1×cols matrix of column totals; with no rows it is 1×0.
	 */
	public Matrix sumCol() {
		int size0 = Val.length;
		int size1 = Val.length > 0 ? Val[0].length : 0;
		double[][] value = new double[1][size1];

		for (int i1 = 0; i1 < size1; ++i1) {
			double v = 0;
			for (int i0 = 0; i0 < size0; ++i0) {
				v += Val[i0][i1];
			}
			value[0][i1] = v;
		}
		return new Matrix(value);
	}

	public double average() {
		// Mean over every element; an empty matrix gives 0 rather than dividing by zero.
		return Val.length == 0 ? 0 : sum() / (Val.length * Val[0].length);
	}

	/**
	 * Column means, e.g. [[1,2],[3,4]] gives [[2,3]]; with no rows the result is 0×0.
	 */
	public Matrix averageCol() {
		int size0 = Val.length;
		if (size0 == 0) {
			return create();
		}

		int size1 = Val.length > 0 ? Val[0].length : 0;
		double[][] value = new double[1][size1];

		for (int i1 = 0; i1 < size1; ++i1) {
			double v = 0;
			for (int i0 = 0; i0 < size0; ++i0) {
				v += Val[i0][i1];
			}
			value[0][i1] = v / size0;
		}
		return new Matrix(value);
	}
}
