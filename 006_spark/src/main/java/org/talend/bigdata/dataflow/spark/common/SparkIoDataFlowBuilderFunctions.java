package org.talend.bigdata.dataflow.spark.common;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.IndexedRecord;
import org.apache.avro.mapred.AvroKey;
import org.apache.avro.mapred.AvroWrapper;
import org.apache.hadoop.io.NullWritable;
import org.apache.spark.api.java.function.PairFunction;
import org.talend.bigdata.dataflow.serializer.AvroCoercionHelper;

import scala.Tuple2;

/** The functions that read and write the records of the Spark Io data flow builders. */
public class SparkIoDataFlowBuilderFunctions {

    /** Splits a delimited line into a record of the schema, each field coerced to its type. */
    public static class FlatToAvroFunction implements PairFunction<String, String, IndexedRecord> {

        private static final long serialVersionUID = 1L;
        private final String mDelimiter;
        private final String mJsSchema;
        private transient Schema mSchema;

        public FlatToAvroFunction(String delimiter, String jsSchema) {
            mDelimiter = delimiter;
            mJsSchema = jsSchema;
        }

        @Override
        public Tuple2<String, IndexedRecord> call(String line) {
            if (mSchema == null) {
                mSchema = new Schema.Parser().parse(mJsSchema);
            }
            String[] values = line.split(Pattern.quote(mDelimiter), -1);
            List<Schema.Field> fields = mSchema.getFields();
            GenericData.Record record = new GenericData.Record(mSchema);
            for (int i = 0; i < fields.size() && i < values.length; i++) {
                record.put(i, AvroCoercionHelper.coerce(fields.get(i).schema(), values[i]));
            }
            return new Tuple2<>(null, record);
        }
    }

    /** Takes the record out of its Avro wrapper; the reader reuses it, so it is copied. */
    public static class AvroUnwrapperFunction implements PairFunction<Tuple2<AvroWrapper, NullWritable>, String, IndexedRecord> {

        private static final long serialVersionUID = 1L;

        @Override
        public Tuple2<String, IndexedRecord> call(Tuple2<AvroWrapper, NullWritable> t) {
            IndexedRecord r = (IndexedRecord) t._1().datum();
            return new Tuple2<>(null, GenericData.get().deepCopy(r.getSchema(), r));
        }
    }

    /** Wraps the record as the key of an Avro output format. */
    public static class AvroStoreFunction<K> implements PairFunction<Tuple2<K, IndexedRecord>, AvroKey, NullWritable> {

        private static final long serialVersionUID = 1L;

        @Override
        public Tuple2<AvroKey, NullWritable> call(Tuple2<K, IndexedRecord> t) {
            return new Tuple2<>(new AvroKey<>(t._2()), NullWritable.get());
        }
    }
}
