/*
 * Declares an empty public class with no fields or methods.
 */
package com.valrorio.teacherkitparent.presentation.utils;

public class IntercomUtils {
}
