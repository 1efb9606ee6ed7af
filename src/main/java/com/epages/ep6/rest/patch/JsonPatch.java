/*
 * Holds a JSON Patch document as an ordered list of operations, added in argument order by the
 * varargs constructor.
 */
package com.epages.ep6.rest.patch;

import java.util.ArrayList;
import java.util.List;

public class JsonPatch extends ArrayList<JsonPatchOperation> implements List<JsonPatchOperation> {
	private static final long serialVersionUID = 2417059420545139178L;

	public JsonPatch(JsonPatchOperation... operations) {
		for (JsonPatchOperation op : operations)
			add(op);
	}
}
