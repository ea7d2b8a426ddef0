/*
 * An empty class with no fields or methods; only its type exists.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

public class UpgradeDateEvent {
}
