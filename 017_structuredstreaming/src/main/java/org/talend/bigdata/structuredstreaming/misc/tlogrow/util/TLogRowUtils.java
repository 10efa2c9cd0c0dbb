/*
 * Extracts the names of a Spark schema field list, in list order, into an array for use as column
 * headers.
 */
package org.talend.bigdata.structuredstreaming.misc.tlogrow.util;

import java.util.List;

import org.apache.spark.sql.types.StructField;

public class TLogRowUtils {
    public static String[] getColumnsNameArray(List<StructField> fieldList) {
        return fieldList.stream()
                .map(StructField::name)
                .toArray(String[]::new);
    }
}
