/*
 * Checks that TRateInput loads Spark's rate source as a streaming dataset with timestamp and value
 * columns.
 */
package org.talend.bigdata.structuredstreaming.misc.rate;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.TestData;

class TRateInputTest {

    @Test
    void loadReadsTheRateSource() {
        // rowsPerSecond is passed through as a source option.
        Dataset<Row> rates = ImmutableTRateInput.builder().sparkSession(TestData.SPARK.sparkSession())
                .putOptions("rowsPerSecond", "5").build().load();

        Assertions.assertTrue(rates.isStreaming());
        Assertions.assertArrayEquals(new String[] {"timestamp", "value"}, rates.columns());
    }
}
