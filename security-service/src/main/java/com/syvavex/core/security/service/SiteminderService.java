/*
 * Contract that authenticates user credentials and returns the result as a token-list DTO.
 */
package com.syvavex.core.security.service;

import com.syvavex.core.security.dto.OAuthListTokenDto;
import com.syvavex.core.security.dto.UserCredentialDto;

public interface SiteminderService {
  OAuthListTokenDto authenticate(UserCredentialDto dto);

}
