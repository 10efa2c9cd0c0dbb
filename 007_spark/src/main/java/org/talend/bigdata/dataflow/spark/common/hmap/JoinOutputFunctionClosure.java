package org.talend.bigdata.dataflow.spark.common.hmap;

import java.util.Iterator;

/** 
 * Iterable over the join outputs of the given cogrouped records.
 */
class JoinOutputFunctionClosure implements Iterable {
  final Iterator iterator;
  final JoinOutputFunction outer;

  JoinOutputFunctionClosure(JoinOutputFunction outer, Iterator iterator) {
    this.outer = outer;
    this.iterator = iterator;
  }

  @Override
  public Iterator iterator() {
    return outer.new JoinOutputIterator(iterator);
  }
}
