/*
 * Renders one record as a boxed, two-column key/value text table under a centered "#n. title"
 * banner. print sizes the value column from the row, then draws the banner, a header row, one line
 * per column name and separators made by printLine. Values are matched to names by position, so
 * row must be at least as long as columnNameArray.
 */
package org.talend.bigdata.structuredstreaming.misc.tlogrow.util;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class VerticalFormatLogger {

    String[] columnNames;

    public void printLine(StringBuilder sb, int w1, int w2) {
        sb.append("+");
        for (int i = 0; i < w1 + 2; i++) {
            sb.append("-");
        }
        sb.append("+");
        for (int i = 0; i < w2 + 2; i++) {
            sb.append("-");
        }
        sb.append("+\n");
    }

    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
    }

    public String print(String[] columnNameArray, String[] row,int nbLine,String componentTitle) {
        StringBuilder sb = new StringBuilder();
        String title = "#" + nbLine + ". " + componentTitle;
        // The value column is at least 5 wide and grows to the longest value, e.g. values "ab" and
        // "hello world" give 11; null prints as "null" and needs 4.
        int w2 = 5;
        for (int i = 0; i < row.length; i++) {
            if (row[i] == null && 4 > w2) {
                w2 = 4;
            } else if (row[i] != null && row[i].length() > w2) {
                w2 = row[i].length();
            }
        }

        int w1 = 8;
        // With the key column fixed at 8, w3 = w1 + w2 + 5 makes the banner (w3 + 2 characters)
        // exactly as wide as a separator line (w1 + w2 + 7).
        int w3 = w2 + w1 + 5;

        sb.append(".");
        sb.append("-".repeat(Math.max(0, w3)));
        sb.append(".\n|");
        // Left padding for centering, e.g. w3 = 24 and title "#1. tLogRow" (11 chars) give 6
        // spaces left and 7 right.
        int j = (w3 - title.length()) / 2;
        sb.append(" ".repeat(Math.max(0, j)));
        sb.append(title);
        sb.append(" ".repeat(Math.max(0, w3 - j - title.length())));
        sb.append("|\n");

        printLine(sb, w1, w2);

        sb.append("| key");
        sb.append(" ".repeat(w1 - 2));
        sb.append("| value");
        sb.append(" ".repeat(Math.max(0, w2 - 4)));
        sb.append("|\n");

        printLine(sb, w1, w2);

        final AtomicInteger idx = new AtomicInteger();
        final int finalW2 = w2;
        Arrays.stream(columnNameArray).forEach(s -> {
            int index = idx.get();
            sb.append("| ").append(s);
            // Names longer than 8 characters get no padding, so their row pushes the middle border
            // right.
            sb.append(" ".repeat(Math.max(0, w1 - s.length() + 1)));
            sb.append("| ").append(row[index]);

            // Pads every value cell to w2 + 1 characters; a null is appended as "null" (4 chars)
            // plus w2 - 3 spaces.
            for (int i = 0; (row[index] == null && i < finalW2 - 3) || (row[index] != null && i < finalW2 - row[index].length() + 1); i++) {
                sb.append(" ");
            }
            sb.append("|\n");
            idx.getAndIncrement();
        });

        printLine(sb, w1, w2);


        return sb.toString();
    }

}
