package org.talend.bigdata.structuredstreaming.technical.tfixedflowinput;

import java.util.List;

import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.common.ImmutableSchemaFieldDescription;
import org.talend.bigdata.common.TestData;

class TFixedFlowInputTest {

    @Test
    void loadParsesStringContentAndDuplicatesRows() {
        List<Row> rows = ImmutableTFixedFlowInput.builder().sparkSession(TestData.SPARK.sparkSession())
                .addSchemaFieldDescriptions(
                        ImmutableSchemaFieldDescription.builder().name("id")
                                .type("org.apache.spark.sql.types.DataTypes.IntegerType").build(),
                        ImmutableSchemaFieldDescription.builder().name("day")
                                .type("org.apache.spark.sql.types.DataTypes.DateType").build())
                .rows(List.of(RowFactory.create("7", "2020-06-05")))
                .isStringContent(true)
                .duplicateRowsBy(2)
                .build()
                .load()
                .collectAsList();

        Assertions.assertEquals(2, rows.size());
        Assertions.assertEquals("[7,2020-06-05]", rows.get(0).toString());
        Assertions.assertEquals(7, rows.get(1).getInt(0));
    }
}
