/*
 * A one-method callback that takes and returns an untyped Object.
 */
package com.lorretec;

public interface ObjectCallback {
    Object invoke(Object value);
}
