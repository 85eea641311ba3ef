/*
 * Static wrappers that return a Guava RowSortedTable's row map and row key set. Both are views of
 * the table rather than copies, so later changes to the table show through them.
 */
package unnamed;

import com.google.common.collect.RowSortedTable;

import java.util.Map;
import java.util.Set;

public abstract class RowSortedTableViews {
    public static Map getRowMap(RowSortedTable rowSortedTable) {
        return rowSortedTable.rowMap();
    }

    public static Set getRowKeySet(RowSortedTable rowSortedTable) {
        return rowSortedTable.rowKeySet();
    }
}
