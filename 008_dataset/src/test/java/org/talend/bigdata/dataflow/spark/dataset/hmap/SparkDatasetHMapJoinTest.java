/*
 * Tests the HMap builder on a Spark Dataset flow. Each test puts the MAINS rows under "main" and
 * its own rows under "lookup", registers a bean encoder for "out", and builds the spec onto the
 * flow. It then collects the "out" Dataset and compares it with JoinRow values, whose equality
 * comes from SpecificRecordBase.
 */
package org.talend.bigdata.dataflow.spark.dataset.hmap;

import static org.assertj.core.api.Assertions.assertThat;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType.ALL;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.JoinMatchType.UNIQUE;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType.INNER;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType.LEFT_OUTER;
import static org.talend.bigdata.dataflow.hmap.HMapSpec.JoinType.MAIN;

import java.util.Arrays;
import java.util.List;

import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.SparkSession;
import org.junit.jupiter.api.Test;
import org.talend.bigdata.dataflow.hmap.HMap;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.hmap.filter.impl.HExprIs;
import org.talend.bigdata.dataflow.hmap.filter.impl.Not;
import org.talend.bigdata.dataflow.spark.dataset.SparkDatasetDataFlow;
import org.talend.bigdata.dataflow.spark.dataset.SparkDatasetDataFlowContext;

class SparkDatasetHMapJoinTest {

    /**
     * Every main row has a null city, so any city in the output must come from a lookup.
     */
    private static final List<JoinRow> MAINS = Arrays.asList(new JoinRow(1, "Ann", null), new JoinRow(2, "Bob", null),
            new JoinRow(3, "Cid", null));

    static {
        // The property must be set before the first context is built, which is why it sits in a
        // static block rather than in run.
        System.setProperty("spark.master", "local[*]"); // as spark-submit sets it: no withMaster
    }

    /** Runs the spec on MAINS as "main" and the lookups as "lookup", and returns "out". */
    private static List<JoinRow> run(HMapSpec spec, JoinRow... lookups) throws Exception {
        SparkDatasetDataFlowContext ctx = new SparkDatasetDataFlowContext.Builder().withJobName("hmap").build();
        SparkSession spark = ctx.getSparkSession();
        // One bean encoder serves both inputs and the output, since all three use JoinRow.
        Encoder<JoinRow> encoder = Encoders.bean(JoinRow.class);
        SparkDatasetDataFlow df = new SparkDatasetDataFlow(ctx);
        df.putDataset("main", spark.createDataset(MAINS, encoder));
        df.putDataset("lookup", spark.createDataset(Arrays.asList(lookups), encoder));
        // The builder finds the output encoder under the same name the spec gives its output,
        // "out".
        df.putEncoder("out", encoder);
        new HMap().createDataFlowBuilder(spec).build(df);
        // collectAsList runs the job and pulls every output row to the driver.
        return df.<JoinRow>getDataset("out").collectAsList();
    }

    /** Joins MAINS with the lookups on id into out(id, name, city); input filter: no Nice, output filter: no Bob. */
    private static List<JoinRow> join(HMapSpec.JoinType type, HMapSpec.JoinMatchType match, JoinRow... lookups)
            throws Exception {
        // The lookup filter removes "Nice" lookups before the join. The out filter removes Bob
        // after mapping, whatever his lookup was.
        HMapSpec spec = new HMap().createSpecBuilder().declareInput("main", JoinRow.SCHEMA$)
                .declareInput("lookup", JoinRow.SCHEMA$).declareOutput("out", JoinRow.SCHEMA$)
                .map("main.id", "out.id").map("main.name", "out.name").map("lookup.city", "out.city")
                .joinKey("main", MAIN, ALL, "main.id").joinKey("lookup", type, match, "lookup.id")
                .filter("lookup", new Not<>(new HExprIs<>("city", "Nice")))
                .filter("out", new Not<>(new HExprIs<>("name", "Bob"))).build();
        return run(spec, lookups);
    }

    @Test
    void innerJoinEmitsEveryMatchingLookup() throws Exception {
        // id 1 matches both Paris and Lyon and gets two rows. Bob matches Rome but the out filter
        // drops him. Cid has no lookup and the INNER join drops him.
        assertThat(join(INNER, ALL, new JoinRow(1, null, "Paris"), new JoinRow(1, null, "Lyon"),
                new JoinRow(2, null, "Rome"))).containsExactlyInAnyOrder(new JoinRow(1, "Ann", "Paris"),
                        new JoinRow(1, "Ann", "Lyon"));
    }

    @Test
    void leftOuterUniqueJoinKeysMainsWithoutLookup() throws Exception {
        // The two identical Paris lookups give Ann a single row. Bob is dropped by the out filter.
        // Cid has no match but is kept with a null city, because the join is LEFT_OUTER.
        assertThat(join(LEFT_OUTER, UNIQUE, new JoinRow(1, null, "Paris"), new JoinRow(1, null, "Paris"),
                new JoinRow(2, null, "Rome"))).containsExactlyInAnyOrder(new JoinRow(1, "Ann", "Paris"),
                        new JoinRow(3, "Cid", null));
    }

    @Test
    void inputFilterDropsLookupsBeforeTheJoin() throws Exception {
        // Without the lookup filter, Ann would also get a Nice row. Since only one row remains,
        // containsExactly does not depend on order.
        assertThat(join(INNER, ALL, new JoinRow(1, null, "Nice"), new JoinRow(1, null, "Paris")))
                .containsExactly(new JoinRow(1, "Ann", "Paris"));
    }

    @Test
    void singleInputSpecMapsEveryRecord() throws Exception {
        // With a single input and no join keys, each main row maps straight through. name goes
        // into city and out.name stays null.
        HMapSpec spec = new HMap().createSpecBuilder().declareInput("main", JoinRow.SCHEMA$)
                .declareOutput("out", JoinRow.SCHEMA$).map("main.id", "out.id").map("main.name", "out.city").build();
        assertThat(run(spec)).containsExactlyInAnyOrder(new JoinRow(1, null, "Ann"), new JoinRow(2, null, "Bob"),
                new JoinRow(3, null, "Cid"));
    }
}
