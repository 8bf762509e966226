// Stand-in for DBFlow's OperatorGroup (DBFlow is not served): conditions joined by AND.
package b.d.a.a.e.d;

import java.util.ArrayList;
import java.util.List;

public final class m implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();

    /** clause() */
    public static m m() {
        return new m();
    }

    /** and(condition) */
    public m a(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(" AND ");
            }
            conditions.get(i).appendConditionToQuery(query, args);
        }
    }
}
