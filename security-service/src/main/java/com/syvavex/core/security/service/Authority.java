package com.syvavex.core.security.service;

import java.util.Arrays;
import java.util.List;

/**
 * Each constant groups the capability names that the user service is asked about.
 */
public enum Authority {
  REPMAN_CAPABILITIES("RepMgtViewReviews", "RepMgtRespondReviews", "RepMgtManageSettings");

  private final List<String> capabilityList;

  Authority(String... capabilities) {
    this.capabilityList = Arrays.asList(capabilities);
  }

  public List<String> getCapabilityList() {
    return capabilityList;
  }
}
