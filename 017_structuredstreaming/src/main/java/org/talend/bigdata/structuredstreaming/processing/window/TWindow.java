package org.talend.bigdata.structuredstreaming.processing.window;

import java.io.Serializable;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.immutables.value.Value;
import org.talend.bigdata.common.Component;

@Value.Enclosing
public interface TWindow {

    // Common interface for all window types

    interface WindowBase extends Serializable, Component.WithSchemaDescription {
        // common attributes
        Dataset<Row> inputDataset();

        // the time column that will be used to generate the window
        String timeColumn();

        //Each implementation decides its own column type
        Column getWindowColumn();

        //Returns a new DataFrame with a "window" column added
        @Value.Default
        default Dataset<Row> applyWindow() {
            return inputDataset().withColumn("window", getWindowColumn());
        }

    }

    // ========== Tumbling Window (fixed, non-overlapping) ==========
    // | window1 | window2 | window3 | window4 | window5

    @Value.Immutable
    abstract class TumblingWindow implements WindowBase {

        public static final String SECONDS = "0 seconds";
        // Window duration (e.g. tumbling: "10 minutes", session: "2 minutes");
        public abstract String windowDuration();

        // Optional start offset (default: no offset)
        @Value.Default
        public String startTime() {
            return SECONDS;
        }

        @Override
        public Column getWindowColumn() {
            Column timeCol = functions.col(timeColumn());
            if (startTime() == null || startTime().equals(SECONDS) || startTime().isEmpty()) {
                return functions.window(timeCol, windowDuration());
            }
            return functions.window(timeCol, windowDuration(), windowDuration(), startTime());
        }
    }

    // ========== Sliding Window (overlapping) ==========
    // | window1 | window2 | window3 |
    // |_________|_____________________|
    //           |_____________________|______________________|

    @Value.Immutable
    abstract class SlidingWindow implements WindowBase {
        public static final String SECONDS = "0 seconds";

        // Window duration (e.g. tumbling: "10 minutes", session: "2 minutes");
        public abstract String windowDuration();

        // Slide duration (only for sliding window)
        public abstract String slideDuration();

        // Optional start offset (default: no offset)
        @Value.Default
        public String startTime() {
            return SECONDS;
        }

        @Override
        public Column getWindowColumn() {
            Column timeCol = functions.col(timeColumn());
            if (startTime() == null || startTime().equals(SECONDS) || startTime().isEmpty()) {
                return functions.window(timeCol, windowDuration(), slideDuration());
            }
            return functions.window(timeCol, windowDuration(), slideDuration(), startTime());
        }
    }

    // ========== Session Window (activity-based) ==========
    // |____window1___|__window2__|__window3__|

    @Value.Immutable
    abstract class SessionWindow implements WindowBase {
        // session gap duration
        public abstract String gapDuration();

        @Override
        public Column getWindowColumn() {
            Column timeCol = functions.col(timeColumn());
            return functions.session_window(timeCol, gapDuration());
        }
    }

    class WindowException extends RuntimeException {
        public WindowException(String message) {
            super(message);
        }

        public WindowException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
