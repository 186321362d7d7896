/*
 * Performs the SMTP AUTH LOGIN exchange over the reader and writer held by SmtpAuth: send the
 * command, answer the first 334 challenge with the Base64 username and the second with the Base64
 * password, then require a 235 reply. Any other reply code, or an IOException, makes authenticate
 * return false.
 */
package belvinor.openduet.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

public class SaslLogin extends SmtpAuth {
    private byte[] username;
    private byte[] password;

    public SaslLogin(BufferedReader i, PrintWriter o){
        super(i, o);
    }

    public boolean authenticate(String name, String pass, Hashtable props){
        username = name.getBytes();
        password = pass.getBytes();
        // The username actually sent is whatever attachRealm returns for it and props.
        username = attachRealm(username, props);

        try{
            /*** SASL LOGIN Command ***/
            // C "AUTH LOGIN\r\n"
            out.print("AUTH LOGIN\r\n");
            out.flush();

            /*** User ID ***/
            // S "334 <base64 challenge>\r\n"
            String challenge = in.readLine();
            // Each server reply is judged only by its leading three-digit code.
            if(!challenge.startsWith("334")){
                System.out.println("SaslLogin.authenticate rejected");
                return false;
            }

            // print the decoded challenge
            System.out.println(new String(base64Decode(challenge.substring(4))));

            // C <base 64 encoded username> "\r\n"
            out.print(base64Encode(username)+"\r\n");
            out.flush();

            /*** Password ***/
            // S "334 <base64 encoded challenge>\r\n"
            challenge = in.readLine();
            if(!challenge.startsWith("334")){
                System.out.println("SaslLogin.authenticate userID error");
                return false;
            }
            // print the decoded challenge
            System.out.println(new String(base64Decode(challenge.substring(4))));

            // C <base 64 encoded password> "\r\n"
            out.print(base64Encode(password)+"\r\n");
            out.flush();

            // S "235 User authenticated\r\n"
            if(!in.readLine().startsWith("235")) return false;
        }
        catch(IOException ex){
            System.out.println("SalsLogin.authenticate: IO Exception");
            return false;
        }
        return true;
    }
}
