/*
 * Contract for getting an OAuth token from user credentials and for running one chosen token
 * operation, with the outcome returned as a string-keyed map.
 */
package com.syvavex.core.security.service;

import com.syvavex.core.security.dto.OAuthTokenDto;
import com.syvavex.core.security.dto.UserCredentialDto;

import java.util.Map;

public interface AuthenticationServiceProvider {

 OAuthTokenDto getToken(UserCredentialDto userCredentials, boolean sessionToken);

  /**
   * The operation argument picks which action runs.
   */
  Map<String, Object> test(AuthTestType operation, String token, String username, String deviceId, String deviceType);
}
