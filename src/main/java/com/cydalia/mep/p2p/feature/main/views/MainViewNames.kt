package com.cydalia.mep.p2p.feature.main.views

/** The payment's attachment icon, under the name the review screen gives it. */
typealias AvatarImageBuilder = MainScreenBuilder2
