package net.ralsatra.honeycomb.core.shared;

import java.util.HashMap;

/**
 * The model of one comb: the values its controller hands on to the view, keyed by name.
 */
public class Model extends HashMap<String, Object> {
}
