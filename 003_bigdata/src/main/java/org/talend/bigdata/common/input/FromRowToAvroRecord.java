/*
 * Serves as a Spark map function that turns each Row into a new instance of the given Avro record
 * class. Columns are matched to Avro fields by case-insensitive name, and when mappingWithIndex is
 * set, a column with no match can fill the field at its own position.
 */
package org.talend.bigdata.common.input;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.avro.Schema;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructField;

public class FromRowToAvroRecord<U extends SpecificRecordBase> implements MapFunction<Row, U>
{
	private final Class<U> clazz;
    private final boolean mappingWithIndex;

    public FromRowToAvroRecord(Class<U> clazz, boolean mappingWithIndex){
        this.clazz = clazz;
        this.mappingWithIndex = mappingWithIndex;
    }

    @Override
	public U call(Row row)
	{
		U result;
		try {
			// The class needs a no-argument constructor; any reflective failure is rethrown
			// wrapped with its cause.
			result = clazz.getDeclaredConstructor().newInstance();
		} catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
			Throwable rootCause = e.getCause();
			throw new AvroRecordInstanceCreationException("Constructor threw an exception in class " + clazz.getName() + ": " + rootCause, rootCause);
		}

		StructField[] structFields = row.schema().fields();

		final List<Schema.Field> avroFields = result.getSchema().getFields();
		// The map is keyed by lower-cased field name, so two Avro fields differing only in case
		// make toMap throw.
		Map<String, Integer> avroFieldsMap = IntStream.range(0, avroFields.size()).boxed()
				.collect(Collectors.toMap(index -> avroFields.get(index).name().toLowerCase(), Function.identity()));
		for (int i = 0; i < structFields.length; i++)
		{
			// For example, column "NAME" finds field "name" at index 2 and is written there. The
			// positional fallback skips null values, positions past the Avro field count, and
			// slots already holding a value.
			if (avroFieldsMap.containsKey(structFields[i].name().toLowerCase())) {
				result.put(avroFieldsMap.get(structFields[i].name().toLowerCase()), row.get(i));
			}  else if (mappingWithIndex && i < avroFields.size() && !row.isNullAt(i) && result.get(i) == null) {
                // No Avro field with a matching name: fall back to the column position
				result.put(i, row.get(i));
			}
		}

		return result;
	}
}
