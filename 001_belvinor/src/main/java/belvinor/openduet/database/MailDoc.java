/*
 * A mail whose body comes from a MailLogRecord and whose send result is reported to a
 * MailInterface handler. It adds a Content-Type header and builds the body lazily.
 */
package belvinor.openduet.database;

import java.io.IOException;
import java.io.OutputStream;

public class MailDoc extends MailBase {
  private MailLogRecord object;

  private String systemName;

  private String dateFormat;

  private MailInterface handler;

  public MailDoc(String[] to, String subject, MailLogRecord object,
      String systemName, String dateFormat, MailInterface handler) {
    super(to, subject);

    priority = 0;

    this.object = object;
    this.systemName = systemName;
    this.dateFormat = dateFormat;
    this.handler = handler;
  }

  /**
   * Writes the base headers, then Content-Type and the blank line that ends the header; anything
   * written after becomes body, so these lines must stay last.
   */
  public void getHeaderBytes(OutputStream sendbuf, String senderAddress) {
    super.getHeaderBytes(sendbuf, senderAddress);
    try {
      String s = "Content-Type: text/plain; charset=" + charset + "\r\n";
      byte[] buf = s.getBytes();
      sendbuf.write(buf, 0, buf.length);

      // EmptyLine
      s = "\r\n";
      buf = s.getBytes();
      sendbuf.write(buf, 0, 2);
    } catch (IOException e) { /* ignored */
    }
  }

  /**
   * Built once from the log record on the first call and cached; MailBase.getMessageBytes relies
   * on this call to fill message.
   */
  public String getMessage() {
    if (message == null) {
      message = object.getMailData(systemName, dateFormat);
    }

    return message;
  }

  /**
   * Passes the send result and the log record to the handler.
   */
  public void postProcess(boolean success) {
    handler.MailInterfaceResult(success, object);
  }
}
