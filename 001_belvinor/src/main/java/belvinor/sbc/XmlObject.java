/*
 * Mutable XML element node holding a tag name, text, an ordered list of Attr objects and an
 * ordered list of child nodes. XmlAnalyst builds trees of these, and SBCManager clones them and
 * edits the copies. toXml writes one space of indent per depth level and CRLF line ends; when a
 * node has non-empty text, the text is written in place of its children. clone copies deeply, same
 * compares structure in order, and trim and trimAll release unused vector capacity.
 */
package belvinor.sbc;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class XmlObject implements Serializable, Cloneable {

    private static final String CRLF = "\r\n";
    /**
     * One space is added per nesting level when serializing.
     */
    private static final String JISAGE = " ";


    private String TagName;
    /**
     * An empty string means no text; toXml decides between writing text, writing children or
     * writing a self-closing tag by comparing this field with "".
     */
    private String TagText;
    private Vector Attribute;
    private Vector Children;

    public XmlObject(String inTagName){
        TagName = inTagName;
        TagText = "";
        // Attribute lists start with no capacity and children with room for one; both grow by 10.
        Attribute = new Vector(0, 10);
        Children = new Vector(1, 10);
    }

    public String getTagName(){
        return TagName;
    }

    public String getTagText(){
        return TagText;
    }
    public void setTagText(String inTagText){
        TagText = inTagText;
    }

    public void addChildren(XmlObject inChildren){
        Children.addElement(inChildren);
    }
    public boolean removeChildren(XmlObject inChildren){
        return Children.removeElement(inChildren);
    }
    public void removeAllChildren(){
        Children.removeAllElements();
    }
    public Enumeration getChildren(){
        return Children.elements();
    }

    public void addAttribute(Attr inAttribute){
        Attribute.addElement(inAttribute);
    }
    public boolean removeAttribute(Attr inAttribute){
        return Attribute.removeElement(inAttribute);
    }
    public void removeAllAttribute(){
        Attribute.removeAllElements();
    }
    public Enumeration getAttribute(){
        return Attribute.elements();
    }

    public void trim(){
        Children.trimToSize();
        Attribute.trimToSize();
    }
    public void trimAll(){
        trimAll(this);
    }

    /**
     * Walks the tree depth-first; a RuntimeException ends the walk for the remaining nodes.
     */
    private static void trimAll(XmlObject inXmlObject){
        try {
            inXmlObject.trim();
            for(Enumeration e = inXmlObject.Children.elements(); e.hasMoreElements();){
                trimAll((XmlObject)e.nextElement());
            }
        } catch (RuntimeException e) {}
    }

    public String toXml(){

        // Exceptions are swallowed, so a failure part way returns the output built so far rather
        // than throwing.
        StringBuffer tSb = new StringBuffer();
        try {
            toXml(this, tSb, 0);
        } catch (RuntimeException e) {}
        return tSb.toString();
    }

    private static void toXml(XmlObject inXmlObject, StringBuffer inSb, int inNest){

        if((inXmlObject == null) || (inSb == null) ){
            return;
        }

        String tJisage = "";
        for(int i = 0; i < inNest; i++){
            tJisage = tJisage + JISAGE;
        }

        // A node with no text and no children becomes a self-closing tag, for example <Mode/>, or
        // <Mode a="1" /> when it has an attribute.
        if( (inXmlObject.Children.isEmpty()) && (inXmlObject.TagText.equals("")) ){
            inSb.append(tJisage);
            inSb.append("<" + inXmlObject.TagName);
            for(Enumeration e = inXmlObject.Attribute.elements(); e.hasMoreElements();){
                try {
                    Attr tAttribute = (Attr)e.nextElement();
                    inSb.append(" " + tAttribute.toXml());
                } catch (RuntimeException e1) {}
            }
            if(!inXmlObject.Attribute.isEmpty()){
                inSb.append(" ");
            }
            inSb.append("/>");
            inSb.append(CRLF);
        }else{
            inSb.append(tJisage);
            inSb.append("<" + inXmlObject.TagName);
            for(Enumeration e = inXmlObject.Attribute.elements(); e.hasMoreElements();){
                try {
                    Attr tAttribute = (Attr)e.nextElement();
                    inSb.append(" " + tAttribute.toXml());
                } catch (RuntimeException e1) {}
            }
            if(!inXmlObject.Attribute.isEmpty()){
                inSb.append(" ");
            }
            inSb.append(">");

            // Non-empty text wins: the element is written on one line, for example
            // <Mode>COOL</Mode>, and its children are not written.
            if(!inXmlObject.TagText.equals("")){
                // "&" is replaced first so that the "&" in "&lt;" and "&gt;" is not escaped a
                // second time.
                inSb.append(inXmlObject.TagText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                inSb.append("</" + inXmlObject.TagName + ">");
                inSb.append(CRLF);
            }else{
                // Each child goes on its own line, indented one level deeper, before the closing
                // tag at this node's indent.
                inSb.append(CRLF);
                for(Enumeration e = inXmlObject.Children.elements(); e.hasMoreElements();){
                    try {
                        toXml((XmlObject)e.nextElement(), inSb, inNest + 1);
                    } catch (RuntimeException e1) {}
                }
                inSb.append(tJisage);
                inSb.append("</" + inXmlObject.TagName + ">");
                inSb.append(CRLF);
            }
        }
    }

    public Object clone(){
        try {
            // super.clone shares both vectors, so each is replaced with a copy whose Attr entries
            // and children are cloned recursively; later edits to the clone leave the original
            // untouched.
            XmlObject tCloneObject = (XmlObject)super.clone();
            tCloneObject.Attribute = (Vector)(this.Attribute.clone());
            for(int i = 0; i < tCloneObject.Attribute.size(); i++){
                try {
                    Attr tAttribute = (Attr)tCloneObject.Attribute.elementAt(i);
                    tCloneObject.Attribute.setElementAt(tAttribute.clone(), i);
                } catch (RuntimeException e) {}
            }
            tCloneObject.Children = (Vector)(this.Children.clone());
            for(int i = 0; i < tCloneObject.Children.size(); i++){
                try {
                    XmlObject tChild = (XmlObject)tCloneObject.Children.elementAt(i);
                    tCloneObject.Children.setElementAt(tChild.clone(), i);
                } catch (RuntimeException e) {}
            }
            return tCloneObject;
        } catch (CloneNotSupportedException e) {
            // This fallback builds the same deep copy through the constructor.
            XmlObject tCloneObject = new XmlObject(this.TagName);
            tCloneObject.setTagText(this.TagText);
            for(int i = 0; i < this.Attribute.size(); i++){
                try {
                    Attr tAttribute = (Attr)this.Attribute.elementAt(i);
                    tCloneObject.Attribute.addElement(tAttribute.clone());
                } catch (RuntimeException e1) {}
            }
            for(int i = 0; i < this.Children.size(); i++){
                try {
                    XmlObject tChild = (XmlObject)this.Children.elementAt(i);
                    tCloneObject.Children.addElement(tChild.clone());
                } catch (RuntimeException e1) {}
            }
            return tCloneObject;
        }
    }

    /**
     * Two nodes are equal when name, text, attribute count and order, and child count and order
     * all match recursively. Any RuntimeException, such as a null name or text, gives false.
     */
    public boolean same(XmlObject inXmlObject){
        try {
            if(inXmlObject == null){
                return false;
            }
            if(this == inXmlObject){
                return true;
            }
            if(!(this.TagName.equals(inXmlObject.TagName))){
                return false;
            }
            if(!(this.TagText.equals(inXmlObject.TagText))){
                return false;
            }
            // If both nodes share the same attribute and child vectors, they are equal once name
            // and text match, so the loops can be skipped.
            if( (this.Attribute == inXmlObject.Attribute) && (this.Children == inXmlObject.Children) ){
                return true;
            }
            if(this.Attribute.size() != inXmlObject.Attribute.size()){
                return false;
            }
            if(this.Children.size() != inXmlObject.Children.size()){
                return false;
            }
            for(int i = 0; i < this.Attribute.size(); i++){
                if(!((Attr)this.Attribute.elementAt(i)).same((Attr)inXmlObject.Attribute.elementAt(i))){
                    return false;
                }
            }
            for(int i = 0; i < this.Children.size(); i++){
                if(!((XmlObject)this.Children.elementAt(i)).same((XmlObject)inXmlObject.Children.elementAt(i))){
                    return false;
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

}
