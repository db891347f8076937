package com.cydalia.mep.p2p

/** The name the push code gives the screen launcher. */
typealias Launcher = Navigator
