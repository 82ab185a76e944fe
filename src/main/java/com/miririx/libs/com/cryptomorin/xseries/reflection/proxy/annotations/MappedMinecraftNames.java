/*
 * Defines a runtime-retained container annotation that groups several MappedMinecraftName entries
 * on one type or method, so callers read them as a single array.
 */
package com.miririx.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import com.cryptomorin.xseries.reflection.proxy.annotations.MappedMinecraftName;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A wrapper for multiple {@link MappedMinecraftName}s.
 *
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MappedMinecraftNames {
    // The element is named value, so the entries can be listed straight inside the annotation's
    // parentheses without naming the element.
    MappedMinecraftName[] value();
}
