/*
 * Builds Spark Datasets for named outputs out of named inputs, per-output transformations and a
 * list of joins. The public getOutput(to) picks a path by how many inputs feed the output: one
 * input goes through a flatMap transformation, two go through a single join, and more go through a
 * first join, the temporary joins and a last join. Before any join, every input's columns are
 * prefixed with the input name. Results are stored on the shared TMapOutput objects, and reject
 * outputs read the stored join results of other NORMAL outputs, computing them on demand. After
 * each flatMap, the smallest watermark delay among the related inputs is put back on the output's
 * watermark column as metadata.
 */
package org.talend.bigdata.tmap;

import static org.talend.bigdata.tmap.TMapOutput.OutputType.INNER_JOIN_REJECT;
import static org.talend.bigdata.tmap.TMapOutput.OutputType.NORMAL;
import static org.talend.bigdata.tmap.TMapOutput.OutputType.OUTPUT_REJECT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.spark.api.java.function.FilterFunction;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.types.Metadata;
import org.apache.spark.sql.types.MetadataBuilder;
import org.talend.bigdata.tmap.filters.Filter;
import org.talend.bigdata.tmap.joins.FirstJoin;
import org.talend.bigdata.tmap.joins.Join;
import org.talend.bigdata.tmap.joins.LastJoin;
import org.talend.bigdata.tmap.joins.SingleJoin;
import org.talend.bigdata.tmap.joins.TemporaryJoin;

import scala.Tuple2;
import scala.collection.JavaConverters;

public class TMapDataset {

	/**
	 * These lists are stored by reference, not copied, so addOutput and addInput below grow the
	 * same lists that the Builder filled.
	 */
	private final List<TMapInput> inputs;
	private final List<TMapOutput> outputs;
	private final List<Transformation> transformations;
	private final List<Join> joins;

	public TMapDataset(List<TMapInput> inputs, List<TMapOutput> outputs, List<Transformation> transformations,
			List<Join> joins) {
		this.inputs = inputs;
		this.outputs = outputs;
		this.transformations = transformations;
		this.joins = joins;
	}

	public static class Builder {
		final private List<TMapInput> inputs = new ArrayList<>();
		final private List<TMapOutput> outputs = new ArrayList<>();
		final private List<Transformation> transformations = new ArrayList<>();
		final private List<Join> joins = new ArrayList<>();

		public Builder addInput(TMapInput input) {
			inputs.add(input);
			return this;
		}

		public Builder addTransformation(Transformation transformation) {
			transformations.add(transformation);
			return this;
		}

		public Builder addJoin(Join join) {
			joins.add(join);
			return this;
		}

		public Builder addOutput(TMapOutput out) {
			outputs.add(out);
			return this;
		}

		public TMapDataset build() {
			return new TMapDataset(inputs, outputs, transformations, joins);
		}

		/**
		 * Attaches the filter to the first input with this name, so that input must already have
		 * been added; with no match the call does nothing.
		 */
		public Builder addOutputFilter(String inputName, FilterFunction filter, String outputName) {

			inputs.stream()
					.filter(in -> inputName.equals(in.getName()))
					.findAny()
					.ifPresent(input -> input.addFilter(new Filter<>(filter, outputName)));
			return this;

		}
	}

	public TMapInput getInput(String name) {
		// Returns null when no input has this name, and callers that use the result dereference it
		// directly.
		return inputs.stream().filter(input -> name.equals(input.getName())).findAny().orElse(null);
	}

	public TMapDataset addOutput(TMapOutput output) {
		outputs.add(output);
		return this;
	}

	public TMapDataset addInput(TMapInput input) {
		inputs.add(input);
		return this;
	}

	/**
	 * Gets output Dataset for transformation between to and from inputs. It
	 * checks if the output for the given output id exists as well as the
	 * transformation between input and output. If every info is present it
	 * applies FlatMap function of transformation and sets the result as
	 * outputDf.
	 * 
	 */
	private TMapOutput getOutput(String from, String to) {
		// Returns null unless both the output and a transformation from this input to it exist.
		Optional<TMapOutput> output = outputs.stream().filter(out -> to.equals(out.getName())).findAny();
		Transformation transformation = getTransformation(from, to);
		if (output.isPresent() && transformation != null) {
			Dataset outputDS;
			// A reject output starts from the input rows that no output filter accepted; any other
			// output starts from the input as filtered for this output.
			if (output.get().getOutputTypes().contains(OUTPUT_REJECT)) {
				outputDS = getOutputRejectDs(from, to);
			} else {
				TMapInput input = getInput(from);
				outputDS = input.getInputDS(to);
			}

			Dataset flatMapped = outputDS.flatMap(transformation, transformation.getEncoder());
			// The watermark is reapplied on the flatMap result before it is stored on the output.
			output.get().setOutputDS(reapplyWatermark(flatMapped, output.get()));
			return output.get();
		}
		return null;
	}

	private Transformation getTransformation(String from, String to) {
		return transformations.stream()
				.filter(t -> from.equals(t.getDatasetFrom()) && to.equals(t.getDatasetTo()))
				.findFirst()
				.orElse(null);
	}

	/**
	 * Handles an output fed by a single input.
	 */
	private TMapOutput handleMapping(String from, String to) {
		return getOutput(from, to);
	}

	/**
	 * The first two related inputs are the left and right sides. If no matching SingleJoin exists,
	 * the output is returned without a new output Dataset.
	 */
	private TMapOutput handleSingleJoin(List<String> relatedInputs, TMapOutput output, String to) {
		Tuple2<String, String> firstTuple = new Tuple2<>(relatedInputs.get(0), relatedInputs.get(1));
		Dataset outputDs = null;
		if (output.getOutputTypes().contains(NORMAL) || output.getOutputTypes().contains(INNER_JOIN_REJECT)) {
			outputDs = makeSingleJoin(firstTuple, to);
			// The join result is stored before the output's own filter is applied, so reject
			// computations for other outputs see every joined row.
			output.setJoinOutputDf(outputDs);
			if (output.getJoinOutputFilter() != null && outputDs != null) {
				outputDs = outputDs.filter(output.getJoinOutputFilter());
			}

		}
		if (output.getOutputTypes().contains(OUTPUT_REJECT))

		{
			// For a reject output, rows rejected by the other NORMAL outputs are gathered, and
			// those outputs are computed first if they have no join result yet.
			List<TMapOutput> otherOutputs = outputs.stream().filter(o -> !to.equals(o.getName()) && o.getOutputTypes().contains(NORMAL)).collect(Collectors.toList());
			Dataset outputRejects = unionJoinOutputRejectsDf(otherOutputs);
			// Unions both when both exist and otherwise keeps whichever is non-null; if both are
			// null, the flatMap below is skipped.
			outputDs = outputDs != null && outputRejects != null ? outputDs.union(outputRejects) : (outputDs != null ? outputDs : outputRejects);
		}
		SingleJoin singleJoin = getSingleJoin(firstTuple, to);
		if (outputDs != null && singleJoin != null) {
			Dataset flatMapped = outputDs.toDF().flatMap(singleJoin, singleJoin.getEncoder());
			output.setOutputDS(reapplyWatermark(flatMapped, output));
		}
		return output;
	}

	/**
	 * Returns null when no FirstJoin matches the first two inputs, and otherwise stores whatever
	 * makeLastJoin returns, which may be null.
	 */
	private TMapOutput handleMultipleJoins(List<String> relatedInputs, TMapOutput output, String to) {
		Tuple2<String, String> firstTuple = new Tuple2<>(relatedInputs.get(0), relatedInputs.get(1));
		TMapInput inputLeft = getInput(firstTuple._1());

		// The renamed left input is kept so that anti joins in the later steps can run against the
		// main input rather than against the accumulated join.
		Dataset inputDataset = renameColumns(inputLeft.getInputDS(to), inputLeft.getName());
		Dataset joinedDataset = makeFirstJoin(firstTuple, to);
		if (joinedDataset == null) {
			return null;
		}
		joinedDataset = performTemporaryJoins(inputDataset, joinedDataset, to);
		// Only the last related input is used as the lookup here; the middle inputs are joined
		// through the temporary joins registered for this output name.
		String lastInputName = relatedInputs.get(relatedInputs.size() - 1);
		joinedDataset = makeLastJoin(inputDataset, joinedDataset, lastInputName, output);
		output.setOutputDS(joinedDataset);
		return output;
	}

	/**
	 * Gets output Dataset for the given output. Returns null if the output
	 * does not exist. Depending on the number of related inputs it applies a
	 * plain mapping (one input), a single join (two inputs) or a first join,
	 * the temporary joins and a last join (more inputs), and sets the
	 * resulting Dataset on the output.
	 * 
	 * @param to
	 *            output table name
	 */
	public TMapOutput getOutput(String to) {
		Optional<TMapOutput> outputOpt = outputs.stream().filter(out -> to.equals(out.getName())).findAny();
		if (!outputOpt.isPresent()) {
			return null;
		}
		TMapOutput output = outputOpt.get();
		List<String> relatedInputs = output.getRelatedInputs();
		if (relatedInputs.size() == 1) {
			return handleMapping(relatedInputs.get(0), to);
		} else if (relatedInputs.size() == 2) {
			return handleSingleJoin(relatedInputs, output, to);
		} else {
			return handleMultipleJoins(relatedInputs, output, to);
		}
	}

	/**
	 * Keeps only the input rows that fail every filter registered on the input by outputs. With
	 * filters x > 10 and x < 0, a row with x = 5 is kept and a row with x = 12 is dropped.
	 */
	private Dataset getOutputRejectDs(String from, String to) {
		// "to" is output, "from" is input

		TMapInput input = getInput(from);
		List<FilterFunction> relatedOutputsFilters = input.getFilterFunctionsForOutput();
		Dataset rejectedDs = input.getInputDS(to);
		for (FilterFunction f : relatedOutputsFilters) {
			// The cast to an intersection type makes the lambda Serializable so Spark can ship it
			// to executors; it captures the loop's current filter f.
			rejectedDs = rejectedDs.filter((FilterFunction & Serializable) row -> !f.call(row));
		}
		return rejectedDs;
	}

	private Dataset makeFirstJoin(Tuple2<String, String> firstTuple, String to) {
		FirstJoin firstJoin = getFirstJoin(firstTuple, to);
		if (firstJoin != null) {
			TMapInput inputLeft = getInput(firstTuple._1());
			TMapInput inputRight = getInput(firstTuple._2());
			// Prefixing means join conditions must name the prefixed columns; column id from input
			// main becomes main_id.
			Dataset datasetLeft = renameColumns(inputLeft.getInputDS(to), inputLeft.getName());
			Dataset datasetRight = renameColumns(inputRight.getInputDS(to), inputRight.getName());

			Dataset result = datasetLeft.join(datasetRight, firstJoin.getCondition(), firstJoin.getJoinType());

			// In streaming mode only the columns listed by the join are kept.
			if (firstJoin.isStructuredSteaming()) {// select the join columns for streaming
				result = selectJoinColumns(firstJoin, result);
			}

			return result;
		} else {
			return null;
		}
	}

	/**
	 * Temporary joins are applied in list order, each building on the result of the one before it.
	 */
	private Dataset performTemporaryJoins(Dataset inputDataset, Dataset joinedDataset, String outputName) {
		List<TemporaryJoin> temporaryJoins = getTemporaryJoins(outputName);
		for (TemporaryJoin tempJoin : temporaryJoins) {
			// An anti join yields main-input rows with no match, which are added to the result by
			// a positional union, so their column count and order must line up with the
			// accumulated result.
			if ("left_anti".equalsIgnoreCase(tempJoin.getJoinType()) || "anti".equalsIgnoreCase(tempJoin.getJoinType())) {
				// an anti join is made against the main input and unioned into the result
				joinedDataset = joinedDataset
						.union(makeTemporaryJoin(inputDataset, tempJoin, outputName));
			} else {
				joinedDataset = makeTemporaryJoin(
						joinedDataset, tempJoin, outputName);
			}
		}
		return joinedDataset;
	}

	private FirstJoin getFirstJoin(Tuple2<String, String> froms, String to) {
		// Matches the left input, the right input and the output exactly; if several match, the
		// first in list order wins.
		List<FirstJoin> firstJoins = joins.stream()
				.filter(FirstJoin.class::isInstance)
				.map(FirstJoin.class::cast)
				.collect(Collectors.toList());
		return firstJoins.stream()
				.filter(t -> froms._1().equals(t.getDatasetFromA()) && froms._2().equals(t.getDatasetFromB())
						&& to.equals(t.getDatasetTo()))
				.findFirst()
				.orElse(null);
	}

	private Dataset makeSingleJoin(Tuple2<String, String> firstTuple, String to) {
		SingleJoin singleJoin = getSingleJoin(firstTuple, to);
		if (singleJoin != null) {
			TMapInput leftInput = getInput(firstTuple._1());
			TMapInput rightInput = getInput(firstTuple._2());

			Dataset leftDs = renameColumns(leftInput.getInputDS(to), leftInput.getName());
			Dataset rightDs = renameColumns(rightInput.getInputDS(to), rightInput.getName());

			Dataset joinedDs = leftDs.join(rightDs, singleJoin.getCondition(), singleJoin.getJoinType());

			// An anti join returns only left-side columns, so each right-side column is added as a
			// null literal to give the same schema as other join types. Left a_id plus right
			// b_name gives a_id with a null b_name column.
			if ("left_anti".equalsIgnoreCase(singleJoin.getJoinType())
					|| "anti".equalsIgnoreCase(singleJoin.getJoinType())) {

				List<String> leftCols = Arrays.asList(leftDs.columns());

				for (String rightCol : rightDs.columns()) {
					if (!leftCols.contains(rightCol)) {
						joinedDs = joinedDs.withColumn(rightCol, functions.lit(null));
					}
				}
			}

			return joinedDs;
		} else {
			return null;
		}
	}

	private SingleJoin getSingleJoin(Tuple2<String, String> froms, String to) {
		List<SingleJoin> singleJoins = joins.stream()
				.filter(SingleJoin.class::isInstance)
				.map(SingleJoin.class::cast)
				.collect(Collectors.toList());
		return singleJoins.stream()
				.filter(t -> froms._1().equals(t.getDatasetFromA()) && froms._2().equals(t.getDatasetFromB())
						&& to.equals(t.getDatasetTo()))
				.findFirst()
				.orElse(null);
	}

	private Dataset makeTemporaryJoin(Dataset joinedDataset, TemporaryJoin tempJoin, String to) {
		// The right side is the input the temporary join names, filtered and deduplicated for this
		// output.
		TMapInput rightSide = getInput(tempJoin.getDatasetFrom());
		Dataset rightDataset = renameColumns(rightSide.getInputDS(to), rightSide.getName());

		Dataset result = joinedDataset.join(rightDataset, tempJoin.getCondition(), tempJoin.getJoinType());

		if (tempJoin.isStructuredSteaming()) {
			result = selectJoinColumns(tempJoin, result);
		}

		return result;
	}

	/**
	 * Selects the join's listed columns by name, so those names must exist in the joined Dataset,
	 * which means they carry the input prefixes.
	 */
	protected static Dataset selectJoinColumns(Join join, Dataset dataset) {
		List<String> columnNames = JavaConverters.seqAsJavaList(join.getColumnsToSelect());
		Column[] columns = columnNames.stream()
				.map(functions::col)
				.toArray(Column[]::new);
		return dataset.select(columns);
	}

	private List<TemporaryJoin> getTemporaryJoins(String to) {
		// Returns every temporary join that targets this output, keeping list order because that
		// order is the order they are applied in.
		return joins.stream()
				.filter(TemporaryJoin.class::isInstance)
				.map(TemporaryJoin.class::cast)
				.filter(t -> to.equals(t.getDatasetTo()))
				.collect(Collectors.toList());
	}

	/**
	 * Returns null when no LastJoin matches the lookup input and the output. Every non-null result
	 * goes through the LastJoin flatMap and watermark reapply.
	 */
	private Dataset makeLastJoin(Dataset inputDataset, Dataset joinedDataset, String lookupName, TMapOutput output) {
		LastJoin lastJoin = getLastJoin(lookupName, output.getName());
		if (lastJoin == null) {
			return null;
		}
		TMapInput lookupInput = getInput(lookupName);
		Dataset lookupDataset = renameColumns(lookupInput.getInputDS(output.getName()), lookupInput.getName());
		Dataset result;
		if ("left_anti".equalsIgnoreCase(lastJoin.getJoinType()) || "anti".equalsIgnoreCase(lastJoin.getJoinType())) {
			// Main-input rows with no lookup match are added to the accumulated join;
			// dropDuplicates then removes exact duplicate rows created by the union.
			Dataset lastRejects = inputDataset.join(lookupDataset, lastJoin.getCondition(), lastJoin.getJoinType());
			result = joinedDataset.union(lastRejects).dropDuplicates();
			if (output.getOutputTypes().contains(OUTPUT_REJECT)) {
				// get the other outputs (not the current output) of NORMAL type
				List<TMapOutput> otherNormalOutputs = outputs.stream()
						.filter(o -> !output.getName().equals(o.getName()))
						.filter(o -> o.getOutputTypes().contains(NORMAL))
						.collect(Collectors.toList());
				Dataset joinOutputRejectsDf = unionJoinOutputRejectsDf(otherNormalOutputs);
				// add the columns missing from the result before the union
				if (joinOutputRejectsDf != null) {
					// Only the result is widened with null columns; the union that follows matches
					// columns by position.
					result = addMissingColumns(result, joinOutputRejectsDf.columns());
					result = result.union(joinOutputRejectsDf);
				}
			}
		} else {
			if (output.getOutputTypes().contains(OUTPUT_REJECT)) {
				// get the other outputs (not the current output) of NORMAL type
				List<TMapOutput> otherNormalOutputs = outputs.stream()
						.filter(o -> !output.getName().equals(o.getName()))
						.filter(o -> o.getOutputTypes().contains(NORMAL))
						.collect(Collectors.toList());
				// A non-anti reject output takes its rows only from the other NORMAL outputs'
				// rejects.
				result = unionJoinOutputRejectsDf(otherNormalOutputs);
			} else {
				result = joinedDataset.join(lookupDataset, lastJoin.getCondition(), lastJoin.getJoinType());
				// The unfiltered join is stored first, and the filtered view is then read back
				// from the output.
				output.setJoinOutputDf(result);
				result = output.getJoinOutputFilteredDf();
			}
		}

		return result == null ? null : reapplyWatermark(result.toDF().flatMap(lastJoin, lastJoin.getEncoder()), output);
	}

	/**
	 * Appends each missing column as a null literal at the end of the schema; columns already
	 * present are left as they are.
	 */
	private Dataset addMissingColumns(Dataset result, String[] columns) {
		List<String> resultCols = Arrays.asList(result.columns());
		for (String col : columns) {
			if (!resultCols.contains(col)) {
				result = result.withColumn(col, functions.lit(null));
			}
		}
		return result;
	}

	/**
	 * Chains rather than unions. The first output's rejects are derived from its own join result,
	 * and each later output receives the previous non-null rejects as its input. A null from an
	 * output keeps the earlier value, and an empty list returns null.
	 */
	private Dataset unionJoinOutputRejectsDf(List<TMapOutput> outputs) {
		Dataset allOutputRejects = null;
		for (TMapOutput output : outputs) {
			// compute the output first if its join result is not available yet
			if (output.getJoinOutputDf() == null) {
				// Called for its side effect of setting the join result on that output; the
				// returned value is ignored.
				getOutput(output.getName());
			}
			Dataset outputRejects = output.getJoinOutputRejectsDf(allOutputRejects == null ? output.getJoinOutputDf() : allOutputRejects);
			if (outputRejects != null) {
				allOutputRejects = outputRejects;
			}
		}
		return allOutputRejects;
	}

	private LastJoin getLastJoin(String from, String to) {
		List<LastJoin> lastJoins = joins.stream()
				.filter(LastJoin.class::isInstance)
				.map(LastJoin.class::cast)
				.collect(Collectors.toList());
		return lastJoins.stream()
				.filter(t -> from.equals(t.getDatasetFrom()) && to.equals(t.getDatasetTo()))
				.findFirst()
				.orElse(null);
	}

	/**
	 * Iterates over the original column array, so each column is renamed once. Input lk with
	 * column id gives lk_id.
	 */
	private Dataset renameColumns(Dataset ds, String prefix) {
		for (String colName : ds.columns()) {
			ds = ds.withColumnRenamed(colName, prefix + "_" + colName);
		}
		return ds;
	}

	/**
	 * Passes null through unchanged. It also returns the Dataset unchanged when no related input
	 * has a watermark, or when the chosen watermark column is absent from it.
	 */
	private Dataset reapplyWatermark(Dataset ds, TMapOutput<?> output) {
		if (ds == null || output == null) {
			return ds;
		}

		List<TMapInput> relatedInputs = output.getRelatedInputs()
				.stream()
				.map(this::getInput)
				.filter(Objects::nonNull)
				.collect(Collectors.toList());

		Optional<Tuple2<String, String>> watermark = mostRestrictiveWatermark(relatedInputs, output.getName());
		if (!watermark.isPresent() || !Arrays.asList(ds.columns()).contains(watermark.get()._1())) {
			return ds;
		}

		String watermarkColumn = watermark.get()._1();
		long delayMs = parseDelayMillis(watermark.get()._2());
		// spark.watermarkDelayMs is the metadata key Spark uses to mark an event-time watermark
		// column. It is re-attached to that one column while every other column is projected
		// unchanged.
		Metadata watermarkMetadata = new MetadataBuilder()
				.putLong("spark.watermarkDelayMs", delayMs)
				.build();
		Column[] projected = Arrays.stream(ds.columns())
				.map(c -> watermarkColumn.equals(c) ? ds.col(c).as(c, watermarkMetadata) : ds.col(c))
				.toArray(Column[]::new);
		return ds.select(projected);
	}

	/**
	 * Picks the smallest parsed delay. Between 10 seconds (10000 ms) and 2 minutes (120000 ms),
	 * the 10-second watermark wins.
	 */
	private Optional<Tuple2<String, String>> mostRestrictiveWatermark(List<TMapInput> relatedInputs, String to) {
		return relatedInputs.stream()
				.filter(Objects::nonNull)
				.filter(TMapInput::hasWatermark)
				.map(input -> watermarkPairFor(input, to))
				.filter(Optional::isPresent)
				.map(Optional::get)
				.min(Comparator.comparingLong(pair -> parseDelayMillis(pair._2())));
	}

	private static Optional<Tuple2<String, String>> watermarkPairFor(TMapInput<?> input, String to) {
		// The column name comes from the per-output alias when one is registered for this output.
		Optional<String> column = input.getWatermarkColumnForOutput(to);
		Optional<String> delay = input.getWatermarkDelay();
		if (column.isPresent() && delay.isPresent()) {
			return Optional.of(new Tuple2<>(column.get(), delay.get()));
		}
		return Optional.empty();
	}

	/**
	 * Reads the leading digits as the value and the rest as the unit. No leading digits, for
	 * example an empty string or -5, gives Long.MAX_VALUE, so such a delay never wins the minimum.
	 */
	private static long parseDelayMillis(String delay) {
		String trimmed = delay.trim();
		int i = 0;
		while (i < trimmed.length() && Character.isDigit(trimmed.charAt(i))) {
			i++;
		}
		if (i == 0) {
			return Long.MAX_VALUE;
		}
		long value = Long.parseLong(trimmed.substring(0, i));
		String unit = trimmed.substring(i).trim().toLowerCase();
		long unitMillis;
		// Order matters here: ms and milli are checked before s and mi, so milliseconds gives 1
		// and not 60000, and seconds is matched before minutes.
		if (unit.startsWith("ms") || unit.startsWith("milli")) {
			unitMillis = 1;
		} else if (unit.startsWith("s")) {
			unitMillis = 1000;
		} else if (unit.startsWith("mi") || unit.startsWith("min")) {
			unitMillis = 60_000;
		} else if (unit.startsWith("h")) {
			unitMillis = 3_600_000;
		} else if (unit.startsWith("d")) {
			unitMillis = 86_400_000;
		} else {
			// An unknown or empty unit counts as seconds, so 30 gives 30000.
			unitMillis = 1000;
		}
		return value * unitMillis;
	}

}
