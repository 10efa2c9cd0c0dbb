/*
 * Parses a small embedded semicolon-delimited text into rows of an Integer and a String, then
 * exposes them as pairs with a null key. The text is decoded as Base64 only when it has Base64
 * shape. The parsed rows are stored once, at construction, and getPairList copies them into fresh
 * Row12Struct objects.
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

import routines.system.BigDataParserUtils;

import scala.Tuple2;

public class FixedFlowInput_3 {
    private final List<List<Object>> data = init("MTsic2RzZHNkIgoyO251bGwKMzsKNDsiIgo1OzA=");

    /**
     * Returns true only when the whole string is made of four-character Base64 groups, with one or
     * two '=' pads allowed in the last group. An empty string fails because at least one group is
     * required.
     */
    public static boolean checkForBase64Encode_FixedFlowInput_3(String string) {
        final String pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
        final Pattern r = Pattern.compile(pattern);
        final Matcher m = r.matcher(string);
        return m.find();
    }

    private static final String utf8Charset = "UTF-8";


    private List<List<Object>> init(String... base64Rows) {
        final List<List<Object>> fixedValues = new ArrayList<List<Object>>();
        final StringBuilder base64 = new StringBuilder();
        for (String row:base64Rows) {
            base64.append(row);
        }

        String originalFileContent = "";
        final String javajetLineSeparator_tFixedFlowInput_1 = "\n";
        try {
            if (checkForBase64Encode_FixedFlowInput_3(base64.toString())) {
                originalFileContent = new String(Base64.getMimeDecoder().decode(base64.toString()), utf8Charset);
            } else {
                originalFileContent = base64.toString();
            }

            final FileInputDelimited fid = new FileInputDelimited(new ByteArrayInputStream(originalFileContent.getBytes(utf8Charset)), utf8Charset,";", javajetLineSeparator_tFixedFlowInput_1, true, 0, 0, -1, -1, false);
                    while (fid.nextRecord ()) {
                        final List<Object> tuple = new ArrayList<Object>();
                        if ( 0 < fid.getColumnsCountOfCurrentRow()) {
                            final String colContent = fid.get(0);
                            // A blank or whitespace-only first field becomes null; any other value
                            // is parsed to an Integer. A row without that column also yields null.
                            tuple.add((colContent != null) && (colContent.trim().length() != 0) ? BigDataParserUtils.parseTo_Integer(colContent): null);
                        } else {
                            tuple.add((Integer)null);
                        }
                        if ( 1 < fid.getColumnsCountOfCurrentRow()) {
                            final String colContent = fid.get(1);
                            // The second field is not trimmed, so only an empty string becomes
                            // null and spaces are kept as text.
                            tuple.add((colContent != null) && (colContent.length() != 0) ? colContent: null);
                        } else {
                            tuple.add((String)null);
                        }
                        fixedValues.add(tuple);
                    }
        } catch (Exception e) {
            // A decode or parse failure is only printed. Rows collected before it are still
            // returned, so the data can be partial or empty.
            e.printStackTrace();
        }
        return fixedValues;
    }

    public List<Tuple2<NullWritable,Row12Struct>> getPairList() {
        final List<Tuple2<NullWritable,Row12Struct>> list = new ArrayList<>(data.size());

  for (int n=0; n < 1; n++ ) {
      for (int i=0; i < data.size(); i++) {
            Row12Struct row = new Row12Struct();
            row.t_id = (Integer)data.get(i).get(0);
            row.t_Sring = (String)data.get(i).get(1);

            list.add(new Tuple2<>(null, row));
        }
    }
    return list;
    }
}
