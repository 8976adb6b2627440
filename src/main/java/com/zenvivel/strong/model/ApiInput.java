package com.zenvivel.strong.model;

import com.android.lib.api.CommonParam;
import com.android.lib.api.ParamsEntityBuilder;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request fields of a model's Input, posted as a form. Setters put their field under its API
 * name; a field never set is not sent. With a file added the request is multipart form data: each
 * field a UTF-8 text part, each file a binary part.
 */
public abstract class ApiInput implements ParamsEntityBuilder {

	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	private final LinkedHashMap<String, String> files = new LinkedHashMap<String, String>();

	protected void put(String name, Object value) {
		params.put(name, value == null ? null : String.valueOf(value));
	}

	protected String get(String name) {
		return params.get(name);
	}

	/** Sends the file at path as the part name. */
	protected void putFile(String name, String path) {
		files.put(name, path);
	}

	@Override
	public HttpEntity buildEntity() throws UnsupportedEncodingException {
		return buildEntity(null);
	}

	@Override
	public HttpEntity buildEntity(ArrayList<CommonParam> extraParams) throws UnsupportedEncodingException {
		if (!files.isEmpty()) {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			ContentType text = ContentType.create("text/plain", Consts.UTF_8);
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (param.getValue() != null) {
					builder.addTextBody(param.getKey(), param.getValue(), text);
				}
			}
			if (extraParams != null) {
				for (CommonParam param : extraParams) {
					builder.addTextBody(param.name, param.value, text);
				}
			}
			for (Map.Entry<String, String> file : files.entrySet()) {
				builder.addBinaryBody(file.getKey(), new File(file.getValue()));
			}
			return builder.build();
		}
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (param.getValue() != null) {
				pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
			}
		}
		if (extraParams != null) {
			for (CommonParam param : extraParams) {
				pairs.add(new BasicNameValuePair(param.name, param.value));
			}
		}
		return new UrlEncodedFormEntity(pairs, "UTF-8");
	}
}
