package com.lorvevia.qqeg.values;

/**
 * Carries no fields or methods, so only its type can mean anything.
 */
public class Marker {
}
