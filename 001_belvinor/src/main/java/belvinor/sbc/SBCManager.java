/*
 * Request front end: a byte packet is parsed by XmlAnalyst into an XmlObject tree, answered on a
 * deep copy, and serialized back to UTF-8 bytes with an XML declaration. In the copy, Command
 * getRequest or setRequest becomes getResponse or setResponse. Each OpGroup under AirConditioner
 * is handed, with the command, to the one OpGroup built from the XmlDeliverer in the constructor.
 * A RuntimeException anywhere yields null.
 */
package belvinor.sbc;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

import belvinor.openduet.communication.XmlDeliverer;

public class SBCManager implements SBCXmlTb {

    private OpGroup insOpGroup;

    public SBCManager(XmlDeliverer exSrc) { 
        insOpGroup = new OpGroup(exSrc);
    }

    public byte[] sendXML(byte[] XmlInput){
        try { 
            // If the parse yields no root, getXmlTop returns null and the inner sendXML fails and
            // returns null. changeXML(null) also returns null, so the caller receives null bytes.
            return changeXML(
                        sendXML(
                            (new XmlAnalyst(XmlInput)).getXmlTop() ) );
        } catch (RuntimeException e) {
            return null;
        }
    }

    public XmlObject sendXML(XmlObject XmlInput){

        try {
            // The clone is deep, so the caller's tree is left unchanged and the response is the
            // copied request with fields edited in place.
            XmlObject tXmlOtp = (XmlObject)XmlInput.clone();
    
            if("Packet".equals(tXmlOtp.getTagName())){
                // Children are read in document order, so Command must come before AirConditioner,
                // or the OpGroup requests get a null command. tCommand keeps the request text, not
                // the rewritten response text.
                String tCommand = null;
                for(Enumeration e = tXmlOtp.getChildren(); e.hasMoreElements();){
                    XmlObject tXmlObject = (XmlObject)e.nextElement();
                    if("Command".equals(tXmlObject.getTagName())){
                        tCommand = tXmlObject.getTagText();
                        if("getRequest".equals(tCommand)){
                            tXmlObject.setTagText("getResponse");
                        }else if("setRequest".equals(tCommand)){
                            tXmlObject.setTagText("setResponse");
                        }
                    }else if("AirConditioner".equals(tXmlObject.getTagName())){
                        requestAirConditioner(tCommand, tXmlObject);
                    }
                }
            }
            return tXmlOtp;

        } catch (RuntimeException e) {
            return null;
        }
    }

    private void requestAirConditioner(String inCommand,XmlObject ioAirConditioner){

        for(Enumeration e = ioAirConditioner.getChildren(); e.hasMoreElements();){
            XmlObject tXmlObject = (XmlObject)e.nextElement();
            if("OpGroup".equals(tXmlObject.getTagName())){
                insOpGroup.request(inCommand, tXmlObject);
            }
        }
    }

    public static byte[] changeXML(XmlObject xmlObject){

        byte[] outByte = null;

        try {
            String outStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" + xmlObject.toXml();
            try {
                // "UTF8" is a Java alias for UTF-8; the fallback uses the platform default
                // charset.
                outByte = outStr.getBytes("UTF8");
            } catch (UnsupportedEncodingException fail) {
                outByte = outStr.getBytes();
            }
        } catch (RuntimeException e) {}

        return outByte;
    }

}
