/*
 * Builds immutable JSON Patch operations. A Builder fixes op and path, may set a value, and build
 * copies all three into the operation. Jackson leaves out null fields when it writes one, so a
 * remove without a value has no value member.
 */
package com.epages.ep6.rest.patch;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * One operation of a JSON Patch (RFC 6902): op, path and, for add, the value.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class JsonPatchOperation {

	public enum JsonPatchOp {
		ADD, REMOVE;

		@JsonValue
		public String toJson() {
			// Jackson writes each constant through this method, so ADD appears as "add" and REMOVE
			// as "remove".
			return name().toLowerCase();
		}
	}

	private final JsonPatchOp op;
	private final String path;
	private final Object value;

	private JsonPatchOperation(Builder builder) {
		this.op = builder.op;
		this.path = builder.path;
		this.value = builder.value;
	}

	public JsonPatchOp getOp() {
		return op;
	}

	public String getPath() {
		return path;
	}

	public Object getValue() {
		return value;
	}

	public static final class Builder {
		private final JsonPatchOp op;
		private final String path;
		private Object value;

		public Builder(JsonPatchOp op, String path) {
			this.op = op;
			this.path = path;
		}

		public Builder value(Object value) {
			this.value = value;
			return this;
		}

		public JsonPatchOperation build() {
			return new JsonPatchOperation(this);
		}
	}
}
