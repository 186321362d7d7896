/*
 * Adds a folder and file name to FileMultiParam's read offset and length.
 */
package belvinor.openduet.database;

import belvinor.openduet.system.FileMultiParam;

public class EnergyMFileMultiParam extends FileMultiParam

{
	private String Folder;
	private String FileName;

	public EnergyMFileMultiParam(String folder, String fileName, int readOffset, int readLength){

		super(readOffset, readLength);

		this.Folder	= folder;
		this.FileName	= fileName;
	}

	/**
	 * Joins folder and file name with no separator, so folder "data" and file "x.dat" give
	 * "datax.dat".
	 */
	public String getKey() {
		return( (this.Folder + this.FileName) );
	}

	public String getFolder(){
		return(this.Folder);
	}

	public String getFileName(){
		return(this.FileName);
	}
}
