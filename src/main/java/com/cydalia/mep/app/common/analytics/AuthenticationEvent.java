/*
 * Authentication analytics event that hands its field map and required-field set directly to
 * AnalyticsScreen.
 */
package com.cydalia.mep.app.common.analytics;

import java.util.Map;
import java.util.Set;

public final class AuthenticationEvent extends AnalyticsScreen {
  public AuthenticationEvent(Map fields, Set requiredFields) {
    super(fields, requiredFields);
  }
}
