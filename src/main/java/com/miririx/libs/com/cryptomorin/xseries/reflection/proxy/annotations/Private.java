package com.miririx.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Designates whether a method is inaccessible publicly.
 * Commonly used for situations like:
 *
 * <pre>
 * {@code
 * private SomeClass var; // new
 *
 * public void setVar(SomeClass var) {  // old
 *   this.var = var;
 * }
 *
 * public SomeClass getVar() { // old
 *   return var;
 * }
 * }
 * </pre>
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Private {
}
