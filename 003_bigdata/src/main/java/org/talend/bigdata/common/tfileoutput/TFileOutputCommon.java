/*
 * Contract for a file-writing component: a target path, a create-or-overwrite choice, and a save
 * step.
 */
package org.talend.bigdata.common.tfileoutput;

import org.talend.bigdata.common.Component;

public interface TFileOutputCommon extends Component {

  String file();

  FileAction fileAction();

  enum FileAction {
    CREATE,
    OVERWRITE;
  }

  void saveOnFileSystem();

}
