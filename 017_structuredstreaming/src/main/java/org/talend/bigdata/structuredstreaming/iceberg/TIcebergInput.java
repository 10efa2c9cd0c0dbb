/*
 * Immutables generates this class's immutable implementation; all its behaviour comes from the two
 * interfaces it implements.
 */
package org.talend.bigdata.structuredstreaming.iceberg;

import org.immutables.value.Value;
import org.talend.bigdata.common.Component;
import org.talend.bigdata.structuredstreaming.common.input.TableReader;

@Value.Immutable
public abstract class TIcebergInput implements TableReader, Component.WithSchemaDescription {
}
