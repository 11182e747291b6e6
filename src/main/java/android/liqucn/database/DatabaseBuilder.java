/*
 * Contract for turning the row a Cursor currently points at into a T.
 */
package android.liqucn.database;

import android.database.Cursor;

public interface DatabaseBuilder<T> {

    T build(Cursor cursor);
}
