/*
 * Keeps an ordered list of layers and chains them: forward feeds each layer's output into the
 * next, and backword walks a reversed copy of the list, passing each gradient to the layer before
 * it. Parameter sets are collected from the layers in order, skipping layers that return null, and
 * are saved, concatenated or loaded by that position.
 */
package belvinor.ml.core;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import belvinor.openduet.system.FileManager;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileWriteAccess;

public class Network {
	private static final String PARAM_FILE_PREFIX = "PARAMS_";
	/**
	 * Layer objects in forward order; parameter indexes depend on this order.
	 */
	private List Layers = new ArrayList();

	public Network() {
	}

	/**
	 * Each layer is duplicated through its own copy(), so the new network holds separate layer
	 * objects.
	 */
	public Network(Network n) {
		for (Iterator iterator = n.Layers.iterator(); iterator.hasNext();) {
			Layer layer = (Layer) iterator.next();
			Layers.add(layer.copy());
		}
	}

	public void add(Layer layer) {
		Layers.add(layer);
	}

	/**
	 * Each Params is written under key with index "PARAMS_0", "PARAMS_1", ..., counted over
	 * non-null params only, so reloading needs the same parameterised layers in the same order.
	 */
	public void saveParams(FileManager fm, String key) {

		int count = 0;
		for (Iterator iterator = getParams().iterator(); iterator.hasNext();) {
			Params params = (Params) iterator.next();

			saveParams(fm, key, PARAM_FILE_PREFIX + count, params);
			++count;
		}
	}

	private static void saveParams(FileManager fm, String key, String index, Params params) {
		byte[] buf = params.toBytes();
		FileWriteAccess req = new FileWriteAccess(key, index, buf);
		fm.setRequest(req);
	}

	/**
	 * Params bytes are joined back to back, with no count or length between them.
	 */
	public byte[] toParamsBytes() {
		ByteArrayOutputStream bas = new ByteArrayOutputStream();

		for (Iterator iterator = getParams().iterator(); iterator.hasNext();) {
			Params params = (Params) iterator.next();
			byte[] buf = params.toBytes();
			bas.write(buf, 0, buf.length);
		}
		return bas.toByteArray();
	}

	/**
	 * Stops at the first entry that is missing, empty or refused by resume and returns false;
	 * params before it keep the values already resumed.
	 */
	public boolean loadParams(FileManager fm, String key) {
		int count = 0;
		for (Iterator iterator = getParams().iterator(); iterator.hasNext();) {
			Params params = (Params) iterator.next();
			if (!loadParams(fm, key, PARAM_FILE_PREFIX + count, params)) {
				return false;
			}

			++count;
		}
		return true;
	}

	private static boolean loadParams(FileManager fm, String key, String index, Params params) {
		FileReadAccess req = new FileReadAccess(key, index);
		fm.getRequest(req);
		byte[] buf = req.getData();
		if (buf == null || buf.length == 0) {
			return false;
		}
		return params.resume(buf);
	}

	protected List getParams() {
		List list = new ArrayList();
		for (Iterator iterator = Layers.iterator(); iterator.hasNext();) {
			Layer layer = (Layer) iterator.next();
			Params params = layer.getParams();
			if (params == null) {
				continue;
			}
			list.add(params);
		}
		return list;
	}

	protected Matrix forward(Matrix x) {
		Matrix in = x;
		for (Iterator iterator = Layers.iterator(); iterator.hasNext();) {
			Layer layer = (Layer) iterator.next();
			in = layer.forward(in);
		}
		return in;
	}

	/**
	 * Works on a reversed copy so that Layers keeps its forward order.
	 */
	protected void backword(Matrix dout) {
		Matrix din = dout;
		List list = new ArrayList(Layers);
		Collections.reverse(list);
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Layer layer = (Layer) iterator.next();
			din = layer.backward(din);
		}
	}
}
