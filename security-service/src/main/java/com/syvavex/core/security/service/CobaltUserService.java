/*
 * Declares a user lookup by username and a no-argument string-returning test call.
 */
package com.syvavex.core.security.service;

import com.syvavex.core.security.dto.UserCdkDto;

import java.util.List;
import java.util.Map;

public interface CobaltUserService {
  String test();

  UserCdkDto getUser(String username);

  /**
   * Takes a list of securable type names and returns lists of strings under string keys.
   */
  Map<String, List<String>> populateSecurables(String username, List<String> securableTypes);

}
