/*
 * Holds the row list that RestClient builds. record is null until setRecord runs, and getRecord
 * returns that same list, not a copy.
 */
package com.taltetra.model;

import java.util.List;
import java.util.Map;

/**
 * One answer of the REST back end: the rows of its "record" array, each a map from field name to
 * value (whole numbers as Integer, nested records as Map).
 */
public class Records {

    private List<Map<String, Object>> record;

    public List<Map<String, Object>> getRecord() {
        return record;
    }

    public void setRecord(List<Map<String, Object>> record) {
        this.record = record;
    }
}
