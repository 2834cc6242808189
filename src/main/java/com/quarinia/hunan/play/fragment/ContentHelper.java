/*
 * Declares an empty class with no fields or methods.
 */
package com.quarinia.hunan.play.fragment;

public class ContentHelper {
}
