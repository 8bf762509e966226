// Stand-in for DBFlow's SQLOperator (DBFlow is not served): a condition, written with ? for its values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /**
     * DBFlow's version takes no argument list.
     */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
