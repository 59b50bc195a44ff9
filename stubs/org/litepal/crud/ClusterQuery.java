package org.litepal.crud;

import java.util.List;

/**
 * Stand-in for LitePal's query builder (not served): conditions, then an order, then find.
 */
public class ClusterQuery {
    final String[] mConditions;
    String mOrderBy;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    /** An SQL ORDER BY clause without the keywords, e.g. "createTime desc". */
    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mConditions, mOrderBy);
    }
}
