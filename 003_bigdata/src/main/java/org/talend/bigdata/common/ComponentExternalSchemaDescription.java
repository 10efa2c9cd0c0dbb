/*
 * Immutables generates an immutable value class from this interface, which declares nothing beyond
 * its parent.
 */
package org.talend.bigdata.common;

import org.immutables.value.Value;

@Value.Immutable
public interface ComponentExternalSchemaDescription extends Component.WithSchemaDescription {
}
