/*
 * Event handler for the com.microstar.xml parser that builds an XmlObject tree. Attribute
 * callbacks collect in AttributeWk until the next startElement attaches them to the new element,
 * which is pushed onto the TagWk stack. endElement pops the element and attaches it to its parent,
 * or makes it XmlTop when the stack empties, and charData sets the text of the innermost open
 * element. After a parse failure, doParse folds any still-open elements into their parents so that
 * a partial tree is returned. Warnings go to standard output.
 */
package belvinor.sbc;

import com.microstar.xml.HandlerBase;
import com.microstar.xml.XmlException;
import com.microstar.xml.XmlParser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

public class XmlAnalyst extends HandlerBase {

    private XmlParser Parser;
    private XmlObject XmlTop;
    /**
     * Stack of elements that are open and not yet closed; the last entry is the innermost one.
     */
    private Vector TagWk;
    /**
     * Attributes reported before their element's startElement, waiting to be attached to it.
     */
    private Vector AttributeWk;

    public XmlAnalyst(){
        Parser = new XmlParser();
        Parser.setHandler(this);
        XmlTop = null;
        TagWk = new Vector();
        AttributeWk = new Vector();
    }

    public XmlAnalyst(byte[] XmlInput){
        this();
        doParse(XmlInput);
    }

    public void doParse(byte[] XmlInput){
        ByteArrayInputStream tReader = new ByteArrayInputStream(XmlInput, 0, XmlInput.length);
        try {
            // A parse exception is only logged; the recovery steps below then build a tree from
            // whatever had been read.
            Parser.parse(null, null, tReader, null);
        } catch (Exception e1) {
            System.out.println("doParse warning ana1");
        }
        if(!AttributeWk.isEmpty()){
            System.out.println("doParse hosei 1");
            AttributeWk.removeAllElements();
        }
        // Example: if parsing stops inside Packet/AirConditioner/OpGroup, the stack holds 3
        // elements. OpGroup is attached to AirConditioner, then AirConditioner to Packet, leaving
        // Packet alone on the stack.
        while(TagWk.size() >= 2){
            System.out.println("doParse hosei 2");
            XmlObject tXmlObject = (XmlObject)(TagWk.lastElement());
            TagWk.removeElementAt(TagWk.size() - 1);
            ((XmlObject)(TagWk.lastElement())).addChildren(tXmlObject);
        }
        if(!TagWk.isEmpty()){
            System.out.println("doParse hosei 3");
            // A root that was completed earlier is kept; otherwise the outermost open element
            // becomes the root.
            if(XmlTop == null){
                System.out.println("doParse hosei 4");
                XmlTop = (XmlObject)(TagWk.firstElement());
            }
            TagWk.removeAllElements();
        }
        if(XmlTop != null){
            XmlTop.trimAll();
        }
    }

    public XmlObject getXmlTop(){
        return XmlTop;
    }

    // External entities are never fetched; they resolve to empty content
    public Object resolveEntity(String inPublicId, String inSystemId) throws Exception {
        return new StringReader("");
    }

    public void attribute(String inName, String inValue, boolean inSpecified){
        try {
            super.attribute(inName, inValue, inSpecified);
        } catch (Exception e) {}

        // Attributes with a null name or value are dropped, with a warning.
        if((inName == null) || (inValue == null)){
            System.out.println("attribute warning 1");
            return;
        }
        AttributeWk.addElement(new Attr(inName, inValue));
    }

    public void startElement(String inName) {
        try {
            super.startElement(inName);
        } catch (Exception e) {}

        XmlObject tXmlObject = new XmlObject(inName);

        synchronized(AttributeWk){
            for(Enumeration e = AttributeWk.elements(); e.hasMoreElements();){
                tXmlObject.addAttribute((Attr)(e.nextElement()));
            }
            AttributeWk.removeAllElements();
        }
        TagWk.addElement(tXmlObject);
    }

    public void endElement(String inName) {
        try {
            super.endElement(inName);
        } catch (Exception e) {}

        if(TagWk.isEmpty()){
            System.out.println("endElement warning 1");
            return;
        }
        XmlObject tXmlObject = (XmlObject)(TagWk.lastElement());
        // A mismatched end tag leaves the element open; doParse's recovery later folds it into its
        // parent.
        if(tXmlObject.getTagName().equals(inName)){
            TagWk.removeElementAt(TagWk.size() - 1);
            if(TagWk.isEmpty()){
                XmlTop = tXmlObject;
            }else{
                ((XmlObject)(TagWk.lastElement())).addChildren(tXmlObject);
            }
        }else{
            System.out.println("endElement warning 2");
        }
    }

    public void charData(char[] inCh, int inStart, int inLength) {
        try {
            super.charData(inCh, inStart, inLength);
        } catch (Exception e) {}

        // Each call replaces the element's text rather than appending to it, so if the parser
        // delivers one element's text in several calls, only the last trimmed piece is kept.
        String tCharData = new String(inCh, inStart, inLength);
        tCharData = tCharData.trim();

        if(TagWk.isEmpty()){
            System.out.println("charData warning 1");
            return;
        }
        ((XmlObject)(TagWk.lastElement())).setTagText(tCharData.intern());
    }

    public void error (String inMessage, String inSystemId, int inLine, int inColumn)
                                                            throws XmlException, Exception {
        try {
            // The finally block prints the message even when the superclass call throws.
            super.error(inMessage, inSystemId, inLine, inColumn);
        } finally {
            System.out.println(
                    "error " + inMessage + " " + inSystemId + " " + inLine + " " + inColumn);
        }
    }
}
