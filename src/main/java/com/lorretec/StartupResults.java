package com.lorretec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The result of each startup task, by the task's class. */
public final class StartupResults {
    public static final Map<Class<?>, StartupResult> RESULTS = new ConcurrentHashMap<>();

    public static StartupResult obtain(Class<?> taskClass) {
        // Null until that task's create has finished.
        return RESULTS.get(taskClass);
    }
}
