/*
 * Empty model type with no fields or methods.
 */
package com.alsalor.misio.presenter.model;

public class PhoneInfo {
}
