package com.cydalia.mep.app.common.components

// The names the payment form gives the numeric keypad and its listeners.

typealias NumpadView = NumericKeypad

typealias NumpadStyle = KeypadAttributes

typealias NumpadKeyListener = BackKeyListener

typealias NumpadTouchListener = TouchHandler

typealias NumpadLongClickBlocker = ConsumeLongClickListener
