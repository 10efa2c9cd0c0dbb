/*
 * Checks each micro-batch of strings against a fixed list of expected lines and prints both lists
 * to standard output. A null or empty batch passes without checks. Otherwise the batch is
 * collected to the driver and must match the reference in size and content, in any order. A
 * mismatch throws LogicalException, which fails the batch.
 */
package org.talend.bigdata.structuredstreaming.technical.tcollectandcheck;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Logger;
import org.apache.spark.api.java.function.VoidFunction2;
import org.apache.spark.sql.Dataset;
import org.immutables.value.Value;

@Value.Immutable
public abstract class TCollectAndCheckWriter implements VoidFunction2<Dataset<String>, Long> {

    abstract Logger getLogger();
    
    @Value.Default
    String componentName() { return "TCollectAndCheck" ; }
    
    @Value.Default
    List<String> referenceDataList() { return new ArrayList<String>(); }

    @Override
    public void call(Dataset<String> stringDataset, Long batchId) throws Exception {
        System.out.println("REFERENCE DATA LIST:");
        referenceDataList().forEach(System.out::println);
        
        if (stringDataset == null || stringDataset.isEmpty()) {
            System.out.println(componentName() + " batch was empty");
            return; // null or empty batch: nothing to check
        }

        // collectAsList brings the whole batch into driver memory.
        List<String> incomingDataList = stringDataset.collectAsList();

        System.out.println("INCOMING DATA LIST:");
        incomingDataList.forEach(System.out::println);

        // Comparing sizes first makes the two membership loops below compare lists of equal
        // length.
        if (referenceDataList().size() != incomingDataList.size()) {
            throw new LogicalException(
                    "Number of lines do not match: " + referenceDataList().size() + " lines expected but "
                            + incomingDataList.size() + " lines found");
        }

        // Membership uses contains, so how often each value occurs is not compared. For example,
        // reference a,a,b and incoming a,b,b pass both loops.
        for (String incomingLine : incomingDataList) {
            if (!referenceDataList().contains(incomingLine)) {
                System.out.println("Unexpected line: " + incomingLine);
                throw new LogicalException("This line was not expected: " + incomingLine);
            }
        }

        for (String referenceLine : referenceDataList()) {
            if (!incomingDataList.contains(referenceLine)) {
                System.out.println("This line was expected but missing: " + referenceLine);
                throw new LogicalException("References are missing");
            }
        }

        System.out.println(componentName() + " batch' data is correct");
    }
    
    @Value.Default
    boolean keepReferenceOrder() { return false; }
    
    @SuppressWarnings({ "serial" })
    public static class LogicalException extends RuntimeException {
        public LogicalException(String errorMessage) {
            super(errorMessage);
        }
    }
}
