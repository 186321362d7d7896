/*
 * Reads and writes big-endian integers, doubles and raw byte runs over a fixed byte array. Gets
 * and puts share one cursor that only moves forward, so data written through one instance is read
 * back by wrapping array() in a new ByteBuf.
 */
package belvinor.ml.util;

public class ByteBuf
{
	// really simple big-endian ByteBuffer implementation

	private byte[] Data;
	private int Index;

	public ByteBuf(final byte[] data)
	{
		Data = data;
		Index = 0;
	}

	public ByteBuf(final int size)
	{
		this(new byte[size]);
	}

	/**
	 * Reserves nb bytes by returning the current cursor and advancing it; the cursor moves before
	 * the array is touched.
	 */
	private int nextGetIndex(final int nb)
	{
		final int ret = Index;
		Index += nb;
		return ret;
	}

	public int getUByte()
	{
		final int idx = nextGetIndex(1);
		// Masking yields 0..255, so a stored byte of -1 reads as 255.
		return Data[idx] & 0xFF;
	}

	public short getShort()
	{
		int idx = nextGetIndex(2);
		// High byte first: bytes 0x12, 0x34 give 0x1234; the cast keeps the sign, so 0xFF, 0xFE
		// give -2.
		return (short)(((Data[idx++] & 0xFF) << 8) |
					  (((Data[idx++] & 0xFF) << 0)
		));
	}

	public int getInt()
	{
		int idx = nextGetIndex(4);
		return ((Data[idx++] & 0xFF) << 24) |
			   ((Data[idx++] & 0xFF) << 16) |
			   ((Data[idx++] & 0xFF) <<  8) |
			   ((Data[idx++] & 0xFF) <<  0);
	}

	public long getLong()
	{
		int idx = nextGetIndex(8);
		// The 0xFFL mask widens each byte to long before shifting, so shifts of 32 and above keep
		// their bits instead of wrapping as int shifts would.
		return ((Data[idx++] & 0xFFL) << 56) |
			   ((Data[idx++] & 0xFFL) << 48) |
			   ((Data[idx++] & 0xFFL) << 40) |
			   ((Data[idx++] & 0xFFL) << 32) |
			   ((Data[idx++] & 0xFFL) << 24) |
			   ((Data[idx++] & 0xFFL) << 16) |
			   ((Data[idx++] & 0xFFL) <<  8) |
			   ((Data[idx++] & 0xFFL) <<  0);
	}

	public double getDouble()
	{
		// Reinterprets the eight bytes as IEEE 754 bits, the inverse of putDouble.
		return Double.longBitsToDouble(getLong());
	}

	public ByteBuf get(final byte[] buf)
	{
		int idx = nextGetIndex(buf.length);
		System.arraycopy(Data, idx, buf, 0, buf.length);
		return this;
	}

	public ByteBuf putUByte(final int value)
	{
		int idx = nextGetIndex(1);
		// Only the low 8 bits are kept, e.g. 300 is stored as 44.
		Data[idx] = (byte)value;
		return this;
	}

	public ByteBuf putShort(final short value)
	{
		int idx = nextGetIndex(2);
		Data[idx++] = (byte)(value >> 8);
		Data[idx++] = (byte)(value >> 0);
		return this;
	}

	public ByteBuf putInt(final int value)
	{
		int idx = nextGetIndex(4);
		Data[idx++] = (byte)(value >> 24);
		Data[idx++] = (byte)(value >> 16);
		Data[idx++] = (byte)(value >> 8);
		Data[idx++] = (byte)(value >> 0);
		return this;
	}

	public ByteBuf putLong(final long value)
	{
		int idx = nextGetIndex(8);
		Data[idx++] = (byte)(value >> 56);
		Data[idx++] = (byte)(value >> 48);
		Data[idx++] = (byte)(value >> 40);
		Data[idx++] = (byte)(value >> 32);
		Data[idx++] = (byte)(value >> 24);
		Data[idx++] = (byte)(value >> 16);
		Data[idx++] = (byte)(value >> 8);
		Data[idx++] = (byte)(value >> 0);
		return this;
	}

	public ByteBuf putDouble(final double value)
	{
		return putLong(Double.doubleToLongBits(value));
	}

	public ByteBuf put(final byte[] buf)
	{
		final int idx = nextGetIndex(buf.length);
		System.arraycopy(buf, 0, Data, idx, buf.length);
		return this;
	}

	public byte[] array()
	{
		// Returns the backing array itself, including any bytes past the cursor.
		return Data;
	}
}
