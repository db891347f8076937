/*
 * Exposes a current value through get and change notification through onChange, which hands back
 * an RxJava Disposable.
 */
package com.cydalia.mep.ui.components.binding;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

public abstract interface IReadOnlyObservableData<Type>
{
  public abstract Type get();
  
  public abstract Disposable onChange(Function1<? super Type, ?> listener);
}
