package org.talend.cde.model;

public class CommonRunRequest {
}
