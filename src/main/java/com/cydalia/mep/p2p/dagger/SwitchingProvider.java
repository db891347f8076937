/*
 * Produces the object bound to a numeric slot each time get is called. Slots 0 to 28 return a new
 * ActivityInjectorFactory tied to the component's selfComponent, except slot 18, which returns a
 * NasaActivityInjector. Other slots hand off to the component's own get. Across those 28 factory
 * slots, each activity index from 0 to 27 appears exactly once, so every ActivityInjectorFactory
 * branch is reachable.
 */
package com.cydalia.mep.p2p.dagger;

import com.cydalia.mep.p2p.ProvidersFactory;

public final class SwitchingProvider implements dagger.internal.Provider {

  /**
   * Fixed slot read on every get call, so one SwitchingProvider always yields the same kind of
   * object.
   */
  public final int index;
  /**
   * Typed as Object because slots 0 to 28 cast it to P2pComponent while the default slot casts it
   * to ProvidersFactory. The wrong type throws ClassCastException on get.
   */
  public final Object component;

  public SwitchingProvider(int index, Object component) {
    this.index = index;
    this.component = component;
  }

  @Override
  public final Object get() {
    // No caching: two get calls on slot 0 give two distinct factories. Example: slot 11 builds a
    // factory with index 27, which falls to that factory's default and so serves QrScanActivity
    // through ActivityInjectorThree branch 6.
    switch (index) {
      case 0: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 13);
      case 1: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 5);
      case 2: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 8);
      case 3: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 10);
      case 4: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 6);
      case 5: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 15);
      case 6: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 16);
      case 7: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 4);
      case 8: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 21);
      case 9: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 11);
      case 10: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 23);
      case 11: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 27);
      case 12: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 22);
      case 13: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 0);
      case 14: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 24);
      case 15: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 17);
      case 16: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 20);
      case 17: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 18);
      case 18: {
        P2pComponent selfComponent = ((P2pComponent) component).selfComponent;
        return new NasaActivityInjector();
      }
      case 19: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 26);
      case 20: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 9);
      case 21: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 7);
      case 22: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 3);
      case 23: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 14);
      case 24: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 12);
      case 25: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 2);
      case 26: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 19);
      case 27: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 1);
      case 28: return new ActivityInjectorFactory(((P2pComponent) component).selfComponent, 25);

      default: return ((ProvidersFactory) component).get();
    }
  }
}
