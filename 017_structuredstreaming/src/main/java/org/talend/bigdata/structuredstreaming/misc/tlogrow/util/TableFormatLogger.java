/*
 * Lays out string rows as a boxed text table whose column widths are the longest cell per column
 * over all rows. nbColumns is read only when format runs, so cells beyond it are dropped and short
 * rows or null cells print empty.
 */
package org.talend.bigdata.structuredstreaming.misc.tlogrow.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays rows out as a text table: a title line, the first row as header, one line per row, null cells empty.
 */
public class TableFormatLogger {

    private String tableName = "";

    private int nbColumns;

    private final List<String[]> rows = new ArrayList<>();

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setNbColumns(int nbColumns) {
        this.nbColumns = nbColumns;
    }

    public void addRow(String[] row) {
        rows.add(row);
    }

    public StringBuilder format() {
        // Widths start at 0, so a column that is empty in every row gets width 0.
        int[] widths = new int[nbColumns];
        for (String[] row : rows) {
            for (int i = 0; i < nbColumns; i++) {
                widths[i] = Math.max(widths[i], cell(row, i).length());
            }
        }
        StringBuilder dashes = new StringBuilder();
        for (int i = 0; i < nbColumns; i++) {
            dashes.append(i == 0 ? "" : "+").append("-".repeat(widths[i]));
        }
        // Replaces the first and last dash with '=' but keeps the inner '+' marks: widths 2 and 3
        // give dashes "--+---" and separator "|=-+--=|", as wide as each row line.
        String separator = dashes.length() < 2 ? "|" + "=".repeat(dashes.length()) + "|\n"
                : "|=" + dashes.substring(1, dashes.length() - 1) + "=|\n";
        // A title longer than the dashes gets no padding and widens only its own line; title "t"
        // over 6 dashes splits 5 spaces as 2 left and 3 right.
        int titleSpace = Math.max(0, dashes.length() - tableName.length());
        StringBuilder sb = new StringBuilder();
        sb.append('.').append(dashes).append(".\n");
        sb.append('|').append(" ".repeat(titleSpace / 2)).append(tableName)
                .append(" ".repeat(titleSpace - titleSpace / 2)).append("|\n");
        sb.append(separator);
        for (int r = 0; r < rows.size(); r++) {
            sb.append('|');
            for (int i = 0; i < nbColumns; i++) {
                String value = cell(rows.get(r), i);
                sb.append(value).append(" ".repeat(widths[i] - value.length())).append('|');
            }
            sb.append('\n');
            if (r == 0) {
                sb.append(separator);
            }
        }
        return sb.append('\'').append(dashes).append("'\n");
    }

    private static String cell(String[] row, int index) {
        return index < row.length && row[index] != null ? row[index] : "";
    }
}
