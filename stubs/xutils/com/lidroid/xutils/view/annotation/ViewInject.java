/*
 * Stand-in for a part of xUtils 2 (com.lidroid.xutils), which no registry serves: only the members
 * that util/HttpClient and PingGuActivity call, written from those callers.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
