/*
 * Overloads yield a ByteBuffer whether given an existing buffer or a raw byte array.
 */
package org.talend.bigdata.common.tlogrow;

import java.nio.ByteBuffer;

public class TLogRowCastUtils {

  public static ByteBuffer wrapBytes(ByteBuffer buffer) {
    return buffer;
  }

  public static ByteBuffer wrapBytes(byte[] bytes) {
    return ByteBuffer.wrap(bytes);
  }

}
