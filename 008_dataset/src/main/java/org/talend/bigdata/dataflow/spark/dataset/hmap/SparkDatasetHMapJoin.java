/*
 * Joins a main input with a lookup input as an HMap spec describes, and stores the result under
 * the first output's tag. build first sorts the incoming pipelines into main and lookup. It then
 * either cross-joins them when there is no join key, or builds a condition from key pairs or a
 * parsed custom expression and feeds the joined pairs through JoinOutputFunction. build sets the
 * dataFlow field, which buildCustomJoinCondition then reads. Multi-output specs, and any other
 * count of main and lookup inputs, store nothing.
 */
package org.talend.bigdata.dataflow.spark.dataset.hmap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.avro.generic.IndexedRecord;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.talend.bigdata.dataflow.DataFlowPipelineBuilder;
import org.talend.bigdata.dataflow.hmap.HMapSpec;
import org.talend.bigdata.dataflow.keys.IndexedRecordGetter;
import org.talend.bigdata.dataflow.keys.ZeroJoinKeyIndexedRecordFetcher;
import org.talend.bigdata.dataflow.spark.dataset.SparkDatasetDataFlow;
import org.talend.bigdata.dataflow.spark.dataset.common.hmap.JoinOutputFunction;

public class SparkDatasetHMapJoin implements DataFlowPipelineBuilder.PipelinePartialBuilder<SparkDatasetDataFlow, HMapSpec> {

	Dataset<? extends IndexedRecord> mainDataset = null;
	Dataset<? extends IndexedRecord> lookupDataset = null;
	HMapSpec.InputDef mainInputDef = null;
	HMapSpec.InputDef lookupInputDef = null;
	SparkDatasetDataFlow dataFlow;

	public SparkDatasetHMapJoin() {
	}
	
	@Override
	public void build(SparkDatasetDataFlow sparkDataFlow, HMapSpec hMapSpec, DataFlowPipelineBuilder.Pipeline pipeline, Iterable<DataFlowPipelineBuilder.Pipeline> incoming) {
		int mainCount=0;
		int lookupCount=0;
		
		dataFlow=sparkDataFlow;
		
		// Only the first output is used, and both join branches write to its tag.
		HMapSpec.OutputDef outputDef=hMapSpec.getOutputs().iterator().next();
				
		for(DataFlowPipelineBuilder.Pipeline inputFlow:incoming) {
			String inputFlowTag=inputFlow.getTag();
			HMapSpec.InputDef inputFlowDef= hMapSpec.getInput(inputFlowTag);
			// If several incoming flows are main, or several are lookup, the last one seen is
			// kept. The count still rises, so both branches below are then skipped.
			if(inputFlowDef.isMain()) {
				mainCount++;
				mainDataset = sparkDataFlow.getDataset(inputFlowTag);
				mainInputDef = inputFlowDef;
			}else if (inputFlowDef.isLookup()) {
				lookupCount++;
				lookupDataset = sparkDataFlow.getDataset(inputFlowTag);
				lookupInputDef = inputFlowDef;
			}
		}
		boolean hasAJoinKey = hMapSpec.getJoinKeySize()>=1 || hMapSpec.useCustomJoinExpression();
		if ( !hMapSpec.isMultiOutput() && mainCount==1 && lookupCount==1 && !hasAJoinKey){// If we have only 1 main input and 1 lookup input
			// With no key, every main row pairs with every lookup row, so 3 main and 4 lookup rows
			// give 12. The result is untyped Rows, so it goes to the DataFrame map and readers
			// must use getDataFrame.
			Dataset<Row> outputDataset=mainDataset.crossJoin(lookupDataset);
			sparkDataFlow.putDataFrame(outputDef.getTag(), outputDataset);
		} else if ( !hMapSpec.isMultiOutput() && mainCount==1 && lookupCount==1 && hasAJoinKey ){
			String joinType = convertJoinTypeToString(lookupInputDef.getJoin().getJoinType());
			String[] joinColumns = lookupInputDef.getJoin().getKeysNames();
			Column joinCondition;
			if(!lookupInputDef.getJoin().useCustomJoinExpression()) {
				// Key i of the main input is paired with key i of the lookup input, and all pairs
				// are combined with and. For keys (id, date) this gives main.id = lookup.id and
				// main.date = lookup.date.
				joinCondition = mainDataset.col(mainInputDef.getJoin().getKeys()[0].getName());
				joinCondition = joinCondition.equalTo(lookupDataset.col(lookupInputDef.getJoin().getKeys()[0].getName())); // first join condition
				for(int joinKeyIndex=1; joinKeyIndex< hMapSpec.getJoinKeySize();joinKeyIndex++) {
					joinCondition = joinCondition.and(
							mainDataset.col(mainInputDef.getJoin().getKeys()[joinKeyIndex].getName())
							.equalTo(lookupDataset.col(lookupInputDef.getJoin().getKeys()[joinKeyIndex].getName()))
							); // new condition
					joinColumns[joinKeyIndex] = lookupInputDef.getJoin().getKeys()[joinKeyIndex].getName();
				}
			} else {
				// custom join condition
				joinCondition = buildCustomJoinCondition(lookupInputDef.getJoin().getCustomJoinExpression());
			}
			

			// With UNIQUE matching, lookup rows that share the same values in joinColumns are
			// reduced to one. An equality join on those columns then matches each main row to at
			// most one lookup row.
			if (lookupInputDef.getJoin().getJoinMatchType().equals(HMapSpec.JoinMatchType.UNIQUE)){
				// remove duplicates for lookup dataset
				// NB : the first that occurs
				lookupDataset = lookupDataset.dropDuplicates(joinColumns);
			}
	
			JoinOutputFunction.JoinInputAdder<?> mainInputAdder=(mainCount>1)?
					new JoinOutputFunction.InMainNAdder() :
					new JoinOutputFunction.InMain1Adder();
					
					
			JoinOutputFunction.JoinInputAdder<?> lookupInputAdder=(lookupCount>1)?
					new JoinOutputFunction.InLookupNAdder() :
					new JoinOutputFunction.InLookup1Adder();
			
			IndexedRecordGetter<IndexedRecord> pullRecordGetter = new ZeroJoinKeyIndexedRecordFetcher<>();
			
			JoinOutputFunction.OutEmitter<?> output = hMapSpec.isMultiOutput() ?
					new JoinOutputFunction.OutNEmitter():
					new JoinOutputFunction.Out1Emitter();
			
			JoinOutputFunction join=new JoinOutputFunction<>(hMapSpec, mainInputAdder, lookupInputAdder, pullRecordGetter, output);

			
			
			// The broadcast hint asks Spark to ship the whole lookup dataset to each executor
			// instead of shuffling both sides, which suits a small lookup.
			if(hMapSpec.shouldBroadcastCondition()) {
				Dataset<? extends IndexedRecord> outputDataset=mainDataset.joinWith(functions.broadcast(lookupDataset), joinCondition, joinType)
						.flatMap(join, sparkDataFlow.getEncoder(outputDef.getTag()));
				sparkDataFlow.putDataset(outputDef.getTag(), outputDataset);
			} else {
				// joinWith yields (main, lookup) pairs, and with left_outer the lookup side is
				// null when nothing matches. The encoder must already have been stored under the
				// output tag with putEncoder.
				Dataset<? extends IndexedRecord> outputDataset=mainDataset.joinWith(lookupDataset, joinCondition, joinType)
						.flatMap(join, sparkDataFlow.getEncoder(outputDef.getTag()));
				sparkDataFlow.putDataset(outputDef.getTag(), outputDataset);
			}

		}// end if "!multiOutput && 1 main && 1 lookup"
	}
	
	
	/**
	 * The first && or || splits the text, and the right part is parsed again recursively, so
	 * grouping nests to the right. For example, 'a.x = b.x && a.y < b.y || a.z = b.z' becomes
	 * x-equality and (y-less or z-equality). Each term is 'name.column op name.column' using only
	 * word characters, and each name is looked up as a tag in dataFlow. Text that matches neither
	 * form throws RuntimeException.
	 */
	private Column buildCustomJoinCondition(String customJoinExpression) {
		Column resultCondition;
		Matcher complexExprMatcher = Pattern.compile("(?<left>[^&\\|]+)(?<operator>&&|\\|\\|)(?<right>[^&\\|]+.*)").matcher(customJoinExpression);
		if (complexExprMatcher.matches()) {
			// We have a complex expression (ie. expr1 && expr2 or expr1 || expr2)
			// We recursively call buildCustomJoinCondition on expr1 and expr2
			String leftTerm = complexExprMatcher.group("left");
			String operator = complexExprMatcher.group("operator");
			String rightTerm = complexExprMatcher.group("right");
			
			if("||".equals(operator)) {
				resultCondition = buildCustomJoinCondition(leftTerm).or(buildCustomJoinCondition(rightTerm));
			} else {
				resultCondition = buildCustomJoinCondition(leftTerm).and(buildCustomJoinCondition(rightTerm));
			}
			
		} else {
			// We have a reached the end of this expression stack (where this is no recursivity)
			Matcher simpleExprMatcher = Pattern.compile("\\s*(?<mainds>\\w+)(\\.)(?<maincol>\\w+)\\s*(?<operator>[<>=]+)\\s*(?<lookupds>\\w+)(\\.)(?<lookupcol>\\w+)\\s*").matcher(customJoinExpression);
			if(simpleExprMatcher.matches()) {
				String mainDatasetName = simpleExprMatcher.group("mainds");
				String lookupDatasetName = simpleExprMatcher.group("lookupds");
				String mainColName = simpleExprMatcher.group("maincol");
				String lookupColName = simpleExprMatcher.group("lookupcol");
				String operator = simpleExprMatcher.group("operator");
				Dataset<? extends IndexedRecord> mainDataset = dataFlow.getDataset(mainDatasetName); 
				Dataset<? extends IndexedRecord> lookupDataset = dataFlow.getDataset(lookupDatasetName); 

				Column leftColumn = mainDataset.col(mainColName);
				Column rightColumn = lookupDataset.col(lookupColName);
				// Any operator other than <, >, <= and >=, such as = or ==, produces equality.
				switch (operator) {
				case "<":
					resultCondition = leftColumn.lt(rightColumn);
					break;
				case ">":
					resultCondition = leftColumn.gt(rightColumn);
					break;
				case "<=":
					resultCondition = leftColumn.leq(rightColumn);
					break;
				case ">=":
					resultCondition = leftColumn.geq(rightColumn);
					break;
				case "=": // default
				default:
					resultCondition = leftColumn.equalTo(rightColumn);
					break;
				}
				
			} else {
				throw new RuntimeException("Bad or unsupported expression syntax for :"+customJoinExpression);
			}
			
		}
		return resultCondition;
	}

	/**
	 * Only INNER and LEFT_OUTER map to Spark join names. Any other type gives an empty string.
	 */
	private String convertJoinTypeToString(HMapSpec.JoinType joinType) {
		String res = "";
		if (HMapSpec.JoinType.INNER.equals(joinType)) {
			res="inner";
		} else if (HMapSpec.JoinType.LEFT_OUTER.equals(joinType)) {
			res="left_outer";
		}
		return res;
	}

}
