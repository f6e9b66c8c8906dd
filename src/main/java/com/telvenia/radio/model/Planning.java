package com.telvenia.radio.model;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Schedule JSON: {"days":{"mon":[PlanningItem...],...}}. A LinkedHashMap keeps the JSON's day
 * order.
 */
public class Planning {
    public LinkedHashMap<String, List<PlanningItem>> days;
}
