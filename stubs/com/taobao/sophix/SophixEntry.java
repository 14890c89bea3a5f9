// Stand-in for the Alibaba Sophix SDK (not served by any registry): names the real Application class that a
// SophixApplication hands on to; placed on a nested class of the SophixApplication subclass.
package com.taobao.sophix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    Class<?> value();
}
