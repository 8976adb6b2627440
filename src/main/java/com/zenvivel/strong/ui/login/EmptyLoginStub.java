/*
 * An empty package-private class with no fields or methods.
 */
package com.zenvivel.strong.ui.login;

class EmptyLoginStub {
}
