package com.miririx.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import com.cryptomorin.xseries.reflection.proxy.annotations.ReflectName;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

/**
 * A wrapper for multiple {@link ReflectName}s.
 * The name that points to the first available class will be used.
 *
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@ApiStatus.Internal
public @interface ReflectNames {
    // Entries are tried in array order and the first that resolves to an available class wins, so
    // list preferred names first.
    ReflectName[] value();
}
