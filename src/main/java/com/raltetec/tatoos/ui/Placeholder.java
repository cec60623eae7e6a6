/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.raltetec.tatoos.ui;

class Placeholder {
}
