/*
 * Holds a startup task's result. getResult casts it to the caller's type without a check, so a
 * wrong type fails where the value is used.
 */
package com.lorretec;

public final class StartupResult {
    public final Object result;

    public StartupResult(Object result) {
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    public <T> T getResult() {
        return (T) result;
    }
}
