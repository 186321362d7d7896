/*
 * Performs SMTP AUTH PLAIN in one round trip: authenticate fills the credential fields,
 * clientResponse joins them into one NUL-separated byte array, and its Base64 form goes on the
 * AUTH PLAIN line. Only a reply starting with 235 counts as success; an IOException returns false.
 */
package belvinor.openduet.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

public class SaslPlain extends SmtpAuth {
    private byte[] Username;
    private byte[] Password;
    private byte[] AuthID;

    public SaslPlain (BufferedReader i, PrintWriter o) {
        super(i, o);
    }

    public boolean authenticate(String user, String pass, Hashtable prop){
        // Must run before clientResponse, which reads Username and AuthID.
        setAuthId(user, prop);
        Password = pass.getBytes();

        try{
            // C "AUTH PLAIN <base64 encoded authcode> \r\n"
            byte[] a = clientResponse();
            out.print("AUTH PLAIN "+base64Encode(a)+"\r\n");
            out.flush();

            if(!in.readLine().startsWith("235")) return false;
        }
        catch(IOException ex){
            System.out.println("SaslPlain.authenticate: IO Exception");
            return false;
        }
        return true;
    }

    private void setAuthId(String user, Hashtable prop){
        Username = user.getBytes();
        String ID = (String)prop.get("authenticate-id");
        // The authenticate-id property overrides the identity; without it the username is used
        // twice.
        if(ID!=null)AuthID = ID.getBytes();
        else AuthID = Username;
    }

    private byte[] clientResponse(){
        // Layout is Username, NUL, AuthID, NUL, Password; the 2 covers the separators. Example:
        // user "a", no authenticate-id, password "p" gives 1+1+1+2 = 5 bytes: a 0 a 0 p.
        int length = Username.length+Password.length+AuthID.length+2;
        byte[] auth = new byte[length];

        int index = 0;
        System.arraycopy(Username, 0, auth, index, Username.length);
        index+=Username.length;
        auth[index++]=0;
        System.arraycopy(AuthID, 0, auth, index, AuthID.length);
        index+=AuthID.length;
        auth[index++]=0;
        System.arraycopy(Password, 0, auth, index, Password.length);
        return auth;
    }
}
