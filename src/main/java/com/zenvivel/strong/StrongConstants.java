/*
 * Final class with no members and no constants.
 */
package com.zenvivel.strong;

public final class StrongConstants {
}
