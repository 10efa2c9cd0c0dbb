/*
 * Turns a Spark type name into a DataType, rewriting names given against the DataTypes class into
 * the plain types-package form before Component.Conversions resolves them.
 */
package org.talend.bigdata.common.utils;

import org.apache.spark.sql.types.DataType;
import org.talend.bigdata.common.Component;

public class Utils {

    private static final String DATATYPES_PREFIX = "org.apache.spark.sql.types.DataTypes.";
    private static final String SPARK_TYPES_PACKAGE = "org.apache.spark.sql.types.";

    private Utils() {
        throw new IllegalStateException("Utility class");
    }

    public static DataType parseDataType(String typeStr) {
        if (typeStr.startsWith(DATATYPES_PREFIX)) {
            // For example, "org.apache.spark.sql.types.DataTypes.StringType" becomes
            // "org.apache.spark.sql.types.StringType"; a null name throws at startsWith.
            typeStr = SPARK_TYPES_PACKAGE + typeStr.substring(DATATYPES_PREFIX.length());
        }

        return Component.Conversions.asSparkDataType(typeStr);
    }

}
