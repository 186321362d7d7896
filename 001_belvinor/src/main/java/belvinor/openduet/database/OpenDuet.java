/*
 * Base request handler whose init and control hooks do nothing. resume calls init(true) and then
 * endRestore. Every get or set request is answered with code 0101 error elements built by
 * OpenDuetError, and the method returns false. The XmlDeliverer passed to the constructor is only
 * stored in Manager.
 */
package belvinor.openduet.database;

import belvinor.framework.MainControlTime;
import belvinor.framework.MainControllable;
import belvinor.framework.Resumable;
import belvinor.openduet.communication.XmlDeliverer;

public class OpenDuet implements MainControllable, Resumable{
	public static final String ManDATABASE = "DatabaseManager";

	public String TagName = new String();

	protected XmlDeliverer Manager = null;
/*--------------------------------------------------------------------------------*/
	public OpenDuet(){

	init(false);
}

/*--------------------------------------------------------------------------------*/
	public OpenDuet(XmlDeliverer antner){
	  // this() runs init(false) before Manager is assigned, so init sees Manager as null during
	  // construction.
	  this();
	  this.Manager = antner;
	}

  /*--------------------------------------------------------------------------------*/
  public void init(boolean resume){

}

  /**
   *  resume
   *
   *  @return true
  */
/*--------------------------------------------------------------------------------*/
  public boolean resume(){
  	// リソース初期化
  	init(true);	// 再レジューム

  	// init(true) runs before endRestore, and true is returned whatever either of them does.
  	endRestore(); // resume end

  	return true; // fixed
  }

  /**
  *  after Restore
  *
  *  @return None
  */
/*--------------------------------------------------------------------------------*/
  public void endRestore(){
    // for example a call logger
  }


/*--------------------------------------------------------------------------------*/
	public void mainControl(){

	}
/*--------------------------------------------------------------------------------*/
	public void mainControl(MainControlTime timer){
		// TimerEventのみを分ける
	mainControl();
	}

/*--------------------------------------------------------------------------------*/
	public int getSearchIndex(){
	// Returns the fixed value 1.
	return 1;
	}
    /*--------------------------------------------------------------------------------*/
 	public synchronized boolean setRequest(XmlManager man , AttrRecord arec){
 	  String ercode = OpenDuetError.ERROR_CODE_0101;
 	  String result = "";
 	  int count = arec.size();
 	  // Writes one ERROR element per non-null attribute name, each followed by CRLF, such as
 	  // <ERROR Point="name" Code="0101" Message="Unknown Attribute" />. Null names are skipped,
 	  // and a record with no attributes leaves msgStr empty.
 	  for(int i=0; i<count; i++){
 	    String tag = arec.getAttrName(i);
 	    if(tag != null){
 	        result += OpenDuetError.getErrXmlMsg(tag,ercode) + "\r\n";
 	    }
 	  }

 	  arec.msgStr = result.toString();

 	  // Always returns false; the reply text is left in arec.msgStr.
 	  return false;
 	}

 /*--------------------------------------------------------------------------------*/
  	public synchronized boolean setRequest(XmlManager man , AttrTable atab){
  	  String ercode = OpenDuetError.ERROR_CODE_0101;
  	  String result = "";
  	  // The table form writes a single element naming atab.tableName, followed by CRLF.
  	  result += OpenDuetError.getErrXmlMsg(atab.tableName,ercode);
  	  result = result + "\r\n";
  	  atab.msgStr = result.toString();

  	  return false;
  	}

    /*--------------------------------------------------------------------------------*/
   	public synchronized boolean getRequest(XmlManager man , AttrRecord arec){
   	  String ercode = OpenDuetError.ERROR_CODE_0101;
   	  String result = "";
   	  int count = arec.size();
   	  // Same reply as setRequest: reads are answered attribute by attribute with code 0101.
   	  for(int i=0; i<count; i++){
   	    String tag = arec.getAttrName(i);
   	    if(tag != null){
   	        result += OpenDuetError.getErrXmlMsg(tag,ercode) + "\r\n";
   	    }
   	  }

   	  arec.msgStr = result.toString();

   	  return false;
   	}

   /*--------------------------------------------------------------------------------*/
    	public synchronized boolean getRequest(XmlManager man , AttrTable atab){
    	  String ercode = OpenDuetError.ERROR_CODE_0101;
    	  String result = "";
    	  result += OpenDuetError.getErrXmlMsg(atab.tableName,ercode);
    	  result = result + "\r\n";
    	  atab.msgStr = result.toString();

    	  return false;
    	}

/*--------------------------------------------------------------------------------*/
	public synchronized void setError(XmlManager man, AttrRecord arec){
	}


}
