/*
 * Chart entries grouped by category name, as parsed from JSON.
 */
package com.telvenia.radio.model;

import java.util.HashMap;
import java.util.List;

/**
 * Charts JSON: {"charts":{"<category>":[ChartItem...]}}.
 */
public class Charts {
    public HashMap<String, List<ChartItem>> charts;
}
