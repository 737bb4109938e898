/*
 * Callback that receives a single boolean result through onResult.
 */
package com.lorretec;

public interface BooleanCallback {
    public void onResult(boolean value);
}
