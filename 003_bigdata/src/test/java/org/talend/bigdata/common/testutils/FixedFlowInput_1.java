/*
 * Builds a fixed set of test rows once, when an instance is created. init joins the embedded
 * string fragments, Base64-decodes the result when it matches the Base64 pattern, then reads it as
 * lines separated by "\n" with fields split on ';', and keeps only the first field of each line.
 * getPairList then wraps each stored value in a Row10Struct and pairs it with a null key as a
 * scala Tuple2.
 */
package org.talend.bigdata.common.testutils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.io.NullWritable;
import org.talend.fileprocess.FileInputDelimited;

import scala.Tuple2;

public class FixedFlowInput_1 {

    private static final String utf8Charset = "UTF-8";

    /**
     * Runs as a field initializer on construction; if parsing throws, the list keeps the rows read
     * before the failure.
     */
    private final List<List<Object>> data = init(
            "ImENCiBiIixhYixhYw0KImENCiBiIixhYixhYw==");

    public static boolean checkForBase64Encode_FixedFlowInput_1(String string) {
        // Accepts only whole groups of four Base64 characters, with the last group allowed one or
        // two '=' padding characters; a 12-character run ending in "==" matches.
        String pattern = "^([A-Za-z0-9+/]{4})*"
                + "([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$" ;
        Pattern r = java.util.regex.Pattern.compile(pattern);
        Matcher m = r.matcher(string);
        return m.find();
    }

    private List<List<Object>> init(String... stringRows) {
        final List<List<Object>> values = new ArrayList<>();
        // Fragments are concatenated before the Base64 check, so a value split across several
        // arguments is tested and decoded as one string.
        StringBuilder rowsAsString = new StringBuilder();
        for (String stringRow : stringRows) {
            rowsAsString.append(stringRow);
        }
        String originalFileContent = "";
        String javajetLineSeparator_tFixedFlowInput_1 = "\n";
        try {
            if(checkForBase64Encode_FixedFlowInput_1(rowsAsString.toString())) {
                originalFileContent = new String(Base64.getMimeDecoder().decode(rowsAsString.toString()), utf8Charset);
            } else {
                originalFileContent = rowsAsString.toString();
            }
            FileInputDelimited fid = new FileInputDelimited(
                new ByteArrayInputStream(originalFileContent.getBytes(utf8Charset)),
                utf8Charset, ";", 
                javajetLineSeparator_tFixedFlowInput_1, true, 0, 0, -1, -1, false);
            while (fid.nextRecord()) {
                final List<Object> row = new ArrayList<>();
                {
                    // A row with no columns and a row whose first field is empty both store null,
                    // so each row list holds exactly one element.
                    if (0 < fid.getColumnsCountOfCurrentRow()) {
                        String columnValue = fid.get(0);
                        row.add(columnValue != null && columnValue.length() != 0 ? columnValue : null);
                    } else {
                        row.add(null);
                    }
                }
                values.add(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }

    public List<Tuple2<NullWritable, Row10Struct>> getPairList() {
        final List<Tuple2<NullWritable, Row10Struct>> res = new ArrayList<>(data.size());
        for (int f = 0; f < 1; f++) {
            for (int d = 0; d < data.size(); d++) {
                Row10Struct dieObj = new Row10Struct();
                    // The cast holds because init stores only a String or null in each row.
                    dieObj.line = (String)data.get(d).get(0);
                res.add(new Tuple2<>(null, dieObj));
            }
        }

        return res;
    }
}
