/*
 * Answers XML read requests for reference-system listings. getRequest walks the request's children
 * and sends each RefSystemList or ReverseRefSystemList element to its handler. Each handler
 * validates the element's Address attribute, asks the freezer manager reached through the
 * FreezerMember for the matching info, and replaces the element's children with one record element
 * per detail entry. Problems are added to the shared XmlError rather than thrown, and both entry
 * methods are synchronized on this instance. Set requests are all passed to
 * XmlAcceptorUtil.setUnknown.
 */
package belvinor.freezer.database.structure;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.RefSystemInfo;
import belvinor.freezer.control.RefSystemInfoDetail;
import belvinor.freezer.control.RefSystemInfoReverse;
import belvinor.freezer.database.AddressUtil;

public class RefSystem
	implements XmlAcceptor
{
    // タグ名
    private static final String TAG_NAME = "RefSystem";

    // チイルドタグ名
    private static final String REF_SYSTEM_LIST = "RefSystemList";
    private static final String REVERSE_REF_SYSTEM_LIST = "ReverseRefSystemList";

    // 属性名
    private static final String ADDRESS = "Address";

    /**
     * Supplied by the constructor and used only to reach the freezer manager for lookups.
     */
    private FreezerMember Manager = null;


	//--------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------
	public RefSystem(FreezerMember manager)
	{
		Manager = manager;
	}


	//--------------------------------------------------
	// GET メソッド
	//--------------------------------------------------
	public String getTagName()
	{
		return TAG_NAME;
	}



	//--------------------------------------------------
	// 外部メソッド
	//--------------------------------------------------
	public synchronized void getRequest(
					XmlObject request, XmlError error)
	{
		// 属性がないことチェック
		if (request.existAttribute()) {
			// Recording the error does not stop processing; the children are still handled below.
			XmlAcceptorUtil.setUnknownAttribute(request, error);
		}

		Enumeration children = request.getChildren();

		while (children.hasMoreElements()) {

			XmlObject sub = (XmlObject)children.nextElement();
			String name = sub.getTagName();

			// RefSystemList
			if (REF_SYSTEM_LIST.equals(name)) {

				getRefSystemList(sub, error);

			}
			// ReverseRefSystemList
			else if (REVERSE_REF_SYSTEM_LIST.equals(name)) {

				getReverseRefSystemList(sub, error);

			}
			else {
				// Unknown child tags are reported one by one and the loop moves on, so a single
				// request can collect several errors alongside valid results.
				error.addError(sub, name, "0001");
			}
		}
	}


	private void getRefSystemList(
					XmlObject request, XmlError error)
	{
		// Address
		String tag = XmlAcceptorUtil.searchAttributeValue(request, ADDRESS);

		// A missing Address records code 0102 and leaves the element's children untouched.
		if (tag == null) {
			error.addError(request, ADDRESS, "0102");
			return;
		}

		// Forward lookups accept what AddressUtil.checkAddress allows, while the reverse handler
		// validates with checkOcAddress instead.
		Integer address = AddressUtil.checkAddress(tag);

		if (address == null) {
			error.addError(request, ADDRESS, tag, "0201");
			return;
		}

		// Existing children are removed only after validation passes, so the element ends up
		// holding exactly the fetched records as the reply.
		request.removeAllChildren();

		RefSystemInfo info = Manager.insFreezerManager().getRefSystemInfo(address);

		Vector list = changeRefSystemList(info);

		Enumeration records = list.elements();

		while (records.hasMoreElements()) {

			RefSystemRecord record = (RefSystemRecord)records.nextElement();

			request.addChildren(record.toXmlObject());
		}
	}


	/**
	 * Keeps the order of info.getDetail(); an empty detail array gives an empty Vector and so an
	 * element with no children.
	 */
	private static Vector changeRefSystemList(RefSystemInfo info)
	{
		RefSystemInfoDetail[] detail = info.getDetail();

		Vector records = new Vector();

		for (int i = 0; i < detail.length; i++) {

			records.addElement(changeRefSystemRecord(detail[i]));
		}

		return records;
	}


	private static RefSystemRecord changeRefSystemRecord(RefSystemInfoDetail detail)
	{
		RefSystemRecord record = null;

		int address = detail.getAddress();
		int model = detail.getModel();

		record = new RefSystemRecord(address, model);

		return record;
	}


	private void getReverseRefSystemList(
					XmlObject request, XmlError error)
	{
		// Address
		String tag = XmlAcceptorUtil.searchAttributeValue(request, ADDRESS);

		if (tag == null) {
			error.addError(request, ADDRESS, "0102");
			return;
		}

		Integer address = AddressUtil.checkOcAddress(tag);

		if (address == null) {
			error.addError(request, ADDRESS, tag, "0201");
			return;
		}

		request.removeAllChildren();

		// Both directions yield RefSystemInfoDetail entries; only the wrapper record class
		// differs, so the same address and model come out under a ReverseRefSystemRecord tag.
		RefSystemInfoReverse inverse = Manager.insFreezerManager().getRefSystemInfoReverse(address);

		Vector list = changeReverseRefSystemList(inverse);

		Enumeration records = list.elements();

		while (records.hasMoreElements()) {

			ReverseRefSystemRecord record = (ReverseRefSystemRecord)records.nextElement();

			request.addChildren(record.toXmlObject());
		}
	}


	private static Vector changeReverseRefSystemList(RefSystemInfoReverse inverse)
	{
		RefSystemInfoDetail[] detail = inverse.getDetail();

		Vector records = new Vector();

		for (int i = 0; i < detail.length; i++) {

			records.addElement(changeReverseRefSystemRecord(detail[i]));
		}

		return records;
	}


	private static ReverseRefSystemRecord changeReverseRefSystemRecord(RefSystemInfoDetail detail)
	{
		ReverseRefSystemRecord record = null;

		int address = detail.getAddress();
		int model = detail.getModel();

		record = new ReverseRefSystemRecord(address, model);

		return record;
	}


	/**
	 * Every set request is handed unchanged to XmlAcceptorUtil.setUnknown.
	 */
	public synchronized void setRequest(
					XmlObject request, XmlError error)
	{
		XmlAcceptorUtil.setUnknown(request, error);
	}
}
