/*
 * Keeps SMTP server settings and sends one MailBase per SendMail call. The mail's header and body
 * are written into a single in-memory buffer, which is then handed to Smtp as a stream.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import belvinor.openduet.communication.Smtp;
import belvinor.openduet.communication.SmtpException;

/**
 * 
 *     メール送信クラス
 */
public class MailClient {
   private String ServerAdrs = "";
   private String Port = "25";
   private String SelfAdrs = "";

   boolean auth;
   String user;
   String password;
   Hashtable env;
   
   /** SSLフラグ */
   private boolean SSL;

   public MailClient(String ServerAdrs, String Port, String SelfAdrs, boolean auth, String user, String password, Hashtable env, boolean SSL){
       this.ServerAdrs = ServerAdrs;
         this.Port = Port;
       this.SelfAdrs = SelfAdrs;

       this.auth = auth;
       this.user = user;
       this.password = password;
       this.env = env;

       this.SSL = SSL;
   }

   public boolean SendMail(MailBase mail) {
     Smtp smtp = null;
     try {
       // The port is parsed here; non-numeric text throws NumberFormatException, which the
       // RuntimeException catch turns into false.
       smtp = new Smtp(ServerAdrs, Integer.parseInt(Port), SelfAdrs, mail.getRecipients(), SSL);

       if(auth)
         smtp.setAuthInfo(user, password, env);

       ByteArrayOutputStream sendbuf = new ByteArrayOutputStream();
       // The header must come before the body in the buffer; MailDoc's header ends with the blank
       // line that separates them.
       mail.getHeaderBytes(sendbuf, SelfAdrs);
       mail.getMessageBytes(sendbuf);
       ByteArrayInputStream is = new ByteArrayInputStream(sendbuf.toByteArray());
       sendbuf = null;
       // The result is what sendMessage reports; any caught exception gives false, and only an
       // IOException is printed.
       return smtp.sendMessage(is);
     } catch(SmtpException e) {
     } catch(IOException e) {
         System.out.println("MailClient Exception:"+e.getMessage());
     } catch(RuntimeException e){}
     return false;
   }
}
