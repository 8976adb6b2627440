/*
 * Empty package-private class with no fields, methods or state.
 */
package com.zenvivel.strong.widget;

class EmptyHolder{
}
