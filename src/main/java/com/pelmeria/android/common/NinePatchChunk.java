/*
 * Reads and writes a nine-patch chunk as a byte array in the platform's native byte order. The
 * layout is a flag byte, then three count bytes, then seven ints: the divX and divY pointers, the
 * left, right, top and bottom padding, and the color pointer. After these come the divX, divY and
 * color arrays, in that order. serialize writes the same layout with the flag set to 1, so its
 * output can be read back by deserialize.
 */
package com.pelmeria.android.common;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk
{

  public static final int NO_COLOR=0x00000001;
  public static final int TRANSPARENT_COLOR=0x00000000;
  public Rect padding;
  public int divX[], divY[], color[];
  public int colorPtr, divXPtr, divYPtr;

  public NinePatchChunk()
  {
    padding = new Rect();
  }

  public static NinePatchChunk deserialize(byte[] data)
  {
    ByteBuffer buffer=ByteBuffer.wrap(data).order(
        ByteOrder.nativeOrder());
    byte wasDeserialized=buffer.get();
    // A zero flag byte means the data holds no deserialized chunk, so null is returned instead of
    // a chunk.
    if (wasDeserialized==0) return null;
    NinePatchChunk chunk=new NinePatchChunk();
    chunk.divX=new int[buffer.get()];
    chunk.divY=new int[buffer.get()];
    chunk.color=new int[buffer.get()];
    // Each div count must be nonzero and even. For example, 2 or 4 passes, while 0 or 3 throws
    // before any int is read.
    checkDivCount(chunk.divX.length);
    checkDivCount(chunk.divY.length);

    chunk.divXPtr=buffer.getInt();
    chunk.divYPtr=buffer.getInt();
    chunk.padding.left=buffer.getInt();
    chunk.padding.right=buffer.getInt();
    chunk.padding.top=buffer.getInt();
    chunk.padding.bottom=buffer.getInt();
    chunk.colorPtr=buffer.getInt();
    readIntArray(chunk.divX, buffer);
    readIntArray(chunk.divY, buffer);
    readIntArray(chunk.color, buffer);
    return chunk;
  }

  private static void checkDivCount(int length)
  {
    if (length==0||(length&0x01)!=0)
      throw new RuntimeException(
          "invalid nine-patch: "+length);
  }

  private static void readIntArray(int[] data, ByteBuffer buffer)
  {
    for (int i=0, n=data.length; i<n; ++i)
      data[i]=buffer.getInt();
  }

  private static void writeIntArray(int[] data, ByteBuffer buffer)
  {
    for (int x : data)
      buffer.putInt(x);
  }

  public byte[] serialize()
  {
    // Four single bytes plus seven 4-byte ints make the fixed 32 bytes, plus 4 bytes per array
    // entry. For example, 2 divX, 2 divY and 9 colors give 32 + 13*4 = 84 bytes.
    ByteBuffer buffer=ByteBuffer
        .allocate(
            32+(divX.length+divY.length+color.length)*4)
        .order(ByteOrder.nativeOrder());
    buffer.put((byte)1); // was deserialized
    buffer.put((byte)divX.length);
    buffer.put((byte)divY.length);
    buffer.put((byte)color.length);
    buffer.putInt(divXPtr);
    buffer.putInt(divYPtr);
    buffer.putInt(padding.left);
    buffer.putInt(padding.right);
    buffer.putInt(padding.top);
    buffer.putInt(padding.bottom);
    buffer.putInt(colorPtr);
    writeIntArray(divX, buffer);
    writeIntArray(divY, buffer);
    writeIntArray(color, buffer);
    return buffer.array();
  }
}
