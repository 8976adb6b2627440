/*
 * Empty package-private class with no fields or methods.
 */
package com.zenvivel.strong.f;

class Placeholder {
}
