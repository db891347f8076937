/*
 * Builds a ViewSwitcher and pushes, on each change, the first screen whose types contain the new
 * value; values matched by no screen are ignored.
 */
@file:JvmName("ViewSwitcherKt")

package com.cydalia.mep.ui.components

import android.content.Context
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

fun <ScreenType : Enum<ScreenType>> Context.viewSwitcher(
  screenObservable: IReadOnlyObservableData<ScreenType>,
  screens: List<Screen<ScreenType>>,
  ignoreRepeatedScreenTransition: Boolean = true
): ViewSwitcher<ScreenType> {
  val switcher = ViewSwitcher<ScreenType>(this, ignoreRepeatedScreenTransition)

  screenObservable.onChange { currentScreen ->
    switcher.push(screens.firstOrNull({ it.types.contains(currentScreen) }) ?: return@onChange Unit)
  }

  return switcher
}
