package org.talend.bigdata.dataprep.server;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Utils {

    /**
     * Utility method that extracts an action part of a message generate by Talend Data Preparation. The Talend Data
     * Preparation includes other info than the actions in the message (steps count. version, ...). We are only
     * interested in actions.
     * Example :
     * Entry:  {
     * "preparationId": 541f7606f7a536f1ab0e9aedba000000, // Content of the node "preparationId" is ignored
     * "stepsCount": 1,                                   // Content of the node "stepsCount" is ignored
     * "actions": {                                       // Content of the node actions
     *     "actions": [
     *         {
     *             "action": "uppercase_first",
     *             "parameters": {
     *                  ...
     *             },
     * "version": "0.9.1"                         // Content of the node "version" is ignored
     * }
     * <p>
     * Produces:
     * {
     * "actions": {
     * "actions": [
     * {
     * "action": "uppercase_first",
     * "parameters": {
     * ...
     * },
     * <p>
     * }
     *
     * @param document A json document that containing some node 'actions' in root.
     * @return The <code>document</code> with only top most 'actions' node. If no 'actions' is found in root of the provided <code>document</code>,
     * throws an error.
     */
    public static String extractActions(final String document) {
        final JSONObject sourceObject = (JSONObject) JSONValue.parse(document);
        final JSONObject targetObject = new JSONObject();

        final Object actions = sourceObject.get("actions");
        if (actions != null) {
            targetObject.put("actions", actions);
            return targetObject.toJSONString();
        } else {
            throw new RuntimeException("Unable to find the 'actions' node in the provided payload: " + document);
        }
    }
}
