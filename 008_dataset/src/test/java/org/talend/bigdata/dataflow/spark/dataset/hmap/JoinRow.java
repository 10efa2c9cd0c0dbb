/*
 * Defines a hand-written Avro specific record whose three fields are reached two ways. Avro code
 * uses positional get and put on 0, 1 and 2, and Spark's bean encoder uses the getters and
 * setters.
 */
package org.talend.bigdata.dataflow.spark.dataset.hmap;

import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.apache.avro.specific.SpecificRecordBase;

/** A SpecificRecord bean (see JoinRowBeanInfo) for the main, lookup and output Datasets of the tests. */
public class JoinRow extends SpecificRecordBase {

    /**
     * name and city are optional, a union with null, so rows with a null name or city fit the
     * schema. The namespace is taken from this package.
     */
    public static final Schema SCHEMA$ = SchemaBuilder.record("JoinRow").namespace(JoinRow.class.getPackage().getName())
            .fields().requiredInt("id").optionalString("name").optionalString("city").endRecord();

    private Integer id;
    private String name;
    private String city;

    public JoinRow() {
    }

    public JoinRow(Integer id, String name, String city) {
        this.id = id;
        this.name = name;
        this.city = city;
    }

    @Override
    public Schema getSchema() {
        return SCHEMA$;
    }

    @Override
    public Object get(int field) {
        // Any index other than 0 or 1 reads city, so an index out of range does not throw.
        return field == 0 ? id : field == 1 ? name : city;
    }

    @Override
    public void put(int field, Object value) {
        // The casts throw ClassCastException if field 0 is given a value that is not an Integer,
        // or field 1 or 2 one that is not a String.
        if (field == 0) {
            id = (Integer) value;
        } else if (field == 1) {
            name = (String) value;
        } else {
            city = (String) value;
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
