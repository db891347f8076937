/*
 * Thrown with the property name when a write-only delegated property is read.
 */
package com.cydalia.mep.ui.components

class SetOnly(val name: String) : Throwable()
