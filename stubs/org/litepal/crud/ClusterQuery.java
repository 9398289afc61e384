// Stand-in for LitePal's org.litepal.crud.ClusterQuery (org.litepal.android:core 1.6.0), which no
// registry serves. Written from the app's callers, which only chain DataSupport.where(conditions)
// with find(Class).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The rows matching the conditions, in table order; empty when none match. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, null, null);
    }
}
