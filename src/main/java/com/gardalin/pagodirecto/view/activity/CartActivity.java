/*
 * Declares CartActivity with no fields, methods or superclass of its own.
 */
package com.gardalin.pagodirecto.view.activity;

public class CartActivity {
}
