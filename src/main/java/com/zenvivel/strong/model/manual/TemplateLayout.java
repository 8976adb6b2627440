/*
 * Wraps a list of TemplateLayoutField entries; the list stays null until setFields is called or
 * the field is assigned.
 */
package com.zenvivel.strong.model.manual;

import java.util.ArrayList;

public class TemplateLayout {

	public ArrayList<TemplateLayoutField> fields;

	public ArrayList<TemplateLayoutField> getFields() {
		return fields;
	}

	public void setFields(ArrayList<TemplateLayoutField> fields) {
		this.fields = fields;
	}

}
