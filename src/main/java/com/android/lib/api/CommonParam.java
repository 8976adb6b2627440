/*
 * Name and value pair added to a request body as an extra shared parameter.
 */
package com.android.lib.api;

public class CommonParam {

    public String name;
    public String value;

    public CommonParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
