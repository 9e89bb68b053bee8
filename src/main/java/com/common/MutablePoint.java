package com.common;

/**
 * The same point as IntPoint, under the name that ViewSizes uses.
 */
public class MutablePoint extends IntPoint {
}
