/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenvivel.strong.widget;

class Placeholder
{
}
