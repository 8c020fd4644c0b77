package com.syrevan.epub;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Form fields of a POST to the key server, kept in the order they are added.
 */
public class FormParams {

	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	public void add(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public List<NameValuePair> toList() {
		return params;
	}
}
