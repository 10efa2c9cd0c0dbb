/*
 * Checks that Utils.parseDataType turns the full name of a Spark DataTypes constant, written as
 * its package path plus field, into that same DataType, and that a name it does not know yields
 * StringType. Each test makes one call and compares the result with assertEquals.
 */
package org.talend.bigdata.common.utils;

import org.apache.spark.sql.types.DataTypes;
import org.junit.Assert;
import org.junit.Test;

public class UtilsTest {
    /**
     * Each input spells out the whole path of the constant; short forms such as "BooleanType" are
     * not covered by these tests.
     */
    @Test
    public void testParseBooleanType() {
        Assert.assertEquals(DataTypes.BooleanType,
                Utils.parseDataType("org.apache.spark.sql.types.DataTypes.BooleanType"));
    }

    @Test
    public void testParseIntegerType() {
        Assert.assertEquals(DataTypes.IntegerType,
                Utils.parseDataType("org.apache.spark.sql.types.DataTypes.IntegerType"));
    }

    @Test
    public void testParseByteType() {
        Assert.assertEquals(DataTypes.ByteType,
                Utils.parseDataType("org.apache.spark.sql.types.DataTypes.ByteType"));
    }

    @Test
    public void testParseDateType() {
        Assert.assertEquals(DataTypes.DateType,
                Utils.parseDataType("org.apache.spark.sql.types.DataTypes.DateType"));
    }

    @Test
    public void testParseTimestampType() {
        Assert.assertEquals(DataTypes.TimestampType,
                Utils.parseDataType("org.apache.spark.sql.types.DataTypes.TimestampType"));
    }

    @Test
    public void testParseDoubleType() {
        Assert.assertEquals(DataTypes.DoubleType,
                Utils.parseDataType("org.apache.spark.sql.types.DataTypes.DoubleType"));
    }

    @Test
    public void testParseFloatType() {
        Assert.assertEquals(DataTypes.FloatType,
                Utils.parseDataType("org.apache.spark.sql.types.DataTypes.FloatType"));
    }

    @Test
    public void testParseLongType() {
        Assert.assertEquals(DataTypes.LongType,
                Utils.parseDataType("org.apache.spark.sql.types.DataTypes.LongType"));
    }

    @Test
    public void testParseShortType() {
        Assert.assertEquals(DataTypes.ShortType,
                Utils.parseDataType("org.apache.spark.sql.types.DataTypes.ShortType"));
    }

    @Test
    public void testParseDefaultStringType() {
        // A name that matches none of the types above is expected to fall back to StringType
        // rather than throw, so changing that fallback in parseDataType would break this test.
        Assert.assertEquals(DataTypes.StringType,
                Utils.parseDataType("unknown"));
    }
}
