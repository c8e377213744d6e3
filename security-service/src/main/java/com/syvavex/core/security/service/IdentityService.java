/*
 * Declares token operations: validating, deleting, listing a user's tokens, and issuing session
 * tokens.
 */
package com.syvavex.core.security.service;

import com.syvavex.core.security.dto.OAuthListTokenDto;
import com.syvavex.core.security.dto.OAuthTokenDto;
import com.syvavex.core.security.dto.OAuthValidateDto;

public interface IdentityService {
  OAuthValidateDto validateToken(String token);
  void deleteToken(String token);
  OAuthListTokenDto getAllTokens(String username);
  OAuthTokenDto generateSessionToken(String username);
  /**
   * Unlike session tokens, this one also takes a device identifier and a device type.
   */
  OAuthTokenDto generateLongLivedToken(String username, String deviceId, String deviceType);
}
