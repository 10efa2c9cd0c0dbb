/*
 * Unchecked exception carrying a message and its cause, so no throws clause is needed.
 */
package org.talend.bigdata.common.input;

public class AvroRecordInstanceCreationException extends RuntimeException {

  public AvroRecordInstanceCreationException(String message, Throwable cause) {
    super(message, cause);
  }
}
