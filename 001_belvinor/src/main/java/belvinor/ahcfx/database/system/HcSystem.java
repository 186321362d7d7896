/*
 * Answers XML get requests for the HcMnetStatus attribute by reading the integer status from the
 * manager's HcManager and writing its text form into the request attribute. Any other attribute
 * name is recorded as an error with code 0101. Set requests all go to XmlAcceptorUtil.setUnknown,
 * and this class changes no state.
 */
package belvinor.ahcfx.database.system;

import java.util.Enumeration;

import belvinor.ahcfx.AhcFxMember;
import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;

public class HcSystem implements XmlAcceptor
{
	private static final String TAG_NAME = "HcSystem";

	private static final String HC_MNET_STATUS = "HcMnetStatus";

	private static final int HC_MNET_STATUS_INITIAL_I = 0;
	private static final int HC_MNET_STATUS_NORMAL_I = 1;

	private static final String HC_MNET_STATUS_INITIAL = "INITIAL";
	private static final String HC_MNET_STATUS_NORMAL = "NORMAL";

	private AhcFxMember Manager;

	public HcSystem(AhcFxMember manager)
	{ this.Manager = manager; }

	public String getTagName()
	{ return(HcSystem.TAG_NAME); }

	public synchronized void getRequest(XmlObject req, XmlError err)
	{
		// Attributes are handled only when present, but setUnknownChild runs for every request
		// afterwards.
		if(req.existAttribute() == true) getHcSystem(req, err);

		XmlAcceptorUtil.setUnknownChild(req, err);
	}

	private void getHcSystem(XmlObject req, XmlError err)
	{
		for(Enumeration attrs = req.getAttribute(); attrs.hasMoreElements() == true; )
		{
			Attribute attr = (Attribute)attrs.nextElement();
			String atr = attr.getName();
			if(HC_MNET_STATUS.equals(atr) == true)
			{ attr.setValue(changeHcMnetStatus(this.Manager.insHcManager().getHcMnetStatus())); }
			else
			{ err.addError(req, atr, "0101"); }
		}
	}

	/**
	 * Maps 1 to NORMAL and both 0 and any unlisted value to INITIAL, so an unexpected status of 7
	 * reads as INITIAL.
	 */
	private static String changeHcMnetStatus(int status)
	{
		switch(status)
		{
			case HC_MNET_STATUS_INITIAL_I:
				return(HC_MNET_STATUS_INITIAL);
			case HC_MNET_STATUS_NORMAL_I:
				return(HC_MNET_STATUS_NORMAL);
			default:
				return(HC_MNET_STATUS_INITIAL);
		}
	}

	public synchronized void setRequest(XmlObject req, XmlError err)
	{
		XmlAcceptorUtil.setUnknown(req, err);
	}
}
