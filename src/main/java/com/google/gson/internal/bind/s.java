/*
 * Adapter factory that returns its fixed adapter only when a requested type token matches, and
 * null otherwise. The kind in b picks the test: 0 compares the token's a field with the stored
 * Class by reference, 1 accepts any subclass of the stored Class, and any other value compares
 * whole tokens with equals.
 */
package com.google.gson.internal.bind;

public final class s implements com.google.gson.k {
  // 0: exact type, 1: type hierarchy, otherwise: exact type token
  public final int b;
  public final Object e;
  public final com.google.gson.j f;

  public s(Object type, com.google.gson.j adapter, int kind) {
    this.b = kind;
    this.e = type;
    this.f = adapter;
  }

  @SuppressWarnings("unchecked")
  @Override public final com.google.gson.j a(com.google.gson.d gson, com.google.gson.reflect.a type) {
    switch (b) {
        case 0:
            return type.a == (Class) this.e ? f : null;
        case 1:
            Class requested = type.a;
            // isAssignableFrom means a factory stored for Number matches a request for Integer. A
            // match returns a new b built from this factory and the requested class, not f itself.
            return !((Class) this.e).isAssignableFrom(requested) ? null : new b(this, requested);
        default:
            return type.equals((com.google.gson.reflect.a) this.e) ? f : null;
    }
  }

  @Override public String toString() {
    switch (b) {
        case 0:
            return "Factory[type=" + ((Class) e).getName() + ",adapter=" + f + "]";
        case 1:
            return "Factory[typeHierarchy=" + ((Class) e).getName() + ",adapter=" + f + "]";
        default:
            return super.toString();
    }
  }
}
