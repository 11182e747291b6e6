/*
 * Accumulates a WHERE clause and its positional arguments side by side; each appended clause is
 * parenthesised and joined to earlier text with AND or OR, and its parameters are stored as
 * strings in call order so placeholders and values line up.
 */
package android.liqucn.database;

import java.util.ArrayList;
import java.util.List;

public final class SqlSelection {

    public StringBuilder mWhereClause;

    public List<String> mParameters;

    public SqlSelection() {
        mWhereClause = new StringBuilder();
        mParameters = new ArrayList<String>();
    }

    public <T> void appendAndClause(String clause, T... params) {
        if (clause == null || clause.length() == 0) {
            return;
        }

        // The first clause gets no joiner; e.g. appending "a=?" then "b=?" gives "(a=?) AND
        // (b=?)".
        if (mWhereClause.length() != 0) {
            mWhereClause.append(" AND ");
        }
        mWhereClause.append("(");
        mWhereClause.append(clause);
        mWhereClause.append(")");

        if (params != null) {
            for (T param : params) {
                // Each param is turned into text with toString, so a null element throws here.
                mParameters.add(param.toString());
            }
        }
    }

    public <T> void appendOrClause(String clause, T... params) {
        if (clause == null || clause.length() == 0) {
            return;
        }

        if (mWhereClause.length() != 0) {
            mWhereClause.append(" OR ");
        }
        mWhereClause.append("(");
        mWhereClause.append(clause);
        mWhereClause.append(")");

        if (params != null) {
            for (T param : params) {
                mParameters.add(param.toString());
            }
        }
    }

    public String getSelection() {
        return mWhereClause.toString();
    }

    public String[] getParameters() {
        return mParameters.toArray(new String[mParameters.size()]);
    }

    public boolean isEmpty() {
        return mWhereClause.length() == 0;
    }
}
