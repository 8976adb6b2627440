/*
 * Package-private class with no members, state or behavior of its own.
 */
package com.zenvivel.strong.widget;

class EmptyPlaceholder {
}
