// Stand-in for Realm's io.realm.annotations.PrimaryKey (the real library needs native code that
// cannot load on the JVM). The in-memory store reads it by reflection, so it is kept at run time.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field whose value identifies a stored object. Two stored objects of one class never
 * share a value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
