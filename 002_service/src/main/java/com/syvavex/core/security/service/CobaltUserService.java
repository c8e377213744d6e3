package com.syvavex.core.security.service;

import com.syvavex.core.security.dto.UserCdkDto;

import java.util.List;
import java.util.Map;

public interface CobaltUserService {
  String test();

  UserCdkDto getUser(String userId);

  /**
   * Every entry point here is keyed by a user id string.
   */
  Map<String, List<String>> populateSecurables(String userId, List<String> securables);

}
