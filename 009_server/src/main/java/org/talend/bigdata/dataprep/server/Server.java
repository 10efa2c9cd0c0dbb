/*
 * Declares the contract for fetching a data preparation's content by its id, decoded with a given
 * charset.
 */
package org.talend.bigdata.dataprep.server;

public interface Server {

    public String getPreparation(String dataprepId, String encoding) throws Exception;

}
