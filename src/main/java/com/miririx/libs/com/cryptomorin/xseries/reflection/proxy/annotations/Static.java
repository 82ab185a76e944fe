package com.miririx.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * States whether the method is static and doesn't require an instance to operate.
 * This annotation can be omitted if the first argument is not of the same type.
 * <p>
 * Adding this annotation is only required when the first argument of your method is of the same type as the interface
 * but it wasn't meant to be the object but instead it was meant to be a static method.
 * <p>
 * This annotation shouldn't be used with fields anyway.
 * This annotation cannot be used with {@link Constructor} ones because it'll be static anyway.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Static {
}
