/*
 * Checks the default methods of the Reader interface through anonymous classes that implement only
 * sparkSession(), returning a mocked SparkSession whose sparkContext() yields a mocked
 * SparkContext. The first test expects Row as the row class, a non-null encoder and context, and
 * empty options. The second overrides rowClass() with TestData and expects an encoder to still be
 * produced.
 */
package org.talend.bigdata.common.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Collections;

import org.apache.spark.SparkContext;
import org.apache.spark.sql.Encoder;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.junit.Test;
import org.talend.bigdata.common.TestData;

public class ReaderTest {
    /**
     * Verify that each of following methods return default values
     * <ul>
     *     <li>{@link Reader#rowClass()}</li>
     *     <li>{@link Reader#encoder()}</li>
     *     <li>{@link Reader#context()}</li>
     *     <li>{@link Reader#options()}</li>
     * </ul>
     * */
    @Test
    public void testRowClassAndEncoderDefaults() {
        SparkSession spark = mock(SparkSession.class);
        // Mockito returns null from unstubbed calls, so the session's context is stubbed with a
        // mock before context() is expected to be non-null.
        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));

        Reader<Row> reader = new Reader<Row>() {
            @Override
            public SparkSession sparkSession() {
                return spark;
            }
        };

        assertEquals(Row.class, reader.rowClass());
        assertNotNull(reader.encoder());
        assertTrue(reader.encoder() instanceof Encoder);

        assertNotNull(reader.context());

        // Compared with equals, so any empty Map passes, not only the Collections.emptyMap
        // instance.
        assertEquals(Collections.emptyMap(), reader.options());
    }

    @Test
    public void testCustomRowClassAndEncoder() {
        SparkSession spark = mock(SparkSession.class);
        when(spark.sparkContext()).thenReturn(mock(SparkContext.class));

        Reader<TestData> reader = new Reader<TestData>() {
            @Override
            public SparkSession sparkSession() {
                return spark;
            }

            @Override
            public Class<TestData> rowClass() {
                return TestData.class;
            }
        };

        assertEquals(TestData.class, reader.rowClass());
        assertNotNull(reader.encoder());
        assertTrue(reader.encoder() instanceof Encoder);
    }
}
