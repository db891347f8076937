/*
 * Static table of built-in adapters and adapter factories for common JDK types, all created once
 * when the class initializes. Each s field pairs a class with an adapter. Its third argument sets
 * how requests match: 0 needs the exact class and 1 also accepts subclasses, following the switch
 * in s. The other fields hold h, n, g and a instances that callers use directly.
 */
package com.google.gson.internal.bind;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public abstract class u {
  /**
   * Kind 0 means this factory answers only when the requested token's raw class is Class itself,
   * compared by reference.
   */
  public static final s a = new s(Class.class, new com.google.gson.b(new h(11), 2), 0);

  public static final s b = new s(BitSet.class, new com.google.gson.b(new h(21), 2), 0);

  public static final h c = new h(23);

  public static final n d = new n(boolean.class, Boolean.class, new h(22));

  public static final n e = new n(byte.class, Byte.class, new h(24));

  public static final n f = new n(short.class, Short.class, new h(25));

  public static final n g = new n(int.class, Integer.class, new h(26));

  public static final s h = new s(AtomicInteger.class, new com.google.gson.b(new h(27), 2), 0);

  public static final s i = new s(AtomicBoolean.class, new com.google.gson.b(new h(28), 2), 0);

  public static final s j = new s(AtomicIntegerArray.class, new com.google.gson.b(new h(1), 2), 0);

  public static final h k = new h(2);

  public static final n l = new n(char.class, Character.class, new h(5));

  public static final h m = new h(7);

  public static final h n = new h(8);

  public static final h o = new h(9);

  public static final s p = new s(String.class, new h(6), 0);

  public static final s q = new s(StringBuilder.class, new h(10), 0);

  public static final s r = new s(StringBuffer.class, new h(12), 0);

  public static final s s = new s(URL.class, new h(13), 0);

  public static final s t = new s(URI.class, new h(14), 0);

  /**
   * Kind 1 lets this factory match InetAddress and its subclasses, so a request for Inet4Address
   * also receives this adapter.
   */
  public static final s u = new s(InetAddress.class, new h(15), 1);

  public static final s v = new s(UUID.class, new h(16), 0);

  public static final s w = new s(Currency.class, new com.google.gson.b(new h(17), 2), 0);

  public static final g x = new g(new h(18), 1);

  public static final s y = new s(Locale.class, new h(19), 0);

  public static final h z = new h(20);

  /**
   * Kind 1 with com.google.gson.f matches that class and its subclasses, and it reuses the same h
   * instance already held in z.
   */
  public static final s A = new s(com.google.gson.f.class, z, 1);

  public static final a B = new a(3);
}
