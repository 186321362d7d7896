package belvinor.openduet.communication;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;

import com.microstar.xml.HandlerBase;
import com.microstar.xml.XmlParser;

import belvinor.openduet.MIMEReceiveServlet;
import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.AttrTable;

/**
 * Export and import of the settings document (SettingData, see DBXmlDoc). Both go through the
 * program's XmlDeliverer as XML requests, so the live objects answer and store the settings with
 * their own getRequest and setRequest.
 */
public class DBXmlDocUtil {

	/** Import result: stored. */
	private static final String RESULT_OK = "0";
	/** Import result: the settings were not stored. */
	private static final String RESULT_ERROR = "1";
	/** Import result: the file is not a valid settings document; the message follows. */
	private static final String RESULT_FILE_ERROR = "2";

	/**
	 * importDBXml puts this after "2", giving "2XML Format Error.".
	 */
	private static final String FILE_ERROR_MESSAGE = "XML Format Error.";

	/** Search index of the DatabaseManager objects (the one MIMEReceiveServlet uses). */
	private static final int SEARCH_INDEX = 1;

	private static final String GET_REQUEST = "getRequest";
	private static final String GET_RESPONSE = "getResponse";
	private static final String SET_REQUEST = "setRequest";
	private static final String SET_RESPONSE = "setResponse";

	private static final String SYSTEM_DATA_NAME = "SystemData";
	private static final String CONTROL_GROUP_NAME = "ControlGroup";
	private static final String MEASURE_NAME = "Measure";
	private static final String MEASURE_SELF_NAME = "MeasureSelf";
	private static final String ADDRESS = "Address";
	private static final String MODEL = "Model";
	private static final String MNET_GROUP_LIST_NAME = "MnetGroupList";

	/**
	 * The models of the MnetGroupList records that the document carries (DBXmlDoc.chkMnetGroupList);
	 * the units that the hardware registers itself (IC, LC, FU, ...) are not part of it.
	 */
	private static final String[] MNET_GROUP_MODELS = { "UC", "DC", "AHC", "RC", "SC" };

	/** SystemData attributes of the document; Version and Model fill its header. */
	private static final String[] SYSTEM_DATA_ATTRS = {
		"Version", "Model", "Name", "IPAdrsLan", "SubnetMaskLan", "GwLan", "MnetAdrs",
		"IPAdrsLan2", "SubnetMaskLan2", "GwLan2"
	};

	/** The ControlGroup lists of the document. */
	private static final String[] CONTROL_GROUP_LISTS = {
		"MnetGroupList", "ViewInfoList", "MnetList", "InterlockList", "AreaGroupList",
		"AreaList", "DdcInfoList", "McList", "McNameList", "OcNameList"
	};

	/**
	 * Measure attributes of the document: those of a sensor device and of a pulse device.
	 * DBXmlDoc.fillterMeasurement keeps only the set that fits each device's model.
	 */
	private static final String[] MEASURE_ATTRS = {
		"Sensor1", "TopValue1", "BottomValue1", "Offset1",
		"AlarmHi1", "RecovHi1", "AlarmLo1", "RecovLo1",
		"Sensor2", "TopValue2", "BottomValue2", "Offset2",
		"AlarmHi2", "RecovHi2", "AlarmLo2", "RecovLo2",
		"Pulse1", "Pulse2", "Pulse3", "Pulse4",
		"Unit1", "Unit2", "Unit3", "Unit4"
	};

	/** MeasureSelf attributes of the document. */
	private static final String[] MEASURE_SELF_ATTRS = {
		"Pulse1", "Pulse2", "Pulse3", "Pulse4",
		"Unit1", "Unit2", "Unit3", "Unit4",
		"Name1", "Name2", "Name3", "Name4"
	};

	private XmlDeliverer Manager;

	/**
	 * Works through the program's XmlDeliverer, the one MIMEReceiveServlet holds.
	 */
	public DBXmlDocUtil() {
		// The deliverer is taken once, when this object is built.
		this.Manager = MIMEReceiveServlet.getAppMan();
	}

	/**
	 * Reads the current settings and writes them as a settings document.
	 *
	 * @return the document, or null when the settings could not be read
	 */
	public String exportDBXml() {
		// The subclass prunes each MnetGroupList while the reply is being read, before DBXmlDoc
		// stores it.
		DBXmlDoc doc = new DBXmlDoc() {
			// Only the MnetGroupList records of the models that the document carries are kept.
			public void setElement(String tagName, AttrTable elements) {
				if (MNET_GROUP_LIST_NAME.equals(tagName)) {
					// Walks backwards so that removing record i does not shift records still to be
					// visited.
					for (int i = elements.getRecordCount() - 1; i >= 0; i--) {
						AttrRecord record = elements.getAttrRecord(i);
						for (int j = 0; j < record.size(); j++) {
							// A record with no Model attribute is kept.
							if (MODEL.equals(record.getAttrName(j))
									&& !Arrays.asList(MNET_GROUP_MODELS).contains(record.getAttrValue(j))) {
								elements.record.removeElementAt(i);
								break;
							}
						}
					}
				}
				super.setElement(tagName, elements);
			}
		};

		// SystemData, the ControlGroup lists and MeasureSelf
		StringBuffer body = new StringBuffer();
		// The first request asks for everything except Measure, because Measure needs the device
		// addresses from the McList this request returns.
		appendRecord(body, SYSTEM_DATA_NAME, null, SYSTEM_DATA_ATTRS);
		body.append("<" + CONTROL_GROUP_NAME + ">\r\n");
		for (int i = 0; i < CONTROL_GROUP_LISTS.length; i++) {
			body.append("<" + CONTROL_GROUP_LISTS[i] + "/>\r\n");
		}
		body.append("</" + CONTROL_GROUP_NAME + ">\r\n");
		appendRecord(body, MEASURE_SELF_NAME, null, MEASURE_SELF_ATTRS);
		// A reply whose Command is not getResponse, or that cannot be read (null), ends the export
		// with null.
		if (!GET_RESPONSE.equals(request(doc, GET_REQUEST, body.toString()))) {
			return null;
		}

		// Measure, one record for each device of the McList just read
		AttrTable mcList = doc.getMcList();
		// With no McList, or an empty one, no second request is sent and the document holds no
		// Measure records.
		if (mcList != null && mcList.getRecordCount() > 0) {
			body = new StringBuffer();
			for (int i = 0; i < mcList.getRecordCount(); i++) {
				for (Enumeration e = mcList.getAttrRecord(i).elements(); e.hasMoreElements();) {
					Attr attr = (Attr)e.nextElement();
					// Each Address attribute gives one Measure element. For two devices that makes
					// two elements, each asking for all 24 attributes.
					if (ADDRESS.equals(attr.getAttrName())) {
						appendRecord(body, MEASURE_NAME, attr.getAttrVal(), MEASURE_ATTRS);
					}
				}
			}
			if (!GET_RESPONSE.equals(request(doc, GET_REQUEST, body.toString()))) {
				return null;
			}
		}

		// The checks prune what the document does not carry (e.g. Version and Model from
		// SystemData); their verdict is not used, since these are the settings in use.
		doc.fillterMeasurement();
		// The returned message is ignored.
		doc.chkData();

		return doc.getXml();
	}

	/**
	 * Reads a settings document, checks it and stores it in the live settings.
	 *
	 * @param xml the document
	 * @return "0" when stored; "2" and the reason when the document is not valid; "1" when the
	 *         settings were not stored
	 */
	public String importDBXml(String xml) {
		DBXmlDoc doc = new DBXmlDoc();
		try {
			// Any parse failure is reported as "2" with the fixed message, not the parser's text.
			read(doc, xml);
		} catch (Exception e) {
			return RESULT_FILE_ERROR + FILE_ERROR_MESSAGE;
		}

		// Measure records of devices that the McList does not hold are dropped before the checks.
		doc.fillterMeasurement();
		String err = doc.chkData();
		// An empty string means no error. Otherwise the message follows "2".
		if (!"".equals(err)) {
			return RESULT_FILE_ERROR + err;
		}

		StringBuffer body = new StringBuffer();
		doc.makeXmlBody(body);
		// The reply is read into a fresh document. Only its Command is used.
		if (SET_RESPONSE.equals(request(new DBXmlDoc(), SET_REQUEST, body.toString()))) {
			return RESULT_OK;
		}
		return RESULT_ERROR;
	}

	/**
	 * Appends a record element whose attributes all ask for their value ("*").
	 *
	 * @param sb the request body
	 * @param tagName the element
	 * @param address the Address attribute, or null for none
	 * @param attrs the attribute names
	 */
	private static void appendRecord(StringBuffer sb, String tagName, String address, String[] attrs) {
		sb.append("<" + tagName);
		if (address != null) {
			sb.append(" " + ADDRESS + "=\"" + address + "\"");
		}
		for (int i = 0; i < attrs.length; i++) {
			// For example, ("Measure", "5", {"Sensor1"}) appends <Measure Address="5"
			// Sensor1="*"/>.
			sb.append(" " + attrs[i] + "=\"*\"");
		}
		sb.append("/>\r\n");
	}

	/**
	 * Sends a request to the XmlDeliverer and reads the reply into doc.
	 *
	 * @param doc the document the reply fills
	 * @param command getRequest or setRequest
	 * @param body the elements inside DatabaseManager
	 * @return the reply's Command, or null when the reply cannot be read
	 */
	private String request(DBXmlDoc doc, String command, String body) {
		// Encoded below as UTF-8 to match this declaration.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
				+ "<Packet>\r\n"
				+ "<Command>" + command + "</Command>\r\n"
				+ "<DatabaseManager>\r\n"
				+ body
				+ "</DatabaseManager>\r\n"
				+ "</Packet>";
		String reply = Manager.sendXML(xml.getBytes(StandardCharsets.UTF_8), SEARCH_INDEX);
		try {
			return read(doc, reply);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Parses a settings document or a reply into doc.
	 *
	 * @param doc the document to fill
	 * @param xml the XML text
	 * @return the text of the Command element ("" when there is none)
	 * @exception Exception the XML is not well-formed
	 */
	private static String read(DBXmlDoc doc, String xml) throws Exception {
		byte[] data = xml.getBytes(StandardCharsets.UTF_8);
		DocReader reader = new DocReader(doc);
		XmlParser parser = new XmlParser();
		parser.setHandler(reader);
		parser.parse(null, null, new ByteArrayInputStream(data, 0, data.length), null);
		return reader.getCommand();
	}

	/**
	 * Hands the elements of a document to DBXmlDoc: each element with its attributes as a record,
	 * and each element whose name ends in "List" with its "...Record" children as a table. DBXmlDoc
	 * keeps the ones it knows. A parse error ends the parse (HandlerBase.error).
	 */
	private static class DocReader extends HandlerBase {
		private DBXmlDoc Doc;
		/** Attributes of the element that starts next. */
		private AttrRecord Attrs = new AttrRecord();
		/** The list being read, or null. */
		private AttrTable List = null;
		/** The element whose text comes next. */
		private String Element = "";
		private String Command = "";

		DocReader(DBXmlDoc doc) {
			this.Doc = doc;
		}

		/**
		 * @return the text of the Command element
		 */
		String getCommand() {
			return this.Command;
		}

		/** External entities and DTDs are read as empty text. */
		public Object resolveEntity(String publicId, String systemId) {
			return new StringReader("");
		}

		public void attribute(String name, String value, boolean isSpecified) {
			// Attributes arrive before their startElement, so they are collected here and handed
			// over there.
			this.Attrs.addElement(new Attr(name, value));
		}

		public void startElement(String elname) {
			// A fresh record is started for the next element. The collected one belongs to this
			// element.
			AttrRecord attrs = this.Attrs;
			this.Attrs = new AttrRecord();
			this.Element = elname;

			// Inside a list only "...Record" children are kept. Any other nested element and its
			// attributes, including another list, is dropped.
			if (this.List != null) {
				if (elname.endsWith("Record")) {
					this.List.addRecord(attrs);
					this.List.setRecordName(elname);
				}
			} else if (elname.endsWith("List")) {
				this.List = new AttrTable(elname);
				this.List.setListAttr(attrs);
			} else {
				this.Doc.setElement(elname, attrs);
			}
		}

		public void endElement(String elname) {
			// Text after an end tag is not attributed to the closed element.
			this.Element = "";
			if (this.List != null && elname.equals(this.List.tableName)) {
				this.Doc.setElement(elname, this.List);
				this.List = null;
			}
		}

		public void charData(char[] ch, int start, int length) {
			if ("Command".equals(this.Element)) {
				// Surrounding whitespace is trimmed, so "\r\ngetResponse\r\n" gives "getResponse".
				this.Command = new String(ch, start, length).trim();
			}
		}
	}
}
