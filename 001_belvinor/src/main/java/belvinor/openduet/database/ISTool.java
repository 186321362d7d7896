/*
 * Answers attribute lookups from a key=value settings file that is read once, when the object is
 * built. getRequest copies the value for each requested attribute name into the request.
 */
package belvinor.openduet.database;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import belvinor.openduet.communication.XmlDeliverer;

public class ISTool extends OpenDuet{
	// const
	private static final String ISTOOL_NAME  = "ISTool";
	/**
	 * Read only at construction, so later edits to this file are not seen by an existing instance.
	 */
	private static final String INI_FILE_NAME ="/etc/istool/setting.ini";
	
	// var
	private Properties Data;
	
	/**
	 * default constructor
	 */
	private ISTool() {
		super();
		TagName = ISTOOL_NAME;
		Data = loadData();
	}
	
	/**
	 * constructor
	 * @param xd
	 */
	public ISTool(XmlDeliverer xd) {
		this();
		Manager = xd;
	}
	
	/**
	 * Returns an empty Properties when the file is missing or unreadable, so every lookup then
	 * gives an empty string. The loaded content is also listed to standard output.
	 */
	private static Properties loadData(){
		Properties pr = new Properties();
		FileInputStream in = null;
		try{
			in = new FileInputStream(INI_FILE_NAME);
			pr.load(in);
			pr.list(System.out);
		}catch(FileNotFoundException e0){
			System.out.println(e0.getMessage());
		} catch (IOException e1) {
			System.out.println(e1.getMessage());
        }catch(RuntimeException e){
        }finally {
    		if(in != null) {
	        	try {
	        		in.close();
				} catch (Exception e) {
				}
    		}
        }
        return pr;
	}
	
	/**
	 * set each requested attribute to its value in the settings file
	 * @param xe XmlManager
	 * @param properties AttrRecord
	 * @return my function successful or not.
	 */	
	public synchronized boolean getRequest(XmlManager xe,AttrRecord properties) {
		Properties values = Data;
		Attr attr = null;
		String name = null;
		for(Enumeration e = properties.elements(); e.hasMoreElements();){
			attr = (Attr)e.nextElement();
			name = attr.getAttrName();
			// Every attribute in the request is overwritten; names not in the file get an empty
			// string rather than an error.
			attr.setAttrVal(values.getProperty(name, ""));
		}
		// The result depends only on error text already in the request, since this method adds
		// none.
		return properties.msgStr.equals("");
	}
}
