package com.syvavex.core.security.service;

import com.syvavex.core.security.dto.OAuthListTokenDto;
import com.syvavex.core.security.dto.OAuthTokenDto;
import com.syvavex.core.security.dto.OAuthValidateDto;

public interface IdentityService {
  OAuthValidateDto validateToken(String token);
  void deleteToken(String token);
  OAuthListTokenDto getAllTokens(String token);
  OAuthTokenDto generateSessionToken(String token);
  /**
   * Unlike the other methods, this one takes an app id and password besides the token.
   */
  OAuthTokenDto generateLongLivedToken(String token, String appId, String password);
}
