/*
 * Type annotation that names a layout resource; runtime retention keeps layoutRes readable by
 * reflection.
 */
package com.android.lib.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ItemLayout {
	
	
	int layoutRes();

}
