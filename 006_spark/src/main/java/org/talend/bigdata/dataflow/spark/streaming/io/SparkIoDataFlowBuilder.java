/*
 * Connects an IoSpec to a Spark streaming data flow. For an input spec, it reads files from the
 * spec's path, either as delimited text or as Avro, and stores the result as a
 * String-to-IndexedRecord pair stream under the spec's tag. For an output spec, it takes the pair
 * stream stored under that tag and saves each batch as Avro files. An output spec therefore
 * depends on an earlier build call having stored a stream under the same tag.
 */
package org.talend.bigdata.dataflow.spark.streaming.io;

import java.io.IOException;

import org.apache.avro.generic.IndexedRecord;
import org.apache.avro.mapred.AvroKey;
import org.apache.avro.mapred.AvroWrapper;
import org.apache.avro.mapreduce.AvroJob;
import org.apache.avro.mapreduce.AvroKeyInputFormat;
import org.apache.avro.mapreduce.AvroKeyOutputFormat;
import org.apache.commons.lang.StringUtils;
import org.apache.hadoop.io.NullWritable;
import org.apache.hadoop.mapreduce.Job;
import org.apache.spark.streaming.api.java.JavaPairDStream;
import org.talend.bigdata.dataflow.DataFlow;
import org.talend.bigdata.dataflow.DataFlowBuilder;
import org.talend.bigdata.dataflow.io.IoSpec;
import org.talend.bigdata.dataflow.spark.common.SparkIoDataFlowBuilderFunctions;
import org.talend.bigdata.dataflow.spark.streaming.SparkStreamingDataFlow;

public class SparkIoDataFlowBuilder implements DataFlowBuilder.DataFlowWithSpecBuilder<IoSpec> {

    @Override
    public void build(DataFlow<?> df, IoSpec spec) {
        // Any other DataFlow implementation makes this cast throw a ClassCastException.
        SparkStreamingDataFlow sparkDf = (SparkStreamingDataFlow) df;
        if (spec.isInput()) {
            // A field delimiter means delimited text input, otherwise Avro files are read.
            if (StringUtils.isNotEmpty(spec.getFieldDelimiter())) {
                // The mapping function receives the delimiter and the schema text, and uses them
                // to turn each text line into a keyed record.
                String schema = spec.getSchema().toString();
                // textFileStream watches the directory and reads each new file that appears there
                // in a batch interval.
                JavaPairDStream<String, IndexedRecord> input = sparkDf.ssc().textFileStream(spec.getPath())
                        .mapToPair(new SparkIoDataFlowBuilderFunctions.FlatToAvroFunction(spec.getFieldDelimiter(), schema));
                sparkDf.putPairDStream(spec.getTag(), input);
            } else {
                // AvroKeyInputFormat yields AvroWrapper keys with NullWritable values, and the
                // unwrapper turns each of these pairs into a String and IndexedRecord pair.
                JavaPairDStream<String, IndexedRecord> input = sparkDf.ssc()
                        .fileStream(spec.getPath(), AvroWrapper.class, NullWritable.class, AvroKeyInputFormat.class)
                        .mapToPair(new SparkIoDataFlowBuilderFunctions.AvroUnwrapperFunction());
                sparkDf.putPairDStream(spec.getTag(), input);
            }
        } else { // output
            if (StringUtils.isNotEmpty(spec.getFieldDelimiter())) {
                // Delimited text output is not written in streaming mode.
            } else {
                Job job;
                try {
                    // The Job only carries a Hadoop configuration, and the IOException is rethrown
                    // unchecked because build declares no checked exceptions.
                    job = Job.getInstance();
                } catch (IOException e) {
                    throw new RuntimeException("Cannot get job instance.", e);
                }
                // Storing the output key schema in the configuration lets AvroKeyOutputFormat
                // write records with the spec's schema.
                AvroJob.setOutputKeySchema(job, spec.getSchema());
                // Each batch is written to its own output, named from the path prefix and the
                // batch time, with an empty suffix.
                sparkDf.getPairDStream(spec.getTag())
                        .mapToPair(new SparkIoDataFlowBuilderFunctions.AvroStoreFunction<>())
                        .saveAsNewAPIHadoopFiles(spec.getPath(), "", AvroKey.class, NullWritable.class, AvroKeyOutputFormat.class,
                                job.getConfiguration());
            }
        }
    }

}
