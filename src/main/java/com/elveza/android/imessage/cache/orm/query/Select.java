/*
 * Builds a WHERE clause for a SugarRecord table step by step, then runs it as a query with an
 * optional limit or as a delete. Conditions passed to where are joined with AND, and each is
 * compared against a ? placeholder whose value is appended to the argument list in the same order.
 * A null value becomes IS NULL and adds no argument. Raw fragments are appended as written.
 */
package com.elveza.android.imessage.cache.orm.query;

import com.orm.SugarRecord;
import com.orm.query.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * Sugar的查询构造，多了两项：追加一段SQL条件(whereAppendSQLFragment)和按条件删除(deleteAll)。
 * 条件值一律作为参数传入。
 */
public class Select<T> {
    private final Class<T> record;
    private final StringBuilder whereClause = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String limit;

    public Select(Class<T> record) {
        this.record = record;
    }

    public static <T> Select<T> from(Class<T> record) {
        return new Select<T>(record);
    }

    /**
     * 以AND追加条件
     */
    public Select<T> where(Condition... conditions) {
        for (Condition condition : conditions) {
            if (whereClause.length() > 0) {
                whereClause.append(" AND ");
            }
            if (condition.getValue() == null) {
                whereClause.append("(").append(condition.getProperty()).append(" IS NULL)");
            } else {
                // A condition with value 30 appends its property, symbol and ? in parentheses and
                // adds the string "30" to args, keeping placeholders and values in step.
                whereClause.append("(").append(condition.getProperty()).append(condition.getCheckSymbol()).append("?)");
                args.add(String.valueOf(condition.getValue()));
            }
        }
        return this;
    }

    /**
     * 原样追加一段SQL条件，如"AND key2 IS NULL"
     */
    public Select<T> whereAppendSQLFragment(String fragment) {
        if (whereClause.length() > 0) {
            // Only a space is inserted, not AND, so the fragment must carry its own connective as
            // in the example above.
            whereClause.append(' ');
        }
        whereClause.append(fragment);
        return this;
    }

    public Select<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    public List<T> list() {
        return SugarRecord.find(record, whereSql(), whereArgs(), null, null, limit);
    }

    public int deleteAll() {
        return SugarRecord.deleteAll(record, whereSql(), whereArgs());
    }

    private String whereSql() {
        // With no conditions this returns null, so the query and the delete run without a WHERE
        // clause.
        return whereClause.length() == 0 ? null : whereClause.toString();
    }

    private String[] whereArgs() {
        return args.toArray(new String[0]);
    }
}
