package org.talend.bigdata.tmap;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.apache.spark.sql.functions.col;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.talend.bigdata.tmap.TMapOutput.OutputType.INNER_JOIN_REJECT;
import static org.talend.bigdata.tmap.TMapOutput.OutputType.NORMAL;
import static org.talend.bigdata.tmap.TMapOutput.OutputType.OUTPUT_REJECT;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.spark.api.java.function.FilterFunction;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.tmap.joins.FirstJoin;
import org.talend.bigdata.tmap.joins.LastJoin;
import org.talend.bigdata.tmap.joins.SingleJoin;
import org.talend.bigdata.tmap.joins.TemporaryJoin;

class TMapDatasetTest {

    private static SparkSession spark;

    @BeforeAll
    static void start() {
        spark = SparkSession.builder().master("local[*]").config("spark.ui.enabled", false)
                .config("spark.sql.shuffle.partitions", 2).getOrCreate();
    }

    @AfterAll
    static void stop() {
        spark.stop();
    }

    // user code, as a generated job writes it
    static class UpperName extends Transformation<Row, String> {
        UpperName() {
            super("row1", "names", Encoders.STRING());
        }

        public Iterator<String> call(Row r) {
            return singletonList(r.getString(1).toUpperCase()).iterator();
        }
    }

    static class NameCity extends SingleJoin<String> {
        NameCity(String to, String joinType) {
            super("row1", "row2", to, col("row1_id").equalTo(col("row2_id")), joinType, Encoders.STRING());
        }

        public Iterator<String> call(Row r) {
            return singletonList(r.getAs("row1_name") + "|" + r.getAs("row2_city")).iterator();
        }
    }

    static class OutRow extends LastJoin<String> {
        OutRow() {
            super("row4", "out", col("row1_id").equalTo(col("row4_id")), "inner", Encoders.STRING());
        }

        public Iterator<String> call(Row r) {
            return singletonList(r.getAs("row1_name") + "|" + r.getAs("row2_v") + r.getAs("row3_v") + r.getAs("row4_v")).iterator();
        }
    }

    static class RejectRow extends LastJoin<String> {
        RejectRow() {
            super("row4", "rejects", col("row1_id").equalTo(col("row4_id")), "left_anti", Encoders.STRING());
        }

        public Iterator<String> call(Row r) {
            return singletonList(r.<String>getAs("row1_name")).iterator();
        }
    }

    static class NameCountry extends LastJoin<String> {
        NameCountry(String to) {
            super("row3", to, col("row1_id").equalTo(col("row3_id")), "inner", Encoders.STRING());
        }

        public Iterator<String> call(Row r) {
            return singletonList(r.getAs("row1_name") + "|" + r.getAs("row2_city")).iterator();
        }
    }

    private static Dataset<Row> table(String values, String columns) {
        return spark.sql("SELECT * FROM VALUES " + values + " AS t(" + columns + ")");
    }

    private static List<?> rows(TMapOutput<?> output) {
        return output.getOutputDS().orderBy("value").collectAsList();
    }

    @Test
    void mapsJoinsAndCatchesInnerJoinRejects() {
        List<String> both = Arrays.asList("row1", "row2");
        TMapDataset tMap = new TMapDataset.Builder()
                .addInput(new TMapInput<>("row1", table("(1, 'Ann'), (2, 'Bob'), (3, 'Cy')", "id, name"), false, null, false))
                .addInput(new TMapInput<>("row2", table("(1, 'Paris'), (1, 'Paris'), (3, 'Oslo')", "id, city"), true,
                        new Column[] { col("id") }, false))
                .addJoin(new NameCity("out", "inner"))
                .addJoin(new NameCity("rejects", "left_anti"))
                .addTransformation(new UpperName())
                .addOutput(new TMapOutput<String>("out", both, NORMAL))
                .addOutput(new TMapOutput<String>("rejects", both, INNER_JOIN_REJECT))
                .addOutput(new TMapOutput<String>("names", "row1"))
                .build();

        assertEquals(Arrays.asList("Ann|Paris", "Cy|Oslo"), rows(tMap.getOutput("out")));
        assertEquals(singletonList("Bob|null"), rows(tMap.getOutput("rejects")));
        assertEquals(Arrays.asList("ANN", "BOB", "CY"), rows(tMap.getOutput("names")));
    }

    @Test
    void joinsFourInputsThroughFirstTemporaryAndLastJoins() {
        List<String> all = Arrays.asList("row1", "row2", "row3", "row4");
        TMapDataset tMap = new TMapDataset.Builder()
                .addInput(new TMapInput<>("row1", table("(1, 'Ann'), (2, 'Bob'), (3, 'Cy'), (4, 'Dee')", "id, name"), false, null, false))
                .addInput(new TMapInput<>("row2", table("(1, 'a'), (2, 'b'), (3, 'c')", "id, v"), false, null, false))
                .addInput(new TMapInput<>("row3", table("(1, 'x'), (2, 'y'), (4, 'z')", "id, v"), false, null, false))
                .addInput(new TMapInput<>("row4", table("(1, 7), (3, 8), (4, 9)", "id, v"), false, null, false))
                .addJoin(new FirstJoin("row1", "row2", "out", col("row1_id").equalTo(col("row2_id")), "inner"))
                .addJoin(new TemporaryJoin("row3", "out", col("row1_id").equalTo(col("row3_id")), "inner"))
                .addJoin(new OutRow())
                .addJoin(new FirstJoin("row1", "row2", "rejects", col("row1_id").equalTo(col("row2_id")), "left_anti"))
                .addJoin(new TemporaryJoin("row3", "rejects", col("row1_id").equalTo(col("row3_id")), "left_anti"))
                .addJoin(new RejectRow())
                .addOutput(new TMapOutput<String>("out", all, NORMAL))
                .addOutput(new TMapOutput<String>("rejects", all, INNER_JOIN_REJECT))
                .build();

        assertEquals(singletonList("Ann|ax7"), rows(tMap.getOutput("out")));
        assertEquals(Arrays.asList("Bob", "Cy", "Dee"), rows(tMap.getOutput("rejects")));
    }

    @Test
    void catchesOutputRejectsOfTheNormalOutputWhicheverIsAskedFirst() {
        List<String> both = Arrays.asList("row1", "row2");
        TMapDataset tMap = new TMapDataset.Builder()
                .addInput(new TMapInput<>("row1", table("(1, 'Ann'), (2, 'Bob'), (3, 'Cy')", "id, name"), false, null, false))
                .addInput(new TMapInput<>("row2", table("(1, 'Paris'), (3, 'Oslo')", "id, city"), false, null, false))
                .addJoin(new NameCity("rejects", "left_anti"))
                .addJoin(new NameCity("paris", "inner"))
                .addJoin(new NameCity("others", "inner"))
                .addOutput(new TMapOutput<String>("rejects", both, INNER_JOIN_REJECT))
                .addOutput(new TMapOutput<String>("paris", both, NORMAL)
                        .setJoinOutputFilter((FilterFunction<Row> & Serializable) r -> "Paris".equals(r.getAs("row2_city"))))
                .addOutput(new TMapOutput<String>("others", both, OUTPUT_REJECT))
                .build();

        assertEquals(singletonList("Cy|Oslo"), rows(tMap.getOutput("others")));
        assertEquals(singletonList("Ann|Paris"), rows(tMap.getOutput("paris")));
    }

    @Test
    void outputThatIsAlsoTheOnlyRejectKeepsItsJoinedRows() {
        List<String> both = Arrays.asList("row1", "row2");
        TMapDataset tMap = new TMapDataset.Builder()
                .addInput(new TMapInput<>("row1", table("(1, 'Ann'), (2, 'Bob')", "id, name"), false, null, false))
                .addInput(new TMapInput<>("row2", table("(1, 'Paris')", "id, city"), false, null, false))
                .addJoin(new NameCity("out", "inner"))
                .addOutput(new TMapOutput<String>("out", both, NORMAL, OUTPUT_REJECT))
                .build();

        assertEquals(singletonList("Ann|Paris"), rows(tMap.getOutput("out")));
    }

    private static List<?> outputRejects(boolean twoLookups, FilterFunction<Row>... filters) {
        TMapDataset.Builder tMap = new TMapDataset.Builder()
                .addInput(new TMapInput<>("row1", table("(1, 'Ann'), (2, 'Bob'), (3, 'Cy'), (4, 'Dee')", "id, name"), false, null, false))
                .addInput(new TMapInput<>("row2", table("(1, 'DE'), (2, 'FR'), (3, 'IT'), (4, 'ES')", "id, city"), false, null, false))
                .addInput(new TMapInput<>("row3", table("(1), (2), (3), (4)", "id"), false, null, false));
        List<String> inputs = twoLookups ? Arrays.asList("row1", "row2", "row3") : Arrays.asList("row1", "row2");
        for (int i = 0; i <= filters.length; i++) {
            String to = i < filters.length ? "out" + i : "others";
            tMap.addJoin(new NameCity(to, "inner"))
                    .addJoin(new FirstJoin("row1", "row2", to, col("row1_id").equalTo(col("row2_id")), "inner"))
                    .addJoin(new NameCountry(to))
                    .addOutput(i < filters.length ? new TMapOutput<String>(to, inputs, NORMAL).setJoinOutputFilter(filters[i])
                            : new TMapOutput<String>(to, inputs, OUTPUT_REJECT));
        }
        return rows(tMap.build().getOutput("others"));
    }

    @Test
    void outputRejectGetsTheJoinedRowsThatNoNormalOutputKeepsOnceEach() {
        FilterFunction<Row> de = (FilterFunction<Row> & Serializable) r -> "DE".equals(r.getAs("row2_city"));
        FilterFunction<Row> fr = (FilterFunction<Row> & Serializable) r -> "FR".equals(r.getAs("row2_city"));
        assertEquals(Arrays.asList("Cy|IT", "Dee|ES"), outputRejects(false, de, fr));
        assertEquals(Arrays.asList("Cy|IT", "Dee|ES"), outputRejects(true, de, fr));
        assertEquals(emptyList(), outputRejects(false, (FilterFunction<Row>) null));
    }
}
