package com.zenvivel.strong.model;

import com.android.lib.api.CommonParam;
import com.android.lib.api.ParamsEntityBuilder;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request fields of a model's Input, posted as a form. Setters put their field under its API
 * name; a field never set is not sent.
 */
public abstract class ApiInput implements ParamsEntityBuilder {

	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	protected void put(String name, Object value) {
		params.put(name, value == null ? null : String.valueOf(value));
	}

	protected String get(String name) {
		return params.get(name);
	}

	@Override
	public HttpEntity buildEntity() throws UnsupportedEncodingException {
		return buildEntity(null);
	}

	@Override
	public HttpEntity buildEntity(ArrayList<CommonParam> extraParams) throws UnsupportedEncodingException {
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
